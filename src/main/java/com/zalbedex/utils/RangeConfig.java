package com.zalbedex.utils;

import kotlin.Pair;

public final class RangeConfig {
    public static final RangeConfig INSTANCE = new RangeConfig();
    /**
     * Both pairs hold boxed Integers. The primary range starts where the secondary range ends, at
     * 15.
     */
    private static final Pair primaryRange = new Pair(15, 20);
    private static final Pair secondaryRange = new Pair(10, 15);

    public final Pair getPrimaryRange() {
        return RangeConfig.primaryRange;
    }

    public final Pair getSecondaryRange() {
        return RangeConfig.secondaryRange;
    }

    private RangeConfig() {
    }
}
