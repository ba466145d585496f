// Stand-in for the ad SDK's interstitial ad, which is not served here: a load reports at once
// that no ad was served, and showing one only reports it closed.
package w1;

import android.app.Activity;
import android.content.Context;

import m1.f_2;
import m1.j_2;
import m1.k_2;

public class a_2 {
    private j_2 callback;

    public static void b(Context context, String adUnitId, f_2 request, b_2 loadCallback) {
        loadCallback.a(new k_2());
    }

    public void c(j_2 callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        if (callback != null) {
            callback.b();
        }
    }
}
