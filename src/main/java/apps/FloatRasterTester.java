/*
 * Reads a fixed test image, applies a VerticalGradientOp constructed with 0, and shows the
 * resulting image in a window.
 */
package apps;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import evletix.gui.ImageComponent;
import evletix.ops.VerticalGradientOp;

/**
 * Displays the vertical gradient of a test image
 */
public class FloatRasterTester {

   public static void main(String[] args) throws IOException
   {
      BufferedImage src = ImageIO.read(new File("f:/junk.jpg"));
      VerticalGradientOp op = new VerticalGradientOp(0);
      ImageComponent.showInFrame("test", op.filter(src, null));

   }
}
