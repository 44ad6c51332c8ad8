// Stand-in for ironSource's banner view (not served): an empty FrameLayout holding its listener.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private LevelPlayBannerListener levelPlayBannerListener;
    boolean destroyed;

    /**
     * The size is dropped here, unlike the real layout, which keeps it and returns it from
     * getSize.
     */
    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
    }

    public LevelPlayBannerListener getLevelPlayBannerListener() {
        return levelPlayBannerListener;
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
        this.levelPlayBannerListener = listener;
    }
}
