// Stand-in for the ad SDK's ad request, which is not served here: it carries nothing.
package m1;

public class f_2 {

    // Stand-in for the request builder; c() builds the request.
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
