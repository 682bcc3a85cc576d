/*
 * Runs the client's GET, form POST and HTTPS POST against a MockWebServer that the JUnit rule
 * starts before each test and shuts down after. Each test queues a canned reply, makes one call,
 * checks the parsed RespEntity, then uses takeRequest to see what went on the wire. Failures are
 * expected back as RespEntity codes, not as exceptions.
 */
package com.zenraro.sdk.http;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import com.alibaba.fastjson.JSONObject;
import com.zenraro.sdk.entity.RespEntity;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Rule;
import org.junit.Test;

public class HttpRequestClientTest {

    /**
     * The data value is a nested object, so the first test can check the parse down to data.id.
     */
    private static final String BODY = "{\"code\":\"0000\",\"msg\":\"ok\",\"data\":{\"id\":7}}";

    @Rule
    public MockWebServer server = new MockWebServer();

    /**
     * Address of /api on the mock server's local port; tests append their query strings to it.
     */
    private String url() {
        return server.url("/api").toString();
    }

    @Test
    public void get_http_returns_the_parsed_body() throws Exception {
        server.enqueue(new MockResponse().setBody(BODY));
        RespEntity resp = HttpRequestClient.get_http(url() + "?id=7", "UTF-8");
        assertEquals("0000", resp.getCode());
        assertEquals("ok", resp.getMsg());
        assertEquals(7, ((JSONObject) resp.getData()).getIntValue("id"));
        // getPath includes the query, so this shows the query string reached the server unchanged.
        assertEquals("/api?id=7", server.takeRequest().getPath());

        // The msg holds an escaped quote pair, a newline and a backslash, and all three must come
        // back unescaped.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0000\",\"msg\":\"say \\\"hi\\\"\\n\\\\\"}"));
        assertEquals("say \"hi\"\n\\", HttpRequestClient.get_http(url(), "UTF-8").getMsg());
    }

    @Test
    public void post_http_sends_the_form_in_the_charset() throws Exception {
        server.enqueue(new MockResponse().setBody(BODY));
        RespEntity resp = HttpRequestClient.post_http(url(),
                Arrays.asList(new BasicNameValuePair("name", "张三"), new BasicNameValuePair("id", "7")), "GBK");
        assertEquals("0000", resp.getCode());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // Two characters give six percent-escaped bytes, two each as in GBK; UTF-8 would give
        // three per character.
        assertEquals("name=%D5%C5%C8%FD&id=7", request.getBody().readUtf8());
    }

    @Test
    public void post_https_accepts_a_self_signed_certificate() throws Exception {
        // A fresh self-signed certificate that nothing on the client side trusts, so the call
        // succeeding shows post_https accepts it.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        server.enqueue(new MockResponse().setBody(BODY));
        RespEntity resp = HttpRequestClient.post_https(url(), Arrays.asList(new BasicNameValuePair("id", "7")), "UTF-8");
        assertEquals("0000", resp.getCode());
        assertEquals("id=7", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void failures_come_back_as_error_codes() throws Exception {
        // A 500 status must give code 4400 and its message, whatever the body says.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        RespEntity resp = HttpRequestClient.get_http(url(), "UTF-8");
        assertEquals("4400", resp.getCode());
        assertEquals("调用服务异常", resp.getMsg());

        server.enqueue(new MockResponse().setBody("<html>busy</html>"));
        resp = HttpRequestClient.get_http(url(), "UTF-8");
        assertEquals("4600", resp.getCode());
        assertEquals("服务调用出错", resp.getMsg());
        // Nothing normally listens on loopback port 1, so the refused connection must also come
        // back as 4600.
        assertEquals("4600", HttpRequestClient.get_http("http://127.0.0.1:1/api", "UTF-8").getCode());

        // The body is a JSON string whose content is itself JSON, which the client must unwrap and
        // then parse.
        server.enqueue(new MockResponse().setBody("\"{\\\"code\\\":\\\"0000\\\",\\\"msg\\\":\\\"ok\\\"}\""));
        resp = HttpRequestClient.get_http(url(), "UTF-8");
        assertEquals("0000", resp.getCode());
        assertEquals("ok", resp.getMsg());

        // Both escape layers must be removed from msg to leave a"b.
        server.enqueue(new MockResponse().setBody("\"{\\\"msg\\\":\\\"a\\\\\\\"b\\\"}\""));
        assertEquals("a\"b", HttpRequestClient.get_http(url(), "UTF-8").getMsg());
    }
}
