package evletix.utilities;

/**
 * Butterworth low-pass window: 1/(1+(r/(cutoff*max))^(2*order)), which is 0.5 at the cutoff
 * radius, near 1 inside it and near 0 outside.
 */
public class ButterworthWindowingFunction implements WindowingFunction {
    private final int order;
    private final double cutoff;

    public ButterworthWindowingFunction(int order, double cutoff) {
        this.order = order;
        this.cutoff = cutoff;
    }

    public double value(double radius, double max) {
        return 1.0 / (1.0 + Math.pow(radius / (cutoff * max), 2 * order));
    }
}
