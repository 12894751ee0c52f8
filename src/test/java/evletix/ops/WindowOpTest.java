/*
 * Checks WindowOp through anonymous subclasses. With a Butterworth function, the forward pass
 * keeps the centre of a flat image and darkens its corners, and the inverse pass restores the
 * corners. A WindowOp with no function leaves the pixels as they are, and NullOp copies the image,
 * keeping its type.
 */
package evletix.ops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import evletix.utilities.ButterworthWindowingFunction;

class WindowOpTest {

    private static BufferedImage flat(int value) {
        BufferedImage img = new BufferedImage(9, 9, BufferedImage.TYPE_BYTE_GRAY);
        // Walks all 81 pixels with one index: column i % 9, row i / 9.
        for (int i = 0; i < 81; i++)
            img.getRaster().setSample(i % 9, i / 9, 0, value);
        return img;
    }

    @Test
    void butterworthWindowKeepsTheCentreAndDarkensTheCornersAndInverseDivides() {
        BufferedImage forward = new WindowOp(new ButterworthWindowingFunction(2, 0.5), true) {}.filter(flat(200), null);
        assertTrue(forward.getRaster().getSample(5, 5, 0) >= 199);
        // The corner must fall from 200 to below 60.
        assertTrue(forward.getRaster().getSample(0, 0, 0) < 60);
        // The inverse runs on the forward output, not on the flat original, so it must undo the
        // darkening.
        BufferedImage inverse = new WindowOp(new ButterworthWindowingFunction(2, 0.5), false) {}.filter(forward, null);
        // Allows a tolerance of 3 for rounding in the two passes.
        assertEquals(200, inverse.getRaster().getSample(0, 0, 0), 3);
    }

    @Test
    void nullFunctionAndNullOpLeaveTheImage() {
        assertEquals(200, new WindowOp() {}.filter(flat(200), null).getRaster().getSample(0, 0, 0));
        BufferedImage copy = new NullOp().filter(flat(77), null);
        assertEquals(BufferedImage.TYPE_BYTE_GRAY, copy.getType());
        assertEquals(77, copy.getRaster().getSample(8, 8, 0));
    }
}
