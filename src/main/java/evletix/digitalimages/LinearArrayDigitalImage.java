package evletix.digitalimages;

/**
 * Stores the samples in one array, at index (row * width + col) * bands + band.
 */
public class LinearArrayDigitalImage extends AbstractDigitalImage {
    private final int[] data;

    public LinearArrayDigitalImage(int width, int height, int bands) {
        super(width, height, bands);
        data = new int[width * height * bands];
    }

    public int getSample(int col, int row, int band) {
        return data[(row * width + col) * bands + band];
    }

    public void setSample(int col, int row, int band, int value) {
        data[(row * width + col) * bands + band] = value;
    }
}
