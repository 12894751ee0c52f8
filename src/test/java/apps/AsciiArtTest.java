/*
 * Runs the AsciiArt program on small known inputs in a temporary folder and checks the result. It
 * converts an image to text one character per pixel, with dark pixels giving '@', white giving
 * space and mid-gray giving ':'. It converts text back to an image whose width is the longest line
 * and whose height is the line count. It also checks that a bad mode or a wrong argument count
 * prints the usage text.
 */
package apps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AsciiArtTest {

    @TempDir
    File dir;

    /** Black left half, white right half, and a mid-gray last row. */
    private BufferedImage image() {
        // 6x3 image: rows 0 and 1 are black in columns 0 to 2 and white in columns 3 to 5, and row
        // 2 is gray 128 throughout, so the expected text lines are "@@@   " twice, then "::::::".
        BufferedImage img = new BufferedImage(6, 3, BufferedImage.TYPE_INT_RGB);
        for (int c = 0; c < 6; c++) {
            img.setRGB(c, 0, c < 3 ? 0 : 0xFFFFFF);
            img.setRGB(c, 1, c < 3 ? 0 : 0xFFFFFF);
            img.setRGB(c, 2, new Color(128, 128, 128).getRGB());
        }
        return img;
    }

    @Test
    void toTextWritesOneCharacterPerPixelDarkDense() throws Exception {
        File in = Programs.write(image(), dir, "in.png");
        File out = new File(dir, "out.txt");
        // The mode is given in lower case here and in upper case in the next test, so both
        // spellings must be accepted.
        AsciiArt.main(new String[] {"to-text", in.getPath(), out.getPath()});
        List<String> lines = Files.readAllLines(out.toPath());
        assertEquals(List.of("@@@   ", "@@@   ", "::::::"), lines);
    }

    @Test
    void fromTextWritesAnImageOfTheTextSize() throws Exception {
        File in = new File(dir, "in.txt");
        // Two lines of lengths 3 and 1, which gives a 3x2 image.
        Files.writeString(in.toPath(), "@@ \n@\n");
        File out = new File(dir, "back.png");
        AsciiArt.main(new String[] {"FROM-TEXT", in.getPath(), out.getPath()});
        BufferedImage back = ImageIO.read(out);
        assertEquals(3, back.getWidth());
        assertEquals(2, back.getHeight());
        // The short line is padded with '@', so it matches the '@' of the first line.
        assertEquals(back.getRaster().getSample(0, 0, 0), back.getRaster().getSample(2, 1, 0));
        // The '@' pixel must have a larger sample than the pixel made from the space in the first
        // line.
        assertTrue(back.getRaster().getSample(0, 0, 0) > back.getRaster().getSample(2, 0, 0));
    }

    @Test
    void wrongModeOrArgumentCountPrintsUsage() throws Exception {
        // Runs in its own JVM through Programs.run, which returns only standard output. An unknown
        // mode with three arguments, and a valid mode with no file arguments, must both begin
        // their output with the usage text.
        assertTrue(Programs.run(dir, "apps.AsciiArt", "BOGUS", "a", "b").startsWith("Usage:"));
        assertTrue(Programs.run(dir, "apps.AsciiArt", "TO-TEXT").startsWith("Usage:"));
    }
}
