package evletix.ops;

import java.awt.Color;
import java.awt.image.BufferedImage;

import evletix.scanners.Location;
import evletix.scanners.RasterScanner;

/**
 * Keeps the pixels whose red, green and blue each lie within tolerance of a target colour; all
 * other pixels are black.
 */
public class ColorRangeExtractOp extends NullOp {
    private final double tolerance;
    private final Color target;

    public ColorRangeExtractOp(double tolerance, Color target) {
        this.tolerance = tolerance;
        this.target = target;
    }

    @Override
    public BufferedImage filter(BufferedImage src, BufferedImage dest) {
        if (dest == null) {
            dest = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
        }
        for (Location pt : new RasterScanner(src, false)) {
            int rgb = src.getRGB(pt.col, pt.row);
            dest.setRGB(pt.col, pt.row, SegmentOp.isNear(rgb, target, tolerance) ? rgb : 0);
        }
        return dest;
    }
}
