/*
 * Returns the fully qualified class name of the main activity's view model.
 */
package com.zalbedex.ui;

public abstract class MainViewModelName {
    public static String getClassName() {
        return "com.zalbedex.ui.MainActivityViewModel";
    }

}
