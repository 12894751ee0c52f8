/*
 * Converts between images and text art. TO-TEXT maps each gray sample to a character from a ramp
 * ordered from sparse to dense. FROM-TEXT renders each character of a text file in a fixed font
 * and turns its ink coverage into one gray sample of a PNG. main picks the direction from the
 * first argument and passes both files to the matching converter. convertToImage must set the
 * shared buffer before any toSample call, because toSample draws into it.
 */
package apps;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.imageio.ImageIO;

import evletix.gui.ImageComponent;
import evletix.ops.BandExtractOp;
import evletix.scanners.Location;
import evletix.scanners.RasterScanner;
import evletix.utilities.SimpleColorModel;

/**
 * Converts an image to text (and back)
 */
public class AsciiArt {

   /** Explains how to use this application */
   public static void usage() {
      System.out.println("Usage: [TO-TEXT|FROM-TEXT] INPUTFILE OUTPUTFILE");
      // Exits after printing, so a caller never continues past a usage call.
      System.exit(0);
   }

   public static boolean isToText(String mode)
   {
      // Upper-casing lets the mode match in any letter case, such as "to-text".
      mode = mode.toUpperCase();
      if(mode.equals("TO-TEXT"))
         return true;
      else if(mode.equals("FROM-TEXT"))
         return false;
      else
      {
         usage();
         return false;//probably never called
      }
   }
   public static void main(String[] args) throws Exception
   {
      if(args.length != 3)
         usage();
      boolean convertToText = isToText(args[0]);
      File fin = new File(args[1]);
      File fout = new File(args[2]);
      if(convertToText)
         convertToText(fin,fout);
      else
         convertToImage(fin,fout);
   }

   private static String font = " `.^-:;/+*%@";

   private static char toText(int s)
   {
      // Scales 0..255 onto the twelve ramp indices, then reverses the index so dark samples pick
      // dense characters. 0 gives 0 then 11, '@'; 128 gives 6 then 5, ':'; 255 gives 11 then 0, a
      // space.
      s = s*font.length()/256;
      s = font.length()-1-s;
      return font.charAt(s);
   }

   private static void convertToText(File fin, File fout) throws IOException
   {
      BufferedImage src = ImageIO.read(fin);
      PrintWriter writer = new PrintWriter(new FileWriter(fout));

      // Produces the gray version whose samples are read below.
      src = (new BandExtractOp(SimpleColorModel.GRAY, 0)).filter(src, null);
      for (Location pt : new RasterScanner(src, false))
      {
         int sample = src.getRaster().getSample(pt.col, pt.row, pt.band);
         writer.print(toText(sample));
         // A newline follows every sample in the last column, so each image row becomes one text
         // line.
         if(pt.col == src.getWidth() - 1)
            writer.println();
      }
      writer.close();
   }

   /**
    * A position past the end of a line, or a null line, reads as '@'.
    */
   private static char getChar(String line, int index)
   {
      try {
         return line.charAt(index);
      }
      catch (Exception e) {
         return '@';
      }
   }

   private static int framesShown = 0;
   private static int toSample(char c)
   {
      Graphics2D g = buffer.createGraphics();
      g.setFont(fontObject);
      g.setColor(Color.white);
      g.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());
      g.setColor(Color.black);
      int count = 0;

      String s = "" + c;
      FontMetrics fm = g.getFontMetrics();
      // Places the glyph near the buffer's right edge with its baseline one font height down,
      // drawn black over the white fill above.
      int x = buffer.getWidth() - fm.stringWidth(s) - 5;
      int y = fm.getHeight();
      g.drawString(s, x, y);
      buffer.createGraphics().drawString(s, x, y);

      // Shows at most ten randomly chosen rendered glyphs: framesShown counts the chosen ones.
      if (Math.random() < 0.02 && framesShown++ < 10)
         ImageComponent.showInFrame("char: " + c, buffer);

      for (Location pt : new RasterScanner(buffer, false))
      {
         // In the binary buffer, sample 0 is black ink.
         if (buffer.getRaster().getSample(pt.col, pt.row, 0) == 0)
         {
            count++;
         }
      }
      // Ink fraction times 255*25, clamped to 255. With 20 black pixels in a 1000-pixel buffer,
      // 20*255*25/1000 gives 127. Coverage of 4% or more reaches 255, so more ink gives a higher
      // sample.
      int result = (int) ((double) (count * 255 * 25) / (buffer.getWidth() * buffer.getHeight()));
      return Math.min(result, 255);
   }

   public static Font fontObject = new Font("Dialog", Font.PLAIN, 50);
   public static BufferedImage buffer;

   private static void convertToImage(File fin, File fout) throws IOException
   {
      //calculate image dimensions
      int width = 0, height = 0;
      BufferedReader reader = new BufferedReader(new FileReader(fin));
      String line;
      // This first pass only measures: width is the longest line and height is the line count. An
      // empty file gives a zero size, which the BufferedImage constructor rejects.
      while ((line = reader.readLine()) != null)
      {
         if (line.length() > width)
         {
            width = line.length();
         }
         height++;
      }
      reader.close();
      BufferedImage dest = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);

      Graphics2D g = dest.createGraphics();
      FontRenderContext context = g.getFontRenderContext();
      Rectangle2D bounds = fontObject.getMaxCharBounds(context);
      // Sized to the font's largest character bounds so any glyph fits. The binary type keeps
      // every sample at 0 or 1.
      buffer = new BufferedImage((int) bounds.getWidth(), (int) bounds.getHeight(), BufferedImage.TYPE_BYTE_BINARY);

      // The second pass reopens the file. getChar fills the columns of shorter lines with '@'.
      reader = new BufferedReader(new FileReader(fin));
      for (int r = 0; r < height; r++)
      {
         line = reader.readLine();
         for (int c = 0; c < width; c++)
         {
            dest.getRaster().setSample(c, r, 0, toSample(getChar(line, c)));
         }
      }
      reader.close();
      ImageIO.write(dest, "PNG", fout);
   }

}
