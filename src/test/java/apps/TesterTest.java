/*
 * Runs the Tester program on a spec file: an op class name, a parameter count, one line for each
 * parameter, then one image URL per line. It checks the HTML written on standard output and the
 * numbered PNG files left in the working directory. The first spec lists the same image twice and
 * expects eight outputs, named test10 to test17. The second spec has no parameters and expects one
 * output and a complete page.
 */
package apps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TesterTest {

    @TempDir
    File dir;

    @Test
    void runsEveryParameterCombinationOnEveryImage() throws Exception {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        // One coloured pixel at (2,2) on a black 8x8 image, so each segmented output should keep
        // it non-black and leave the black corner black.
        img.setRGB(2, 2, 0x336699);
        String url = Programs.write(img, dir, "a.png").toURI().toString();
        Files.writeString(new File(dir, "spec.txt").toPath(), "evletix.ops.SegmentOp\n3\nint 0 1\ndouble 10 60\n"
                + "color rgb:0,0,0\n" + url + "\n" + url + "\n");

        String html = Programs.run(dir, "apps.Tester", "spec.txt");

        // Counts "<img src=\"test" occurrences: splitting on them gives one more piece than there
        // are matches.
        assertEquals(8, html.split("<img src=\"test").length - 1);
        for (int n = 10; n <= 17; n++) {
            BufferedImage out = ImageIO.read(new File(dir, "test" + n + ".png"));
            assertEquals(0, out.getRGB(0, 0) & 0xFFFFFF);
            assertNotEquals(0, out.getRGB(2, 2) & 0xFFFFFF);
        }
    }

    @Test
    void aSpecWithoutParametersRunsTheOpOncePerImageAndEnds() throws Exception {
        String url = Programs.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), dir, "a.png").toURI().toString();
        // A parameter count of 0 is followed directly by the image URL, with no parameter lines.
        Files.writeString(new File(dir, "spec.txt").toPath(), "evletix.ops.NullOp\n0\n" + url + "\n");

        String html = Programs.run(dir, "apps.Tester", "spec.txt");

        assertEquals(1, html.split("<img src=\"test").length - 1);
        // The page must be closed, which shows the program ran to the end instead of being stopped
        // by the 30-second limit in Programs.run.
        assertTrue(html.trim().endsWith("</html>"));
    }
}
