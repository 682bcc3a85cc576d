/*
 * Checks the result-code lookup, the exception built from an enum constant, and what HttpTest
 * prints. The last test swaps System.out for a buffer and restores it in finally, so a failing
 * main can't leave later tests printing into the buffer.
 */
package com.zenraro.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class IdaBusinessTest {

    @Test
    public void getByCode_finds_known_codes_only() {
        assertEquals(IdaBusinessResultEnum.NETWORK_ERROR, IdaBusinessResultEnum.getByCode("4400"));
        assertNull(IdaBusinessResultEnum.getByCode("4401"));
        // A null code gives null rather than an exception.
        assertNull(IdaBusinessResultEnum.getByCode(null));
    }

    @Test
    public void exception_from_enum_carries_its_code_and_desc() {
        IdaBusinessException e = new IdaBusinessException(IdaBusinessResultEnum.DB_ERROR);
        assertEquals("5100", e.getCode());
        assertEquals("数据库错误", e.getMessage());
    }

    @Test
    public void HttpTest_prints_the_parsed_payload() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // UTF-8 with autoflush, the same charset the buffer is decoded with below, so the Chinese
        // reason text compares equal.
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            HttpTest.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String printed = buffer.toString("UTF-8");
        assertTrue(printed, printed.contains("error_code=10001") && printed.contains("缺少key或者key不正确"));
    }
}
