package com.zenraro.sdk.http;

import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpExample {
    /**
     * Calls the service at the HTTP and HTTPS base URLs given, such as the stand-in in stubs/, and
     * prints each answer; the last call goes to a path the service doesn't have.
     */
    public static void main(String args[]) throws Exception {
        List<NameValuePair> parameters = Arrays.asList(new BasicNameValuePair("name", "张三"), new BasicNameValuePair("id", "7"));
        System.out.println(HttpRequestClient.get_http(args[0] + "/api?id=7&page=1", "UTF-8"));
        System.out.println(HttpRequestClient.post_http(args[0] + "/api", parameters, "GBK"));
        System.out.println(HttpRequestClient.post_https(args[1] + "/api", parameters, "UTF-8"));
        System.out.println(HttpRequestClient.get_http(args[0] + "/missing", "UTF-8"));
    }
}
