package app.database;

public class ValueCalculator {
    util.IndexCalculator counter = new util.IndexCalculator();

    public int transform(int promotion) {
        int a = promotion;
        // The result is the input plus the square of compute(promotion), which is called twice
        // with the same argument.
        int b = a +(counter.compute(promotion)*counter.compute(promotion));
        return(b);
    }
}
