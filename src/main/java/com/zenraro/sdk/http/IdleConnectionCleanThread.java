package com.zenraro.sdk.http;

import java.util.concurrent.TimeUnit;

import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Starts itself as a daemon thread, so a program using the client still ends when its main
 * returns; every 5 s it closes the pool's expired connections and those idle for over 30 s.
 */
public class IdleConnectionCleanThread extends Thread {

    private final PoolingHttpClientConnectionManager connManager;

    public IdleConnectionCleanThread(PoolingHttpClientConnectionManager connManager) {
        this.connManager = connManager;
        setDaemon(true);
        start();
    }

    @Override
    public void run() {
        try {
            while (true) {
                Thread.sleep(5000);
                connManager.closeExpiredConnections();
                connManager.closeIdleConnections(30, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            // stop cleaning
        }
    }
}
