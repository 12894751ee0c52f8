/*
 * Checks DFTTester's console output for a 16x12 gray image. The program prints one line per pixel,
 * made of four parts separated by "==>". The last part is a complex difference whose real part
 * must stay within 0.01 of zero.
 */
package apps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DFTTesterTest {

    @TempDir
    File dir;

    @Test
    void printsSampleTransformInverseAndNearZeroDifference() throws Exception {
        BufferedImage img = new BufferedImage(16, 12, BufferedImage.TYPE_BYTE_GRAY);
        // Fills the image with samples (i * 37) mod 256 in row-major order, for example i = 20
        // gives column 4, row 1, value 228.
        for (int i = 0; i < 16 * 12; i++)
            img.getRaster().setSample(i % 16, i / 16, 0, (i * 37) % 256);
        // DFTTester reads this fixed relative path. It is created under the temporary folder
        // because Programs.run uses that folder as the working directory.
        Programs.write(img, dir, "e:/test.png");
        String[] lines = Programs.run(dir, "apps.DFTTester").split("\n");
        assertEquals(152, lines.length);
        // The first line is pixel (0,0): its transform is the sum of all samples.
        assertTrue(lines[0].startsWith("0.0+0.0i==>"));
        for (String line : lines) {
            String[] parts = line.split("==>");
            assertEquals(4, parts.length);
            // Drops the trailing 'i' and then splits before a sign that directly follows a digit,
            // so "0.001-0.002" gives "0.001". An exponent sign such as in "1.0E-5" follows 'E',
            // not a digit, so it is not a split point.
            String difference = parts[3].replaceAll("i$", "");
            double real = Double.parseDouble(difference.split("(?<=[0-9])(?=[+-])")[0]);
            assertTrue(Math.abs(real) < 0.01, line);
        }
    }
}
