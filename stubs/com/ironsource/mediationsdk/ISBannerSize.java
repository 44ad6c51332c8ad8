// Stand-in for ironSource's banner size (not served): 50 dp high, or the container's height when adaptive.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    private final int height;
    private boolean adaptive;
    private ISContainerParams containerParams;

    public ISBannerSize(int width, int height) {
        this.height = height;
    }

    /** 50 dp for phone widths, 90 dp from a 728 dp width up. */
    public static int getMaximalAdaptiveHeight(int width) {
        return width >= 728 ? 90 : 50;
    }

    public void setAdaptive(boolean adaptive) {
        this.adaptive = adaptive;
    }

    public void setContainerParams(ISContainerParams containerParams) {
        this.containerParams = containerParams;
    }

    public int getHeight() {
        return adaptive && containerParams != null ? containerParams.getHeight() : height;
    }
}
