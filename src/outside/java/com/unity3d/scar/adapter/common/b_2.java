/*
 * Error type for the GMA domain, built through static factories that each pair an error code from
 * c_2 with a description and message parameters passed on to m_2. Factories taking an ad wrapper
 * use its c() and d() values as parameters, followed by the description. The not-loaded and
 * missing-query factories first format their own message and use it as both description and last
 * parameter.
 */
package com.unity3d.scar.adapter.common;

public class b_2 extends m_2 {
    public static b_2 a(ta.c_2 adWrapper) {
        String message = String.format("Cannot show ad that is not loaded for placement %s", adWrapper.c());
        return new b_2(c_2.AD_NOT_LOADED_ERROR,
                message,
                adWrapper.c(),
                adWrapper.d(),
                message
        );
    }

    public static b_2 b(String description) {
        return new b_2(c_2.SCAR_UNSUPPORTED, description, new Object[0]);
    }

    public static b_2 c(ta.c_2 adWrapper, String description) {
        return new b_2(c_2.INTERNAL_LOAD_ERROR,
                description,
                adWrapper.c(),
                adWrapper.d(),
                description
        );
    }

    public static b_2 d(ta.c_2 adWrapper, String description) {
        return new b_2(c_2.INTERNAL_SHOW_ERROR,
                description,
                adWrapper.c(),
                adWrapper.d(),
                description
        );
    }

    /**
     * Signals errors have no ad wrapper, so the description is the only message parameter.
     */
    public static b_2 e(String description) {
        return new b_2(c_2.INTERNAL_SIGNALS_ERROR,
                description,
                description
        );
    }

    public static b_2 f(String placementId, String adUnitId, String description) {
        return new b_2(c_2.NO_AD_ERROR, description, placementId, adUnitId, description);
    }


    public static b_2 g(ta.c_2 adWrapper) {
        String message = String.format("Missing queryInfoMetadata for ad %s", adWrapper.c());
        return new b_2(c_2.QUERY_NOT_FOUND_ERROR,
                message,
                adWrapper.c(),
                adWrapper.d(),
                message
        );
    }

    /**
     * Passes a null description to m_2, leaving the parameters to carry all detail.
     */
    public b_2(c_2 errorCode, Object... messageParams) {
        super(errorCode, null, messageParams);
    }

    public b_2(c_2 errorCode, String description, Object... messageParams) {
        super(errorCode, description, messageParams);
    }

    @Override
    public String getDomain() {
        return "GMA";
    }
}
