/*
 * Combines the provided OkHttpClient and Gson into one Retrofit instance, so that instance parses
 * JSON bodies with that Gson.
 */
package app.modules;

import com.google.gson.Gson;
import com.zalbedex.utils.AppConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over the offers API at AppConfig.getOffersBaseUrl().
 */
public final class ProvideRestAdapterFactory {
    /**
     * Retrofit's baseUrl requires a URL with a path to end in a slash. An unparsable or unslashed
     * value throws here.
     */
    public static Retrofit provideRestAdapter(OkHttpClient client, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(AppConfig.getOffersBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    private ProvideRestAdapterFactory() {
    }
}
