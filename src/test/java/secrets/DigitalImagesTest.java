/*
 * Checks pixel round trips through DigitalImageConvertor and through the AbstractDigitalImageTest
 * entry point. The first test writes an image with Programs.write, runs main, and expects the
 * image shown under "Result" to equal it pixel for pixel. The second converts a BufferedImage to
 * the digital form and back.
 */
package secrets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.jupiter.api.Test;

import apps.Programs;

class DigitalImagesTest {

    private static BufferedImage colours() {
        BufferedImage img = new BufferedImage(5, 4, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 4; y++)
            for (int x = 0; x < 5; x++)
                img.setRGB(x, y, (x * 50) << 16 | (y * 80) << 8 | (x * y * 12));
        return img;
    }

    /**
     * Compares only over the expected image's bounds, using packed getRGB values.
     */
    private static void assertSamePixels(BufferedImage expected, BufferedImage actual) {
        for (int y = 0; y < expected.getHeight(); y++)
            for (int x = 0; x < expected.getWidth(); x++)
                assertEquals(expected.getRGB(x, y), actual.getRGB(x, y), x + "," + y);
    }

    @Test
    void showsTheImageAfterAPackedPixelRoundTrip() throws Exception {
        BufferedImage img = colours();
        // The write happens before main runs, and the displayed result is compared against this
        // same image.
        Programs.write(img, new File("."), "c:/temp/test.png");
        AbstractDigitalImageTest.main(new String[0]);
        assertSamePixels(img, Programs.shownImage("Result"));
    }

    @Test
    void convertorRoundTripKeepsThePixels() {
        DigitalImageConvertor convertor = new DigitalImageConvertor();
        BufferedImage img = colours();
        assertSamePixels(img, convertor.toBufferedImage(convertor.toDigitalImage(img)));
    }
}
