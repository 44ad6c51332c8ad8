/*
 * Five offer kinds with Non first; entries exposes them as a Kotlin enum entries list in
 * declaration order.
 */
package com.zalbedex.ui.views;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OfferType {
    Non,
    RemoveAds,
    YtSubscribe,
    Rating,
    Vip;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
