// Stand-in for the ad SDK's interstitial load callback: a(error) on failure, b(ad) on success.
package w1;

import m1.k_2;

public abstract class b_2 {
    public abstract void a(k_2 loadAdError);

    public abstract void b(a_2 interstitialAd);
}
