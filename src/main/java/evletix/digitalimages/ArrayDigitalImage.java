package evletix.digitalimages;

/**
 * Stores the samples in a three-dimensional array indexed by row, column and band.
 */
public class ArrayDigitalImage extends AbstractDigitalImage {
    private final int[][][] data;

    public ArrayDigitalImage(int width, int height, int bands) {
        super(width, height, bands);
        data = new int[height][width][bands];
    }

    public int getSample(int col, int row, int band) {
        return data[row][col][band];
    }

    public void setSample(int col, int row, int band, int value) {
        data[row][col][band] = value;
    }
}
