/*
 * Checks SegmentOp, ExtractComponentOp, ColorRangeExtractOp and SharpenOp on small images with
 * known values. Two near-black squares meet only at a corner, so 4- and 8-connectivity give
 * different regions. A near-white pixel close to the background checks the tolerance. SharpenOp is
 * checked on a four-sample step edge.
 */
package evletix.ops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class SegmentationOpsTest {

    /** White background with two 2x2 squares touching only at a corner, and a lone pixel. */
    private static BufferedImage squares() {
        // Squares of 0x101010 at (0..1,0..1) and 0x202020 at (2..3,2..3) touch only where (1,1)
        // meets (2,2); the pixel at (5,5) is 0xF0F0F0.
        BufferedImage img = new BufferedImage(6, 6, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 6; y++)
            for (int x = 0; x < 6; x++)
                img.setRGB(x, y, 0xFFFFFF);
        for (int i = 0; i < 4; i++) {
            img.setRGB(i % 2, i / 2, 0x101010);
            img.setRGB(2 + i % 2, 2 + i / 2, 0x202020);
        }
        img.setRGB(5, 5, 0xF0F0F0);
        return img;
    }

    @Test
    void segmentCountsCornerTouchingSquaresByConnectivity() {
        // Connectivity 0 separates the squares, which get different colours. The (5,5) pixel, 15
        // per channel from white, falls in the background and is painted the white background
        // colour, like (4,0).
        BufferedImage four = new SegmentOp(0, 20, Color.white).filter(squares(), null);
        assertNotEquals(four.getRGB(0, 0), four.getRGB(2, 2));
        assertEquals(four.getRGB(0, 0), four.getRGB(1, 1));
        assertEquals(Color.white.getRGB(), four.getRGB(5, 5));
        assertEquals(Color.white.getRGB(), four.getRGB(4, 0));
        BufferedImage eight = new SegmentOp(1, 20, Color.white).filter(squares(), null);
        // Connectivity 1 links the squares through their corner, and their per-channel difference
        // of 16 is within tolerance 20, so they share one colour.
        assertEquals(eight.getRGB(0, 0), eight.getRGB(3, 3));
    }

    @Test
    void extractKeepsOnlyTheSeedsComponent() {
        // The seed (0.4, 0.4) is pixel (2, 2): within tolerance 40 the squares join at the corner.
        BufferedImage out = new ExtractComponentOp(1, 40, Color.black, Color.red, 0.4, 0.4).filter(squares(), null);
        assertEquals(Color.red.getRGB(), out.getRGB(0, 0));
        assertEquals(Color.red.getRGB(), out.getRGB(3, 3));
        assertEquals(Color.black.getRGB(), out.getRGB(4, 4));
        // With connectivity 0 the corner link is gone, so only the seed's square (2..3,2..3) turns
        // red and (0,0) becomes black.
        BufferedImage four = new ExtractComponentOp(0, 40, Color.black, Color.red, 0.4, 0.4).filter(squares(), null);
        assertEquals(Color.black.getRGB(), four.getRGB(0, 0));
        assertEquals(Color.red.getRGB(), four.getRGB(3, 3));
    }

    @Test
    void colorRangeKeepsOnlyClosePixels() {
        // Target 0x14 per channel: 0x10 is 4 away and 0x20 is 12 away, both within 16, so they
        // keep their colours. White is 235 away and becomes 0.
        BufferedImage out = new ColorRangeExtractOp(16, new Color(0x141414)).filter(squares(), null);
        assertEquals(0x101010, out.getRGB(0, 0) & 0xFFFFFF);
        assertEquals(0x202020, out.getRGB(2, 2) & 0xFFFFFF);
        assertEquals(0, out.getRGB(5, 0) & 0xFFFFFF);
    }

    @Test
    void sharpenRaisesEdgeContrastAndZeroAmountChangesNothing() {
        BufferedImage img = new BufferedImage(4, 1, BufferedImage.TYPE_BYTE_GRAY);
        img.getRaster().setSamples(0, 0, 4, 1, 0, new int[] {100, 100, 150, 150});
        int[] sharp = new SharpenOp(1).filter(img, null).getRaster().getSamples(0, 0, 4, 1, 0, (int[]) null);
        // The end sample is returned unchanged.
        assertEquals(100, sharp[0]);
        // Each inner sample becomes its value plus its difference from the mean of itself and its
        // two neighbours. Here 100 + (100 - 350/3) = 83.33 rounds to 83, and 150 + (150 - 400/3) =
        // 166.67 rounds to 167.
        assertEquals(Math.round(100 + (100 - 350 / 3.0)), sharp[1]);
        assertEquals(Math.round(150 + (150 - 400 / 3.0)), sharp[2]);
        // Amount 0 must return the input samples unchanged.
        int[] same = new SharpenOp(0).filter(img, null).getRaster().getSamples(0, 0, 4, 1, 0, (int[]) null);
        assertEquals(100, same[1]);
        assertEquals(150, same[2]);
    }
}
