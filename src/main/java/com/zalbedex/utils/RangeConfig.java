/*
 * Singleton holding two fixed integer pairs, (15, 20) and (10, 15), read through instance getters.
 * Both getters return the same shared static objects, so every caller sees identical pairs.
 */
package com.zalbedex.utils;

import kotlin.Pair;

public final class RangeConfig {
    public static final RangeConfig INSTANCE = new RangeConfig();
    public static final Pair<Integer, Integer> primaryRange = new Pair<>(15, 20);
    public static final Pair<Integer, Integer> secondaryRange = new Pair<>(10, 15);

    public final Pair<Integer, Integer> getPrimaryRange() {
        return RangeConfig.primaryRange;
    }

    public final Pair<Integer, Integer> getSecondaryRange() {
        return RangeConfig.secondaryRange;
    }

    private RangeConfig() {
    }
}
