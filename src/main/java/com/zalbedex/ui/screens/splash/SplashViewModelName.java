/*
 * Returns the splash view model's fully qualified class name as a fixed string.
 */
package com.zalbedex.ui.screens.splash;

public abstract class SplashViewModelName {
    public static String getClassName() {
        return "com.zalbedex.ui.screens.splash.SplashViewModel";
    }
}
