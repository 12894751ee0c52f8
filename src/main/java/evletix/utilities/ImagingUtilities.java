package evletix.utilities;

/**
 * Small numeric helpers shared by the image operations.
 */
public class ImagingUtilities {

    /**
     * Rounds the value and limits it to min..max.
     */
    public static int clamp(double value, int min, int max) {
        return (int) Math.max(min, Math.min(max, Math.round(value)));
    }
}
