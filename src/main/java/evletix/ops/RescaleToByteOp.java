/*
 * Rescales the bands in two passes over every sample. The first pass finds each band's minimum and
 * maximum, and the second maps each sample linearly between them.
 */
package evletix.ops;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.util.Arrays;

import evletix.scanners.Location;
import evletix.scanners.RasterScanner;

/**
 * Maps each band's min..max linearly onto 0..255; a constant band becomes 0.
 */
public class RescaleToByteOp extends NullOp {

    @Override
    public BufferedImage filter(BufferedImage src, BufferedImage dest) {
        if (dest == null) {
            dest = createCompatibleDestImage(src, null);
        }
        Raster raster = src.getRaster();
        int bands = raster.getNumBands();
        float[] min = new float[bands];
        float[] max = new float[bands];
        // The min starts at the largest float and the max at the most negative one, so the first
        // sample of each band replaces both.
        Arrays.fill(min, Float.MAX_VALUE);
        Arrays.fill(max, -Float.MAX_VALUE);
        for (Location pt : new RasterScanner(src, true)) {
            float sample = raster.getSampleFloat(pt.col, pt.row, pt.band);
            min[pt.band] = Math.min(min[pt.band], sample);
            max[pt.band] = Math.max(max[pt.band], sample);
        }
        for (Location pt : new RasterScanner(src, true)) {
            float range = max[pt.band] - min[pt.band];
            float sample = raster.getSampleFloat(pt.col, pt.row, pt.band);
            // For a band spanning 10..30, a sample of 20 becomes round(255 * 10 / 20) = 128. A
            // zero range would divide by zero, so it gives 0.
            dest.getRaster().setSample(pt.col, pt.row, pt.band, range == 0 ? 0 : Math.round(255 * (sample - min[pt.band]) / range));
        }
        return dest;
    }
}
