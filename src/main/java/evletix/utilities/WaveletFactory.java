package evletix.utilities;

/**
 * Gives the wavelet of a name.
 */
public class WaveletFactory {

    /**
     * @throws IllegalArgumentException when no wavelet has that name
     */
    public static Wavelet getWavelet(String name) {
        if ("Haar".equals(name)) {
            float s = (float) (1 / Math.sqrt(2));
            return new Wavelet(new float[] {s, s}, new float[] {s, -s}, new float[] {s, s}, new float[] {-s, s},
                    0, 0, 1, 1, 0, 0, 0, 0, 0, 0, true, true);
        }
        throw new IllegalArgumentException("unknown wavelet: " + name);
    }
}
