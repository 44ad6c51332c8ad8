// Stand-in for ByteBrew's remote-config entry (not served), under the names its callers use: a(listener) loads, b(key, default) reads.
package com.bytebrew.bytebrewlibrary;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Loading completes at once with success; a key reads its default unless {@link #putRemoteConfig} set a value. */
public final class a_2 {
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    private a_2() {
    }

    /** Loads the remote configs: calls the listener with true before returning. */
    public static void a(j_2 listener) {
        listener.a(true);
    }

    /** The value set for the key, else the default. */
    public static String b(String key, String defaultValue) {
        String value = values.get(key);
        return value != null ? value : defaultValue;
    }

    /** Sets the value a key reads (for the app's tests; the real values would come from the server). */
    public static void putRemoteConfig(String key, String value) {
        values.put(key, value);
    }
}
