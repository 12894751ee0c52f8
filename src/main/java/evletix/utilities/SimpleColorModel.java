package evletix.utilities;

/**
 * Colour models whose bands can be extracted from an image.
 */
public enum SimpleColorModel {
    /** One band: the luminance 0.299R + 0.587G + 0.114B. */
    GRAY
}
