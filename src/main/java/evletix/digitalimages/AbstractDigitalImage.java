package evletix.digitalimages;

/**
 * Holds the size of a digital image; subclasses choose how the samples are stored.
 */
public abstract class AbstractDigitalImage implements DigitalImage {
    protected final int width;
    protected final int height;
    protected final int bands;

    public AbstractDigitalImage(int width, int height, int bands) {
        this.width = width;
        this.height = height;
        this.bands = bands;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
