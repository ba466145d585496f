// Stand-in for the ad SDK's full-screen content callback; onAdDismissedFullScreenContent() is
// called when the ad closes.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /**
     * The SDK's callback also has show, click and failure hooks.
     */
    public void onAdDismissedFullScreenContent() {
    }
}
