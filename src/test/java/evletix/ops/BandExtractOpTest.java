/*
 * Checks that extracting the GRAY band gives a TYPE_BYTE_GRAY image whose samples are the
 * luminance rounded to the nearest integer.
 */
package evletix.ops;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import evletix.utilities.SimpleColorModel;

class BandExtractOpTest {

    @Test
    void grayIsRoundedLuminanceInOneByteBand() {
        BufferedImage img = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 0xC86432); // 200, 100, 50
        img.setRGB(1, 0, 0x0000FF);
        BufferedImage gray = new BandExtractOp(SimpleColorModel.GRAY, 0).filter(img, null);
        assertEquals(BufferedImage.TYPE_BYTE_GRAY, gray.getType());
        // 0.299*200 + 0.587*100 + 0.114*50 = 59.8 + 58.7 + 5.7 = 124.2, so the sample is 124.
        assertEquals(Math.round(0.299 * 200 + 0.587 * 100 + 0.114 * 50), gray.getRaster().getSample(0, 0, 0));
        // Pure blue gives 0.114*255 = 29.07, stored as 29.
        assertEquals(Math.round(0.114 * 255), gray.getRaster().getSample(1, 0, 0));
    }
}
