/*
 * Returns the fully qualified wheel view model class name as a fixed string.
 */
package com.zalbedex.ui.screens.wheel;

public abstract class WheelViewModelName {
    public static String getClassName() {
        return "com.zalbedex.ui.screens.wheel.WheelViewModel";
    }
}
