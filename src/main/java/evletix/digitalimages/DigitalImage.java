package evletix.digitalimages;

/**
 * An image as a grid of integer samples, one per band at each column and row.
 */
public interface DigitalImage {
    int getWidth();

    int getHeight();

    int getSample(int col, int row, int band);

    void setSample(int col, int row, int band, int value);
}
