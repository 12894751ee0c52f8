package evletix.utilities;

/**
 * A weight given by the distance of a sample from the centre of an image.
 */
public interface WindowingFunction {

    /**
     * @param radius distance from the centre
     * @param max the largest distance considered
     */
    double value(double radius, double max);
}
