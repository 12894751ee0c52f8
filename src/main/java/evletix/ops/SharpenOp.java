package evletix.ops;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;

import evletix.scanners.Location;
import evletix.scanners.RasterScanner;
import evletix.utilities.ImagingUtilities;

/**
 * Unsharp masking: each sample s becomes s + amount * (s - mean of its 3x3 neighbourhood),
 * clamped to 0..255. Neighbours outside the image are taken from the nearest edge pixel.
 */
public class SharpenOp extends NullOp {
    private final double amount;

    public SharpenOp(double amount) {
        this.amount = amount;
    }

    @Override
    public BufferedImage filter(BufferedImage src, BufferedImage dest) {
        if (dest == null) {
            dest = createCompatibleDestImage(src, null);
        }
        Raster raster = src.getRaster();
        int w = src.getWidth();
        int h = src.getHeight();
        for (Location pt : new RasterScanner(src, true)) {
            double sum = 0;
            for (int dy = -1; dy <= 1; dy++) {
                for (int dx = -1; dx <= 1; dx++) {
                    int x = Math.min(Math.max(pt.col + dx, 0), w - 1);
                    int y = Math.min(Math.max(pt.row + dy, 0), h - 1);
                    sum += raster.getSample(x, y, pt.band);
                }
            }
            int s = raster.getSample(pt.col, pt.row, pt.band);
            dest.getRaster().setSample(pt.col, pt.row, pt.band, ImagingUtilities.clamp(s + amount * (s - sum / 9), 0, 255));
        }
        return dest;
    }
}
