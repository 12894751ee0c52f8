package evletix.ops;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;

import evletix.scanners.Location;
import evletix.scanners.RasterScanner;
import secrets.FloatRaster;

/**
 * The vertical gradient of one band: each sample becomes the sample below it minus the sample
 * above it, the top and bottom rows using their own row for the missing neighbour. The result is
 * rescaled onto 0..255, so flat areas come out mid-gray when both edge directions occur.
 */
public class VerticalGradientOp extends NullOp {
    private final int band;

    public VerticalGradientOp(int band) {
        this.band = band;
    }

    @Override
    public BufferedImage filter(BufferedImage src, BufferedImage dest) {
        Raster raster = src.getRaster();
        FloatRaster gradient = new FloatRaster(src.getWidth(), src.getHeight(), 1);
        for (Location pt : new RasterScanner(src, false)) {
            int above = Math.max(pt.row - 1, 0);
            int below = Math.min(pt.row + 1, src.getHeight() - 1);
            gradient.set(pt.col, pt.row, 0, raster.getSample(pt.col, below, band) - raster.getSample(pt.col, above, band));
        }
        return gradient.toBufferedImage();
    }
}
