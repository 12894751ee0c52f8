/*
 * Checks the four DigitalImage classes against one contract: each stores a sample per column, row
 * and band and returns it unchanged. Two cases get their own checks. PackedPixelImage must keep
 * the bands of one pixel independent. IndexBasedImage must not change other pixels when one pixel
 * that shares their colour is edited.
 */
package evletix.digitalimages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DigitalImageClassesTest {

    @Test
    void eachClassReturnsWhatWasSetInEveryBand() {
        // IndexBasedImage is built without a band count; the loop below still uses bands 0 to 2
        // with it.
        DigitalImage[] images = {new ArrayDigitalImage(4, 3, 3), new LinearArrayDigitalImage(4, 3, 3),
                new PackedPixelImage(4, 3, 3), new IndexBasedImage(4, 3)};
        for (DigitalImage im : images) {
            assertEquals(4, im.getWidth());
            assertEquals(3, im.getHeight());
            // Index i covers all 36 = 4*3*3 samples: band i % 3, column i / 3 % 4, row i / 12. For
            // example, i = 17 writes 119 to column 1, row 1, band 2.
            for (int i = 0; i < 36; i++)
                im.setSample(i / 3 % 4, i / 12, i % 3, (i * 7) % 256);
            for (int i = 0; i < 36; i++)
                assertEquals((i * 7) % 256, im.getSample(i / 3 % 4, i / 12, i % 3), im.getClass() + " " + i);
        }
    }

    @Test
    void packedPixelKeepsBandsApart() {
        PackedPixelImage im = new PackedPixelImage(1, 1, 4);
        // Band 0 is set to 255 and later to 0 while bands 1 and 3 hold values, so writing one band
        // must clear and set only its own bits. Band 2 is never written and must read 0.
        im.setSample(0, 0, 0, 255);
        im.setSample(0, 0, 3, 255);
        im.setSample(0, 0, 1, 18);
        im.setSample(0, 0, 0, 0);
        assertEquals(0, im.getSample(0, 0, 0));
        assertEquals(18, im.getSample(0, 0, 1));
        assertEquals(0, im.getSample(0, 0, 2));
        assertEquals(255, im.getSample(0, 0, 3));
    }

    @Test
    void indexBasedChangeLeavesOtherPixelsOfTheSameColour() {
        IndexBasedImage im = new IndexBasedImage(2, 1);
        for (int col = 0; col < 2; col++) {
            // Both pixels get the same colour (10, 0, 30). Setting band 1 of pixel 0 to 99 must
            // then leave pixel 1 at band 1 = 0 and keep pixel 0's other bands.
            im.setSample(col, 0, 0, 10);
            im.setSample(col, 0, 2, 30);
        }
        im.setSample(0, 0, 1, 99);
        assertEquals(0, im.getSample(1, 0, 1));
        assertEquals(10, im.getSample(1, 0, 0));
        assertEquals(30, im.getSample(1, 0, 2));
        assertEquals(99, im.getSample(0, 0, 1));
        assertEquals(30, im.getSample(0, 0, 2));
    }
}
