package evletix.digitalimages;

/**
 * Stores each pixel in one int, band b in bits 8b to 8b+7: samples 0..255, at most four bands.
 */
public class PackedPixelImage extends AbstractDigitalImage {
    private final int[] data;

    public PackedPixelImage(int width, int height, int bands) {
        super(width, height, bands);
        data = new int[width * height];
    }

    public int getSample(int col, int row, int band) {
        return (data[row * width + col] >> (8 * band)) & 0xFF;
    }

    public void setSample(int col, int row, int band, int value) {
        int shift = 8 * band;
        int i = row * width + col;
        data[i] = (data[i] & ~(0xFF << shift)) | ((value & 0xFF) << shift);
    }
}
