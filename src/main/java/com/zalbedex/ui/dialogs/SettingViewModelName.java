/*
 * Returns the fully qualified name of the settings view model as a fixed string.
 */
package com.zalbedex.ui.dialogs;

public abstract class SettingViewModelName {
    public static String getClassName() {
        return "com.zalbedex.ui.dialogs.SettingViewModel";
    }
}
