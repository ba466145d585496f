// Stand-in for the ad SDK's load error: the stand-in never serves an ad, so every load ends in one.
package m1;

public class k_2 {
}
