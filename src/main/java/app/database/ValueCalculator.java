package app.database;

public class ValueCalculator {
    util.IndexCalculator indexCalculator = new util.IndexCalculator();

    public int transform(int n) {
        // The result is the input plus the square of compute(n), which is called twice with the
        // same argument.
        return n + (indexCalculator.compute(n) * indexCalculator.compute(n));
    }
}
