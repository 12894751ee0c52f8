/*
 * Checks FloatRaster in two ways. A colour image converted to a FloatRaster and back must keep
 * every band. getMinVerticalSeam must return one Point per row, the first for the bottom row.
 * Consecutive points may differ by at most one column, so a cheaper cell that cannot be reached is
 * passed over.
 */
package secrets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class FloatRasterTest {

    @Test
    void colourRoundTripKeepsEachBand() {
        BufferedImage img = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        // The pixels are pure red and cyan, so each band is either 0 or 255. The mask below drops
        // alpha.
        img.setRGB(0, 0, 0xFF0000);
        img.setRGB(1, 0, 0x00FFFF);
        BufferedImage back = FloatRaster.fromBufferedImage(img).toBufferedImage();
        assertEquals(0xFF0000, back.getRGB(0, 0) & 0xFFFFFF);
        assertEquals(0x00FFFF, back.getRGB(1, 0) & 0xFFFFFF);
    }

    @Test
    void seamHasOnePointPerRowFromTheBottomUpMovingAtMostOneColumn() {
        FloatRaster raster = new FloatRaster(5, 4, 1);
        for (int r = 0; r < 4; r++)
            for (int c = 0; c < 5; c++)
                raster.set(c, r, 0, 10);
        // Row r is cheapest at column r, cost 1 against 10 elsewhere, forming a diagonal.
        int[] cheapest = {0, 1, 2, 3};
        for (int r = 0; r < 4; r++)
            raster.set(cheapest[r], r, 0, 1);
        // Row 0 is reached from column 1 in row 1, which allows only columns 0 to 2, so column 4
        // is out of reach.
        raster.set(4, 0, 0, 0); // cheaper, but out of reach
        Vector<Point> seam = raster.getMinVerticalSeam();
        assertEquals(4, seam.size());
        for (int i = 0; i < 4; i++) {
            // Point i lies in row 3 - i, so the seam runs from row 3 up to row 0.
            assertEquals(3 - i, seam.get(i).y);
            assertEquals(cheapest[3 - i], seam.get(i).x);
        }
        assertTrue(seam.get(3).x != 4);
    }
}
