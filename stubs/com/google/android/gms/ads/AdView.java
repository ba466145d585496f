// Stand-in for the ad SDK's banner view, which is not served here: it loads and shows no ad,
// so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /**
     * Ignores ad attributes such as adSize, unlike the SDK's view.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
