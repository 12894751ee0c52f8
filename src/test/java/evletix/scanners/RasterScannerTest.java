/*
 * Checks the order in which RasterScanner yields Locations. Rows form the outer loop, then
 * columns, then bands when the flag is true, and band 0 only when it is false. A Rectangle is
 * scanned in its own coordinates starting at its x and y, and a zero width yields nothing.
 */
package evletix.scanners;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class RasterScannerTest {

    /**
     * Turns each Location into a "col,row,band" string, so a whole visiting order compares as one
     * list.
     */
    private static List<String> visit(Iterable<Location> scanner) {
        List<String> result = new ArrayList<>();
        for (Location pt : scanner)
            result.add(pt.col + "," + pt.row + "," + pt.band);
        return result;
    }

    @Test
    void visitsRowsThenColumnsThenBands() {
        BufferedImage img = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        assertEquals(List.of("0,0,0", "0,0,1", "0,0,2", "1,0,0", "1,0,1", "1,0,2",
                "0,1,0", "0,1,1", "0,1,2", "1,1,0", "1,1,1", "1,1,2"), visit(new RasterScanner(img, true)));
        // With false, each pixel gives one Location, all with band 0.
        assertEquals(List.of("0,0,0", "1,0,0", "0,1,0", "1,1,0"), visit(new RasterScanner(img, false)));
    }

    @Test
    void rectangleUsesItsOwnCoordinates() {
        assertEquals(List.of("3,5,0", "4,5,0", "3,6,0", "4,6,0"), visit(new RasterScanner(new Rectangle(3, 5, 2, 2))));
        // A width of 0 gives an empty scan even though the height is 2.
        assertEquals(List.of(), visit(new RasterScanner(new Rectangle(3, 5, 0, 2))));
    }
}
