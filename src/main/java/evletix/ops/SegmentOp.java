package evletix.ops;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.function.IntPredicate;

import evletix.scanners.Location;
import evletix.scanners.RasterScanner;

/**
 * Labels connected components. Pixels whose red, green and blue each lie within tolerance of the
 * background colour are painted the background colour; every connected component of the other
 * pixels is painted a colour of its own.
 */
public class SegmentOp extends NullOp {
    private final int connectivity;
    private final double tolerance;
    private final Color background;

    /**
     * @param connectivity 0 for 4-connected components, 1 for 8-connected ones
     */
    public SegmentOp(int connectivity, double tolerance, Color background) {
        this.connectivity = connectivity;
        this.tolerance = tolerance;
        this.background = background;
    }

    @Override
    public BufferedImage filter(BufferedImage src, BufferedImage dest) {
        if (dest == null) {
            dest = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
        }
        int w = src.getWidth();
        int[] labels = new int[w * src.getHeight()];
        IntPredicate foreground = i -> !isNear(src.getRGB(i % w, i / w), background, tolerance);
        int count = 0;
        for (Location pt : new RasterScanner(src, false)) {
            int i = pt.row * w + pt.col;
            if (labels[i] == 0 && foreground.test(i)) {
                fill(labels, w, src.getHeight(), i, connectivity, foreground, ++count);
            }
            // An odd multiplier maps distinct component numbers to distinct 24-bit colours.
            dest.setRGB(pt.col, pt.row, labels[i] == 0 ? background.getRGB() : labels[i] * 0x9E3779B1);
        }
        return dest;
    }

    /**
     * True when each of the red, green and blue of rgb lies within tolerance of the colour's.
     */
    static boolean isNear(int rgb, Color color, double tolerance) {
        Color c = new Color(rgb);
        return Math.abs(c.getRed() - color.getRed()) <= tolerance
                && Math.abs(c.getGreen() - color.getGreen()) <= tolerance
                && Math.abs(c.getBlue() - color.getBlue()) <= tolerance;
    }

    /**
     * Gives label to the unlabelled pixels that the inside test accepts and that are connected to
     * the seed index (row * w + col) through such pixels, 4-connected for connectivity 0 and
     * 8-connected otherwise.
     */
    static void fill(int[] labels, int w, int h, int seed, int connectivity, IntPredicate inside, int label) {
        ArrayDeque<Integer> stack = new ArrayDeque<>();
        labels[seed] = label;
        stack.push(seed);
        while (!stack.isEmpty()) {
            int i = stack.pop();
            for (int dy = -1; dy <= 1; dy++) {
                for (int dx = -1; dx <= 1; dx++) {
                    int x = i % w + dx, y = i / w + dy, n = y * w + x;
                    if ((dx != 0 && dy != 0 && connectivity == 0) || x < 0 || y < 0 || x >= w || y >= h
                            || labels[n] != 0 || !inside.test(n)) {
                        continue;
                    }
                    labels[n] = label;
                    stack.push(n);
                }
            }
        }
    }
}
