/*
 * Returns the fully qualified level view model class name as a constant string.
 */
package com.zalbedex.ui.screens.level;

public abstract class LevelViewModelName {
    public static String getClassName() {
        return "com.zalbedex.ui.screens.level.LevelViewModel";
    }
}
