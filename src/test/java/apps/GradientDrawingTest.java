/*
 * Runs GradientDrawing on a 64x48 image of a blue ellipse on white, in its own JVM with a
 * temporary working directory. The program prints an SVG document on standard output and writes
 * lines.png. The SVG must parse as XML with an svg root and ten line elements. The PNG must
 * contain at least ten pure red pixels.
 */
package apps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

class GradientDrawingTest {

    @TempDir
    File dir;

    @Test
    void writesWellFormedSvgAndRedLines() throws Exception {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 64, 48);
        g.setColor(Color.blue);
        g.fillOval(10, 8, 40, 30);
        Programs.write(img, dir, "in.png");
        // The program reads its SVG header from this fixed relative path, so the header resource
        // is copied there under the working directory.
        new File(dir, "c:/temp").mkdirs();
        Files.copy(getClass().getResourceAsStream("/inkscapeHeader.svg"), new File(dir, "c:/temp/inkscapeHeader.svg").toPath());

        String svg = Programs.run(dir, "apps.GradientDrawing", "in.png", "5", "20", "10", "lines");

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // With namespace awareness enabled, DOM fills in local names; without it getLocalName
        // returns null and the root check would fail.
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)));
        assertEquals("svg", doc.getDocumentElement().getLocalName());
        assertEquals(10, doc.getElementsByTagName("line").getLength());
        BufferedImage drawn = ImageIO.read(new File(dir, "lines.png"));
        int red = 0;
        // Counts pixels whose RGB is exactly 0xFF0000; any other shade of red does not count.
        for (int y = 0; y < 48; y++)
            for (int x = 0; x < 64; x++)
                if ((drawn.getRGB(x, y) & 0xFFFFFF) == 0xFF0000)
                    red++;
        assertTrue(red >= 10);
    }
}
