/*
 * Creates the ApiService implementation from whatever Retrofit it receives, which supplies the
 * base URL and converters.
 */
package app.modules;

import app.api.ApiService;

import retrofit2.Retrofit;

public final class ProvideApiServiceFactory {
    public static ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    private ProvideApiServiceFactory() {
    }
}
