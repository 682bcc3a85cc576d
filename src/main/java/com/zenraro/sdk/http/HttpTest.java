/*
 * Manual check that fastjson maps a fixed error_code and reason JSON string onto ChannelXCResp,
 * printing the object or the stack trace.
 */
package com.zenraro.sdk.http;

import com.alibaba.fastjson.JSON;

public class HttpTest {
    public static void main(String args[]){
        try{
            ChannelXCResp channelXCResp = JSON.parseObject("{\"error_code\":10001,\"reason\":\"缺少key或者key不正确,如需key请先申请\"}",ChannelXCResp.class);
            System.out.println(channelXCResp);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
