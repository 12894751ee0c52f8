/*
 * Holds the four filters of a wavelet together with the integer delays, boundary extension widths
 * and two flags that a transform needs to line up and extend a signal. It does no arithmetic
 * itself. Every field is set once by the constructor and only read back through the getters.
 * WaveletFactory builds the instances by passing all sixteen values in order, so the parameter
 * order here must stay in step with its calls.
 */
package evletix.utilities;

/**
 * The filter bank of a wavelet: the decomposition and reconstruction filters, their delays and
 * the boundary extensions used at the ends of a signal.
 */
public class Wavelet {
    /**
     * Decomposition pair: the low-pass (scaling) and high-pass (wavelet) taps. For Haar,
     * WaveletFactory passes {s, s} and {s, -s} with s = 1/sqrt(2), about 0.7071.
     */
    private final float[] scaling;
    private final float[] wavelet;
    /**
     * Reconstruction pair. For Haar the inverse scaling filter equals the forward one, while the
     * inverse wavelet filter is the forward one reversed, {-s, s}.
     */
    private final float[] invScaling;
    private final float[] invWavelet;
    /**
     * Sample offsets for the low- and high-pass outputs of each stage. Haar uses 0 for both
     * decomposition delays and 1 for both construction delays.
     */
    private final int lowPassDecompositionDelay;
    private final int highPassDecompositionDelay;
    private final int lowPassConstructionDelay;
    private final int highPassConstructionDelay;
    /**
     * Number of samples by which a signal is extended at each end before decomposition. Haar sets
     * both to 0, because its two-tap filters need no extension.
     */
    private final int leftBoundaryExtension;
    private final int rightBoundaryExtension;
    /**
     * Extension widths used on the low and high bands during reconstruction, kept apart for each
     * end; all four are 0 for Haar.
     */
    private final int inverseLeftBoundaryExtensionLow;
    private final int inverseLeftBoundaryExtensionHigh;
    private final int inverseRightBoundaryExtensionLow;
    private final int inverseRightBoundaryExtensionHigh;
    /**
     * Both flags are true for Haar, whose filters have two taps and are symmetric up to sign.
     */
    private final boolean evenLength;
    private final boolean symmetric;

    /**
     * Stores each argument as given; the arrays are kept by reference, not copied.
     */
    public Wavelet(float[] scaling, float[] wavelet, float[] invScaling, float[] invWavelet,
            int lowPassDecompositionDelay, int highPassDecompositionDelay,
            int lowPassConstructionDelay, int highPassConstructionDelay,
            int leftBoundaryExtension, int rightBoundaryExtension,
            int inverseLeftBoundaryExtensionLow, int inverseLeftBoundaryExtensionHigh,
            int inverseRightBoundaryExtensionLow, int inverseRightBoundaryExtensionHigh,
            boolean evenLength, boolean symmetric) {
        this.scaling = scaling;
        this.wavelet = wavelet;
        this.invScaling = invScaling;
        this.invWavelet = invWavelet;
        this.lowPassDecompositionDelay = lowPassDecompositionDelay;
        this.highPassDecompositionDelay = highPassDecompositionDelay;
        this.lowPassConstructionDelay = lowPassConstructionDelay;
        this.highPassConstructionDelay = highPassConstructionDelay;
        this.leftBoundaryExtension = leftBoundaryExtension;
        this.rightBoundaryExtension = rightBoundaryExtension;
        this.inverseLeftBoundaryExtensionLow = inverseLeftBoundaryExtensionLow;
        this.inverseLeftBoundaryExtensionHigh = inverseLeftBoundaryExtensionHigh;
        this.inverseRightBoundaryExtensionLow = inverseRightBoundaryExtensionLow;
        this.inverseRightBoundaryExtensionHigh = inverseRightBoundaryExtensionHigh;
        this.evenLength = evenLength;
        this.symmetric = symmetric;
    }

    /**
     * Returns the stored array itself, so a write to it alters the filter for every user of this
     * wavelet; the other three filter getters behave the same way.
     */
    public float[] getScaling() {
        return scaling;
    }

    public float[] getWavelet() {
        return wavelet;
    }

    public float[] getInvScaling() {
        return invScaling;
    }

    public float[] getInvWavelet() {
        return invWavelet;
    }

    public int getLowPassDecompositionDelay() {
        return lowPassDecompositionDelay;
    }

    public int getHighPassDecompositionDelay() {
        return highPassDecompositionDelay;
    }

    public int getLowPassConstructionDelay() {
        return lowPassConstructionDelay;
    }

    public int getHighPassConstructionDelay() {
        return highPassConstructionDelay;
    }

    public int getLeftBoundaryExtension() {
        return leftBoundaryExtension;
    }

    public int getRightBoundaryExtension() {
        return rightBoundaryExtension;
    }

    public int getInverseLeftBoundaryExtensionLow() {
        return inverseLeftBoundaryExtensionLow;
    }

    public int getInverseLeftBoundaryExtensionHigh() {
        return inverseLeftBoundaryExtensionHigh;
    }

    public int getInverseRightBoundaryExtensionLow() {
        return inverseRightBoundaryExtensionLow;
    }

    public int getInverseRightBoundaryExtensionHigh() {
        return inverseRightBoundaryExtensionHigh;
    }

    public boolean isEvenLength() {
        return evenLength;
    }

    public boolean isSymmetric() {
        return symmetric;
    }
}
