/*
 * Stand-in for the Google Mobile Ads banner (com.google.android.gms.ads.AdView). The real SDK
 * calls Google's ad servers, which this app may not reach here, so this one never has an ad
 * loaded: it stays an empty frame.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
