/*
 * getHttpClient builds the client once, under the class lock, and hands that same instance to
 * every later caller. Its pool allows 20 open connections in all and 20 to any one route, so with
 * a single host the route limit is the real cap. Only the http scheme is registered, so a request
 * to an https URL finds no socket factory and fails.
 */
package com.tallevo.cancerprevention_anticancer.http;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * The one Apache HttpClient of the old interface (ListHttpClients, HomeHttpClient), shared by all
 * its requests: 10 s to connect, 20 s to read.
 */
public class MyHttpClients {

    private static HttpClient httpClient;

    public static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            // Timeouts are in milliseconds, and the 20000 socket timeout limits each wait for
            // data, not the whole response.
            RequestConfig config = RequestConfig.custom()
                    .setConnectTimeout(10000)
                    .setSocketTimeout(20000)
                    .build();
            // Plain sockets only: Android's own org.apache.http classes stand before the library's,
            // and its AllowAllHostnameVerifier lacks what SSLConnectionSocketFactory reads.
            PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(
                    RegistryBuilder.<ConnectionSocketFactory>create()
                            .register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
            connections.setMaxTotal(20);
            connections.setDefaultMaxPerRoute(20);
            httpClient = HttpClientBuilder.create()
                    .setDefaultRequestConfig(config)
                    .setConnectionManager(connections)
                    .build();
        }
        return httpClient;
    }
}
