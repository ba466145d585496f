/*
 * Both methods add their arguments and reduce the sum with Math.floorMod, so every key lands in 0
 * to 999 even when the sum is negative; for example, -2 becomes 998.
 */
package com.calrefen.dini_sozler;

/**
 * Folds the products of bilmece_detay.calcIndex and calcIndexTriple into the small,
 * non-negative "deg" keys of the tum_icerik tables.
 */
public class kategoriler {

    public int resolveIndex(int value, int index2) {
        return Math.floorMod(value + index2, 1000);
    }

    public int resolveIndexTriple(int value, int index1, int index3, int kitap) {
        return Math.floorMod(value + index1 + index3 + kitap, 1000);
    }
}
