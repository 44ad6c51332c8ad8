/*
 * Two input modes, Solution and Keyboard; entries wraps values() as a Kotlin enum entries list.
 */
package com.zalbedex.ui.views;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InputMode {
    Solution,
    Keyboard;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
