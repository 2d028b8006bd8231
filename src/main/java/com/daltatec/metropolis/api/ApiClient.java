package com.daltatec.metropolis.api;

import android.util.Base64;

import com.daltatec.metropolis.config.AppConfig;
import com.daltatec.metropolis.domain.User;

import retrofit.RestAdapter;

/**
 * Builds the API service. The static credentials are read on each request, so they may be set
 * after the service is obtained; a service for a user signs its requests with that user's login.
 */
public class ApiClient {

    private static String authorization;
    private static String provider;

    public static void setBasicCredentials(String login, String password) {
        authorization = login == null ? null : basic(login, password);
        provider = null;
    }

    public static void setBearerCredentials(String provider, String token) {
        authorization = "Bearer " + token;
        ApiClient.provider = provider;
    }

    private static String basic(String login, String password) {
        return "Basic " + Base64.encodeToString((login + ":" + password).getBytes(), Base64.NO_WRAP);
    }

    public MetropolisService getAnonymousService() {
        return getService(null);
    }

    public MetropolisService getService(final User user) {
        return new RestAdapter.Builder()
                .setEndpoint(AppConfig.apiUrl())
                .setRequestInterceptor(request -> {
                    if (user != null) {
                        request.addHeader("Authorization", basic(user.getUsername(), user.getPassword()));
                    } else if (authorization != null) {
                        request.addHeader("Authorization", authorization);
                        if (provider != null) {
                            request.addHeader("X-Auth-Provider", provider);
                        }
                    }
                })
                .build()
                .create(MetropolisService.class);
    }
}
