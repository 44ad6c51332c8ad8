/*
 * Returns an OkHttpClient with default timeouts and no interceptors, a new one on each call.
 */
package app.modules;

import okhttp3.OkHttpClient;

public final class ProvideHttpClientFactory {
    public static OkHttpClient provideHttpClient() {
        return new OkHttpClient.Builder().build();
    }

    private ProvideHttpClientFactory() {
    }
}
