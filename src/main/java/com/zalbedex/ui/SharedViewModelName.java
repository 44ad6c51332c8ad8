/*
 * Returns the fully qualified class name of the shared view model.
 */
package com.zalbedex.ui;

public abstract class SharedViewModelName {
    public static String getClassName() {
        return "com.zalbedex.ui.SharedViewModel";
    }

}
