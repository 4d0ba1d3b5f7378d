package com.tallevo.cancerprevention_anticancer.http;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * The one Apache HttpClient of the old interface (ListHttpClients, HomeHttpClient), shared by all
 * its requests: 10 s to connect, 20 s to read.
 */
public class MyHttpClients {

    private static HttpClient httpClient;

    public static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            RequestConfig config = RequestConfig.custom()
                    .setConnectTimeout(10000)
                    .setSocketTimeout(20000)
                    .build();
            httpClient = HttpClientBuilder.create()
                    .setDefaultRequestConfig(config)
                    .setMaxConnTotal(20)
                    .setMaxConnPerRoute(20)
                    .build();
        }
        return httpClient;
    }
}
