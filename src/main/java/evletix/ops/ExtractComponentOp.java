package evletix.ops;

import java.awt.Color;
import java.awt.image.BufferedImage;

import evletix.scanners.Location;
import evletix.scanners.RasterScanner;

/**
 * Extracts the connected component around a seed pixel: the pixels connected to the seed whose
 * red, green and blue each lie within tolerance of the seed's are painted the component colour,
 * all others the background colour.
 */
public class ExtractComponentOp extends NullOp {
    private final int connectivity;
    private final double tolerance;
    private final Color background;
    private final Color component;
    private final double x;
    private final double y;

    /**
     * @param connectivity 0 for 4-connected components, 1 for 8-connected ones
     * @param x the seed's column as a fraction 0..1 of the width
     * @param y the seed's row as a fraction 0..1 of the height
     */
    public ExtractComponentOp(int connectivity, double tolerance, Color background, Color component, double x, double y) {
        this.connectivity = connectivity;
        this.tolerance = tolerance;
        this.background = background;
        this.component = component;
        this.x = x;
        this.y = y;
    }

    @Override
    public BufferedImage filter(BufferedImage src, BufferedImage dest) {
        if (dest == null) {
            dest = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] labels = new int[w * h];
        int seedCol = (int) Math.round(x * (w - 1));
        int seedRow = (int) Math.round(y * (h - 1));
        Color seed = new Color(src.getRGB(seedCol, seedRow));
        SegmentOp.fill(labels, w, h, seedRow * w + seedCol, connectivity,
                i -> SegmentOp.isNear(src.getRGB(i % w, i / w), seed, tolerance), 1);
        for (Location pt : new RasterScanner(src, false)) {
            dest.setRGB(pt.col, pt.row, labels[pt.row * w + pt.col] == 1 ? component.getRGB() : background.getRGB());
        }
        return dest;
    }
}
