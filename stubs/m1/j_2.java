// Stand-in for the ad SDK's full-screen content callback; b() is called when the ad closes.
package m1;

public abstract class j_2 {
    public void b() {
    }
}
