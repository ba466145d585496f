/*
 * compute(n) adds offset(n) to n; for example, compute(3) = 3 + (3 % 5 + 1) = 7.
 */
package util;

/**
 * Integer steps from which the content table keys are derived (see bilmece_detay.calcIndex and
 * ValueCalculator).
 */
public class IndexCalculator {

    public IndexCalculator() {
    }

    // A small step from 1 to 5 for a non-negative n.
    public int offset(int n) {
        return n % 5 + 1;
    }

    public int compute(int n) {
        return n + offset(n);
    }
}
