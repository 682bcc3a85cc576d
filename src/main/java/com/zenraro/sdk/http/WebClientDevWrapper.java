package com.zenraro.sdk.http;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.conn.ssl.TrustAllStrategy;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;

/**
 * For development servers only: the client it returns accepts any server certificate and any host
 * name. It is built once and shared by every call, like the pooled client it stands beside.
 */
public class WebClientDevWrapper {

    private static CloseableHttpClient dev_client = null;

    public static synchronized CloseableHttpClient wrapClient(CloseableHttpClient base) throws Exception {
        if (dev_client == null) {
            SSLContext sslContext = SSLContexts.custom().loadTrustMaterial(null, TrustAllStrategy.INSTANCE).build();
            dev_client = HttpClients.custom().setSSLContext(sslContext).setSSLHostnameVerifier(NoopHostnameVerifier.INSTANCE).build();
        }
        return dev_client;
    }
}
