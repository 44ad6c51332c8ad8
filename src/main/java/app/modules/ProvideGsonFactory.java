/*
 * Returns a Gson with default settings, a new one on each call.
 */
package app.modules;

import com.google.gson.Gson;

public final class ProvideGsonFactory {
    public static Gson provideGson() {
        return new Gson();
    }

    private ProvideGsonFactory() {
    }
}
