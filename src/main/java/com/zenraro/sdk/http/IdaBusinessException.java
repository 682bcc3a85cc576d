/*
 * Business exception carrying a code and message, built either from explicit strings or from an
 * IdaBusinessResultEnum's code and description.
 */
package com.zenraro.sdk.http;

import com.zenraro.framework.common.exception.BusinessException;

public class IdaBusinessException extends BusinessException {

    private static final long serialVersionUID = 3940666454589662768L;
    public IdaBusinessException(String code, String msg) {
        super(code, msg);
    }

    public IdaBusinessException (IdaBusinessResultEnum resultEnum){
        setCode(resultEnum.getCode());
        setMsg(resultEnum.getDesc());
    }
}
