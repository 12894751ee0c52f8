/*
 * Checks FPRaster as returned by FloatingPointBufferedImage. Its integer reads depend on the
 * processing mode, while getSampleFloat keeps the stored value. By default a stored 60 reads as
 * 60. Under SCALE_OPTIMAL, the data maps onto 0..255. SCALE_ABOUT_ZERO gives its own pinned
 * values. ARGB input keeps four bands.
 */
package secrets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class FPRasterTest {

    @Test
    void integerReadsFollowTheProcessingMode() {
        BufferedImage img = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        // The reds are 10 and 60, in band 0; green and blue stay 0.
        img.setRGB(0, 0, 0x0A0000);
        img.setRGB(1, 0, 0x3C0000);
        FPRaster raster = (FPRaster) new FloatingPointBufferedImage(img).getRaster();
        assertEquals(60, raster.getSample(1, 0, 0));
        raster.setProcessingMode(FPRaster.SCALE_OPTIMAL);
        assertEquals(0, raster.getSample(0, 0, 2));
        // Under SCALE_OPTIMAL, the larger red, 60, reads as 255 through getSample, but as 60
        // through getSampleFloat.
        assertEquals(255, raster.getSample(1, 0, 0));
        assertEquals(60f, raster.getSampleFloat(1, 0, 0));
    }

    @Test
    void grayAndAlphaImagesAndSignedDataScaleOntoTheByteRange() {
        assertEquals(4, new FloatingPointBufferedImage(new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB)).getRaster().getNumBands());
        BufferedImage img = new BufferedImage(2, 1, BufferedImage.TYPE_BYTE_GRAY);
        img.getRaster().setSample(1, 0, 0, 20);
        FPRaster raster = (FPRaster) new FloatingPointBufferedImage(img).getRaster();
        // Stores -10, below the byte range, next to the 20 set above.
        raster.setSample(0, 0, 0, -10f);
        raster.setProcessingMode(FPRaster.SCALE_OPTIMAL);
        // The first call passes null, and the returned array is reused as the destination of the
        // second call.
        int[] pixels = raster.getPixels(0, 0, 2, 1, (int[]) null);
        assertArrayEquals(new int[] {0, 255}, pixels);
        raster.setProcessingMode(FPRaster.SCALE_ABOUT_ZERO);
        // The same -10 and 20 read as 63 and 254 in this mode.
        assertArrayEquals(new int[] {63, 254}, raster.getPixels(0, 0, 2, 1, pixels));
    }
}
