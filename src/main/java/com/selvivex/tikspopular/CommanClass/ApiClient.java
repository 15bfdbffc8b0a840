package com.selvivex.tikspopular.CommanClass;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one backend service. Its base URL is the system property "tikspopular.api" (it must end
 * with "/"); the service is rebuilt when that value changes.
 */
public class ApiClient {

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";

    private static ApiService service;
    private static String serviceUrl;

    public static synchronized ApiService getService() {
        String baseUrl = System.getProperty("tikspopular.api", DEFAULT_BASE_URL);
        if (service == null || !baseUrl.equals(serviceUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
            serviceUrl = baseUrl;
        }
        return service;
    }
}
