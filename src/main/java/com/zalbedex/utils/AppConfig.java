package com.zalbedex.utils;

import com.zalbedex.data.enums.Language;

public final class AppConfig {
    public static final int DEFAULT_COUNT = 8;
    public static final AppConfig INSTANCE = new AppConfig();
    /**
     * Computed once at class load, from a value of 2 hours.
     */
    private static final long defaultDuration = ExtensionsKt.hoursToMillis(2);
    private static final Language language;
    /**
     * Nothing in this class ever assigns this field, so isEnabled always returns false.
     */
    private static boolean enabled;

    public final Language getLanguage() {
        return AppConfig.language;
    }

    public final long getDefaultDuration() {
        return AppConfig.defaultDuration;
    }

    public final boolean isEnabled() {
        return AppConfig.enabled;
    }

    private AppConfig() {
    }

    static {
        // Assigned in the static initializer, so it is set before any getter can run.
        language = Language.EN;
    }
}
