/*
 * Exercises WaveletTransformOp and RescaleToByteOp on seeded random images and hand-built images.
 * It checks four things. A "Haar" op built with false as its third argument must return the input
 * within one level. The default op's output keeps the width and pins given coefficient values. An
 * unknown wavelet name fails at construction. RescaleToByteOp stretches each band to 0..255 on its
 * own.
 */
package evletix.ops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Random;

import org.junit.jupiter.api.Test;

class WaveletTransformOpTest {

    /**
     * The Random is seeded with w * 31 + h, so each size gives the same samples on every run. For
     * example, 5x5 gives seed 160. Every band of every pixel gets a value in 0..255.
     */
    private static BufferedImage random(int w, int h, int type) {
        Random random = new Random(w * 31 + h);
        BufferedImage img = new BufferedImage(w, h, type);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                for (int b = 0; b < img.getRaster().getNumBands(); b++)
                    img.getRaster().setSample(x, y, b, random.nextInt(256));
        return img;
    }

    @Test
    void inverseGivesTheImageBack() {
        // The sizes mix square, non-square, odd, non-power-of-two and one-pixel-wide images.
        int[][] sizes = {{8, 8}, {5, 5}, {16, 8}, {33, 17}, {1, 5}};
        // Covers one single-band and one three-band image type.
        for (int type : new int[] {BufferedImage.TYPE_BYTE_GRAY, BufferedImage.TYPE_INT_RGB}) {
            for (int[] size : sizes) {
                BufferedImage img = random(size[0], size[1], type);
                // The test relies on filter creating the output image when the destination is
                // null.
                BufferedImage back = new WaveletTransformOp("Haar", 30, false).filter(img, null);
                for (int y = 0; y < size[1]; y++)
                    for (int x = 0; x < size[0]; x++)
                        for (int b = 0; b < img.getRaster().getNumBands(); b++)
                            assertTrue(Math.abs(img.getRaster().getSample(x, y, b) - back.getRaster().getSample(x, y, b)) <= 1,
                                    size[0] + "x" + size[1] + " at " + x + "," + y);
            }
        }
    }

    @Test
    void defaultShowsTwoLevelsOfCoefficients() {
        // A flat image with one bright pixel: the approximation corner is bright, detail is small.
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < 16; y++)
            for (int x = 0; x < 16; x++)
                img.getRaster().setSample(x, y, 0, 100);
        // A single 200 spike sits on a background of 100.
        img.getRaster().setSample(9, 9, 0, 200);
        BufferedImage coefficients = new WaveletTransformOp().filter(img, null);
        assertEquals(16, coefficients.getWidth());
        // The test pins three samples: the top-left sample must be above 200, the far corner 0,
        // and (12,12) saturated at 255.
        assertTrue(coefficients.getRaster().getSample(0, 0, 0) > 200);
        assertEquals(0, coefficients.getRaster().getSample(15, 15, 0));
        assertEquals(255, coefficients.getRaster().getSample(12, 12, 0));
    }

    @Test
    void oddSizesScaleEveryCoefficientByItsQuadrant() {
        // A horizontal ramp: each detail coefficient of the top rows is as strong as the others.
        BufferedImage img = new BufferedImage(9, 7, BufferedImage.TYPE_BYTE_GRAY);
        // Every row holds the same ramp, 100 at column 0 rising by 10 to 180 at column 8.
        for (int y = 0; y < 7; y++)
            for (int x = 0; x < 9; x++)
                img.getRaster().setSample(x, y, 0, 100 + 10 * x);
        BufferedImage coefficients = new WaveletTransformOp().filter(img, null);
        // Only columns 2 to 8 of the top row are checked; columns 0 and 1 are not.
        for (int x = 2; x < 9; x++)
            assertEquals(255, coefficients.getRaster().getSample(x, 0, 0), "column " + x);
    }

    @Test
    void unknownWaveletIsRefused() {
        // The name is refused by the constructor, before any filtering.
        assertThrows(IllegalArgumentException.class, () -> new WaveletTransformOp("Daubechies", 30, true));
    }

    @Test
    void rescaleToByteStretchesEachBandAndZeroesConstantOnes() {
        // Band 0 gets 10, 20, 30 across the three pixels, band 1 is a constant 7, and band 2 stays
        // 0.
        BufferedImage img = new BufferedImage(3, 1, BufferedImage.TYPE_INT_RGB);
        img.getRaster().setSamples(0, 0, 3, 1, 0, new int[] {10, 20, 30});
        img.getRaster().setSamples(0, 0, 3, 1, 1, new int[] {7, 7, 7});
        BufferedImage out = new RescaleToByteOp().filter(img, null);
        assertEquals(0, out.getRaster().getSample(0, 0, 0));
        // The middle value lands at the midpoint: (20 - 10) / (30 - 10) * 255 = 127.5, expected as
        // 128.
        assertEquals(128, out.getRaster().getSample(1, 0, 0));
        assertEquals(255, out.getRaster().getSample(2, 0, 0));
        // A band with a single value, here 7, maps to 0 rather than dividing by a zero range.
        assertEquals(0, out.getRaster().getSample(1, 0, 1));
    }
}
