package evletix.utilities;

/**
 * Quantizes wavelet coefficients at a level.
 */
public class Quantizer {
    private final int level;

    public Quantizer(int level) {
        this.level = level;
    }
}
