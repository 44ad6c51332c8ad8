/*
 * Singleton whose static getter always returns the fixed store type Google; the private
 * constructor keeps INSTANCE the only instance.
 */
package com.zalbedex.utils;

import com.zalbedex.data.enums.StoreType;

public final class StoreDetector {
    public static final StoreDetector INSTANCE = new StoreDetector();
    private static final StoreType storeType = StoreType.Google;

    public static StoreType getStoreType() {
        return StoreDetector.storeType;
    }

    private StoreDetector() {
    }
}
