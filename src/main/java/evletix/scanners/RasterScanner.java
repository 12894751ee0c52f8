/*
 * The iterator keeps its own column, row and band counters and makes a new Location at each step,
 * offset by the region's origin.
 */
package evletix.scanners;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Visits the sample locations of an image or a rectangle in row-major order: rows outer, columns
 * inner and bands innermost. Without bands, and for a rectangle, only band 0 is visited.
 */
public class RasterScanner implements Iterable<Location> {
    private final Rectangle bounds;
    private final int bands;

    public RasterScanner(BufferedImage image, boolean includeBands) {
        this(new Rectangle(0, 0, image.getWidth(), image.getHeight()),
                includeBands ? image.getRaster().getNumBands() : 1);
    }

    public RasterScanner(Rectangle region) {
        this(region, 1);
    }

    private RasterScanner(Rectangle region, int bands) {
        // The region is copied, so later changes to the caller's rectangle do not alter the scan.
        this.bounds = new Rectangle(region);
        this.bands = bands;
    }

    public Iterator<Location> iterator() {
        return new Iterator<Location>() {
            private int col = 0, row = 0, band = 0;

            public boolean hasNext() {
                // A width, height or band count of zero makes this false at once, so nothing is
                // visited.
                return row < bounds.height && col < bounds.width && band < bands;
            }

            public Location next() {
                if (!hasNext())
                    throw new NoSuchElementException();
                Location result = new Location(bounds.x + col, bounds.y + row, band);
                // The band advances first, then the column, then the row. With 2 columns and 2
                // bands, (col,row,band) runs (0,0,0), (0,0,1), (1,0,0), (1,0,1), (0,1,0).
                if (++band == bands) {
                    band = 0;
                    if (++col == bounds.width) {
                        col = 0;
                        row++;
                    }
                }
                return result;
            }
        };
    }
}
