/*
 * Sends HTTP GET and form-encoded POST requests through one shared, pooled Apache HttpClient and
 * turns each reply into a RespEntity. The static block builds the pool and client once at class
 * load; post_http, post_https and get_http each build a request, apply the shared timeouts,
 * execute it, hand the response to disposeResponse and release the connection in finally.
 * Exceptions are not rethrown to callers: a caught exception becomes a SERVICE_INVOKE_ERROR
 * RespEntity, and a non-200 status becomes NETWORK_ERROR.
 */
package com.zenraro.sdk.http;

import com.alibaba.fastjson.JSON;
import com.zenraro.sdk.entity.RespEntity;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

public class HttpRequestClient{
    private final static Logger logger = Logger.getLogger(HttpRequestClient.class);

    /**
     * Socket timeout in milliseconds, used by both init methods; the connect and pool-lease
     * timeouts are fixed at 5000 ms there.
     */
    private final static int time_out = 10000;

    /**
     * Single client shared by every request method, so all calls draw from the one connection pool
     * below.
     */
    private  static CloseableHttpClient  client = null;

    private static PoolingHttpClientConnectionManager connManager = new PoolingHttpClientConnectionManager();

    static {
        // 客户端总并行链接最大数
        connManager.setMaxTotal(500);
        // 每个路由的最大并行链接数
        connManager.setDefaultMaxPerRoute(500);
        // The client is built on connManager, so the 500-connection limits above cap concurrent
        // requests across all callers.
        client= HttpClients.custom().setConnectionManager(connManager).build();

        // Creates an IdleConnectionCleanThread bound to the same pool; the new object is not
        // stored here.
        new IdleConnectionCleanThread(connManager);

    }
    /**
     * Gives a POST up to 5 s to lease a pooled connection, 5 s to connect and time_out (10 s) for
     * socket reads; it must run before execute for the config to apply.
     */
    private static void initHttpPost(HttpPost httpPost){
        // 设置连接超时、请求超时以及Socket转发的超时时间
        httpPost.setConfig(RequestConfig.custom().setConnectionRequestTimeout(5000).setConnectTimeout(5000).setSocketTimeout(time_out).build());
    }

    /**
     * Same timeout settings as initHttpPost, applied to GET requests.
     */
    private static void initHttpGet(HttpGet httpGet){
        // 设置连接超时、请求超时以及Socket转发的超时时间
        httpGet.setConfig(RequestConfig.custom().setConnectionRequestTimeout(5000).setConnectTimeout(5000).setSocketTimeout(time_out).build());
    }

    /**
     * Like post_http, but executes through the client returned by
     * WebClientDevWrapper.wrapClient(client) instead of client itself.
     */
    public static RespEntity post_https(String url , List<NameValuePair> parameters , String charSet) throws Exception{
        RespEntity  respEntity=null;
        HttpPost httpPost=  null;
        CloseableHttpResponse response = null;
        try {
            CloseableHttpClient https_client = WebClientDevWrapper.wrapClient(client);
            httpPost = new HttpPost(url);
            initHttpPost(httpPost);

            // Parameters are URL-encoded in charSet; an unsupported charSet throws
            // UnsupportedEncodingException here, which the catch turns into SERVICE_INVOKE_ERROR.
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(parameters, charSet);
            httpPost.setEntity(formEntity);

            response = https_client.execute(httpPost);
            respEntity = disposeResponse(response);

        }  catch (Exception th) {
            // A bad URL, a timeout or a body that fastjson cannot parse all land here and are
            // logged, then replaced by a SERVICE_INVOKE_ERROR result.
            logger.warn(" Fail", th);
            respEntity=new RespEntity(IdaBusinessResultEnum.SERVICE_INVOKE_ERROR.getCode(),IdaBusinessResultEnum.SERVICE_INVOKE_ERROR.getDesc());
        }finally {
            // Runs on both paths; httpPost or response may still be null when the failure came
            // before they were assigned.
            closePost(httpPost, response);
        }

        return respEntity;
    }

    /**
     * Plain form POST on the shared client; failures are handled the same way as in post_https.
     */
    public static RespEntity post_http(String url , List<NameValuePair> parameters , String charSet) throws Exception{
        RespEntity  respEntity=null;
        HttpPost httpPost=  null;
        CloseableHttpResponse response = null;
        try {

            httpPost = new HttpPost(url);
            initHttpPost(httpPost);

            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(parameters, charSet);
            httpPost.setEntity(formEntity);

            response = client.execute(httpPost);

            respEntity = disposeResponse(response);

        }  catch (Exception th) {
            logger.warn(" Fail", th);
            respEntity=new RespEntity(IdaBusinessResultEnum.SERVICE_INVOKE_ERROR.getCode(),IdaBusinessResultEnum.SERVICE_INVOKE_ERROR.getDesc());
        }finally {
            closePost(httpPost, response);
        }
        return respEntity;
    }

    /**
     * GET of url exactly as given; charSet is not used by this body.
     */
    public static RespEntity get_http(String url,String charSet) throws Exception{
        RespEntity  respEntity=null;
        HttpGet httpGet=  null;
        CloseableHttpResponse response = null;
        try {

            httpGet = new HttpGet(url);
            initHttpGet(httpGet);
            response = client.execute(httpGet);
            respEntity = disposeResponse(response);

        }  catch (Exception th) {
            logger.warn(" Fail", th);
            respEntity=new RespEntity(IdaBusinessResultEnum.SERVICE_INVOKE_ERROR.getCode(),IdaBusinessResultEnum.SERVICE_INVOKE_ERROR.getDesc());
        }finally {
            closeGet(httpGet, response);
        }
        return respEntity;
    }

    /**
     * Only status 200 is parsed: the body is read as UTF-8 and mapped onto RespEntity with
     * fastjson, and a parse error propagates to the caller, which reports SERVICE_INVOKE_ERROR.
     * Any other status, for example 502, logs the body and status and returns NETWORK_ERROR's code
     * and description.
     */
    private static RespEntity disposeResponse(CloseableHttpResponse response) throws IOException {
        RespEntity respEntity = null;
        String result = "";
        if (200 == response.getStatusLine().getStatusCode()) {//HTTP返回码
            //直接解析返回值
            result = EntityUtils.toString(response.getEntity(),"UTF-8");
            // A body sent as a JSON string such as "{\"a\":1}" is decoded to {"a":1} before parsing.
            if(result.startsWith("\"")){
                result = JSON.parseObject(result,String.class);
            }
            logger.error("请求返回数据:"+result);
            respEntity = JSON.parseObject(result,RespEntity.class);

        } else {
            logger.warn(EntityUtils.toString(response.getEntity()));//临时关闭流
            logger.warn("Key:" + IdaBusinessResultEnum.NETWORK_ERROR.getCode()
                    + ",Http Response Code" + response.getStatusLine().getStatusCode());
            respEntity = new RespEntity(IdaBusinessResultEnum.NETWORK_ERROR.getCode(), IdaBusinessResultEnum.NETWORK_ERROR.getDesc());
        }
        return respEntity;
    }

    /**
     * Releases the request's connection back to the pool, then closes the response; any Throwable
     * is logged, so cleanup in finally cannot replace the returned RespEntity with an exception.
     */
    private static void closePost(HttpPost httpPost,CloseableHttpResponse response){
        try {
            if (httpPost != null) {
                httpPost.releaseConnection();
            }
            if (response != null) {
                response.close();
            }
        }catch (Throwable th){
            logger.warn("<<< Close response Fail", th);
        }


    }

    /**
     * GET counterpart of closePost, with the same order and null handling.
     */
    private static void closeGet(HttpGet httpGet,CloseableHttpResponse response){
        try {
            if (httpGet != null) {
                httpGet.releaseConnection();
            }
            if (response != null) {
                response.close();
            }
        }catch (Throwable th){
            logger.warn("<<< Close response Fail", th);
        }


    }
}
