/*
 * Injection entry point that Hilt_MainActivity casts its generated component to.
 */
package com.zalbedex.ui;

public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
