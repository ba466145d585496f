// Stand-in for the ad SDK's load error: the stand-in never serves an ad, so every load ends in one.
package com.google.android.gms.ads;

/**
 * Has no code or message, unlike the SDK's error.
 */
public class LoadAdError {
}
