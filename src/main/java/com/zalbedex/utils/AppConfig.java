package com.zalbedex.utils;

import app.helpers.LocaleHelper;
import com.zalbedex.data.enums.Language;
import com.zalbedex.data.enums.LanguageKt;

public final class AppConfig {
    public static final int DEFAULT_COUNT = 8;
    public static final String BASE_PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";
    /**
     * The system property that points the offers API (ApiService) at a server.
     */
    public static final String OFFERS_BASE_URL_PROPERTY = "offers.baseUrl";
    public static final AppConfig INSTANCE = new AppConfig();
    /**
     * Computed once at class load, from a value of 2 hours.
     */
    public static final long defaultDuration = ExtensionsKt.getHoursToMillis(2);
    public static final Language language;
    public static final Language defaultLanguage = Language.EN;
    /**
     * Names keyed by region fall back to this code.
     */
    public static final Language country = Language.EN;
    /**
     * This build has no debug variant.
     */
    private static final boolean debugBuild = false;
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

    public static Language getDefaultLanguage() {
        return defaultLanguage;
    }

    public static Language currentLanguage() {
        return LanguageKt.getLanguageForCode(LocaleHelper.INSTANCE.getLanguageCode());
    }

    /**
     * Base URL of the offers API: the system property offers.baseUrl, else a server on this machine.
     */
    public static String getOffersBaseUrl() {
        return System.getProperty(OFFERS_BASE_URL_PROPERTY, "http://localhost:8080/");
    }

    public static boolean isDebugBuild() {
        return debugBuild;
    }

    /**
     * Test ad units are used in debug builds only.
     */
    public static boolean isTestMode() {
        return debugBuild;
    }

    private AppConfig() {
    }

    static {
        // Assigned in the static initializer, so it is set before any getter can run.
        language = Language.EN;
    }
}
