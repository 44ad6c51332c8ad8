// Stand-in for ironSource's banner container size (not served): callers read its height.
package com.ironsource.mediationsdk;

public class ISContainerParams {
    private final int height;

    public ISContainerParams(int width, int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
