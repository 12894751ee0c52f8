/*
 * Runs FloatRasterTester's main in the same JVM so its window can be found, after writing the JPEG
 * that the program reads from a fixed absolute path. The shown image must keep the input height of
 * 30 rows. The two edges of a white horizontal band must appear as near-white and near-black rows.
 * Rows away from any edge must stay near mid-gray.
 */
package apps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class FloatRasterTesterTest {

    @Test
    void showsTheVerticalGradientAsBandsOnMidGray() throws Exception {
        // Black 20x30 image with rows 10 to 19 white, so the rising edge lies at rows 9/10 and the
        // falling edge at rows 19/20.
        BufferedImage img = new BufferedImage(20, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 10; y < 20; y++)
            for (int x = 0; x < 20; x++)
                img.setRGB(x, y, 0xFFFFFF);
        // The program reads this exact path, so the file is written outside any temporary folder.
        File file = new File("f:/junk.jpg");
        file.getParentFile().mkdirs();
        ImageIO.write(img, "jpg", file);

        FloatRasterTester.main(new String[0]);

        // "test" is the title of the frame the program opens. The image is taken from the first
        // ImageComponent in that frame.
        BufferedImage shown = Programs.shownImage("test");
        assertEquals(30, shown.getHeight());
        int top = shown.getRaster().getSample(10, 9, 0), bottom = shown.getRaster().getSample(10, 19, 0);
        int flat = shown.getRaster().getSample(10, 3, 0);
        // JPEG compression alters the samples, so the bounds leave about 15 levels of slack at
        // each extreme and around the mid-gray value of 128.
        assertTrue(top > 240 && bottom < 15, top + " " + bottom);
        assertTrue(Math.abs(flat - 128) < 15, "flat " + flat);
    }
}
