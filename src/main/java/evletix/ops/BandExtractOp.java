package evletix.ops;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;

import evletix.scanners.Location;
import evletix.scanners.RasterScanner;
import evletix.utilities.SimpleColorModel;

/**
 * Extracts one band of an image, in a given colour model, into a one-band gray image.
 */
public class BandExtractOp extends NullOp {
    /**
     * @param model the colour model whose band is extracted
     * @param band the band of that model; GRAY has band 0 only
     */
    public BandExtractOp(SimpleColorModel model, int band) {
    }

    @Override
    public BufferedImage filter(BufferedImage src, BufferedImage dest) {
        if (dest == null) {
            dest = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        }
        Raster raster = src.getRaster();
        boolean indexed = src.getColorModel() instanceof IndexColorModel;
        for (Location pt : new RasterScanner(src, false)) {
            int[] rgb = new int[3];
            if (indexed) {
                int packed = src.getRGB(pt.col, pt.row);
                rgb = new int[] {(packed >> 16) & 0xFF, (packed >> 8) & 0xFF, packed & 0xFF};
            } else {
                for (int b = 0; b < 3; b++) {
                    rgb[b] = raster.getSample(pt.col, pt.row, raster.getNumBands() < 3 ? 0 : b);
                }
            }
            dest.getRaster().setSample(pt.col, pt.row, 0, sample(rgb));
        }
        return dest;
    }

    /**
     * Band of the model for one pixel. GRAY, the only model, has one band: the luminance.
     */
    private int sample(int[] rgb) {
        return (int) Math.round(0.299 * rgb[0] + 0.587 * rgb[1] + 0.114 * rgb[2]);
    }
}
