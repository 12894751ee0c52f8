/*
 * Finds strong edges in an image and draws their gradient vectors. main converts the input to gray
 * and computes a horizontal and a vertical central difference per pixel into row-major arrays
 * indexed y*width+x. It sorts pixel indices by gradient magnitude, then greedily keeps the
 * strongest ones that lie more than DELTA pixels from every kept one in at least one axis. Each
 * kept vector is scaled against a reference magnitude, drawn in red on the original image saved as
 * PNG, and printed as an SVG line on standard output.
 */
package apps;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorConvertOp;
import java.awt.image.Raster;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.Comparator;
import java.util.TreeSet;

import javax.imageio.ImageIO;

/**
 * Application for computing image gradients and drawing them, as much as for
 * generating artwork from input images
 */
class GradientDrawing {

   public static void set(float[] data, int val, int x, int y, int width)
   {
      // Stores in row-major order; the int value is widened to float.
      data[y * width + x] = val;
   }

   public static float[] getGradientX(BufferedImage src, int band)
   {
      Raster raster = src.getRaster();
      float[] result = new float[src.getWidth() * src.getHeight()];
      for (int x = 0; x < src.getWidth(); x++)
      {
         for (int y = 0; y < src.getHeight(); y++)
         {
            int val = 0;
            // Sums right-minus-left differences over the three rows around the pixel, then divides
            // by 6. A neighbor outside the raster throws before val changes, so that row adds
            // nothing. Columns 0 and width-1 always get 0, and the top and bottom rows use two
            // rows with the same divisor. Left 10 and right 70 in all three rows give 180/6 = 30.
            for (int dy = -1; dy <= 1; dy++)
            {
               try
               {
                  int s1 = -raster.getSample(x - 1, y + dy, band);
                  int s2 = raster.getSample(x + 1, y + dy, band);
                  val += s1 + s2;
               }
               catch (ArrayIndexOutOfBoundsException e)
               {
               }
            }
            set(result, val/6, x, y, src.getWidth());
         }
      }
      return result;
   }

   public static float[] getGradientY(BufferedImage src, int band)
   {
      Raster raster = src.getRaster();
      float[] result = new float[src.getWidth() * src.getHeight()];
      for (int x = 0; x < src.getWidth(); x++)
      {
         for (int y = 0; y < src.getHeight(); y++)
         {
            int val = 0;
            // Same scheme as getGradientX with the axes swapped: bottom-minus-top differences over
            // the three columns around the pixel, divided by 6, so rows 0 and height-1 get 0.
            for (int dx = -1; dx <= 1; dx++)
            {
               try
               {
                  int s1 = -raster.getSample(x + dx, y - 1, band);
                  int s2 = raster.getSample(x + dx, y + 1, band);
                  val += s1 + s2;
               }
               catch (ArrayIndexOutOfBoundsException e)
               {
               }
            }
            set(result, val/6, x, y, src.getWidth());
         }
      }
      return result;
   }

   public static void printMinMax(BufferedImage src)
   {
      int min = Integer.MAX_VALUE, max = 0;
      for (int x = 0; x < src.getWidth(); x++)
      {
         for (int y = 0; y < src.getHeight(); y++)
         {
            // Only band 0 is examined; the result is printed as min,max.
            int sample = src.getRaster().getSample(x, y, 0);
            if (sample < min)
            {
               min = sample;
            }
            if (sample > max)
            {
               max = sample;
            }
         }
      }
      System.out.println(min + "," + max);
   }

   public static class MinMax {

      float min, max;

      MinMax(float min, float max)
      {
         this.min = min;
         this.max = max;
      }

      public float getMin()
      {
         return min;
      }

      public float getMax()
      {
         return max;
      }
   }

   public static MinMax getMinMax(float[] data)
   {
      // max starts at 0, so data with no positive value reports 0 as its max. An empty array gives
      // Float.MAX_VALUE and 0.
      float min = Float.MAX_VALUE;
      float max = 0;
      for (float f : data)
      {
         if (f < min)
            min = f;
         if (f > max)
            max = f;
      }
      return new MinMax(min, max);
   }

   public static double mag(double x, double y)
   {
      return Math.sqrt(x * x + y * y);
   }

   public static void svgImage(BufferedImage src, File file)
   {
      System.out.println("<g");
      System.out.println("inkscape:label=\"Layer 1\"");
      System.out.println("inkscape:groupmode=\"layer\"");
      System.out.println("id=\"layer1\">");
      System.out.println("<image xlink:href=\"" + file.getAbsolutePath() + "\" sodipodi:absref=\"" + file.getAbsolutePath() +
                         "\" width=\"" + src.getWidth() + "\" height=\"" + src.getHeight() + "\" id=\"image1930" +
                         "\" x=\"0\" y=\"0\"/>");
      System.out.println("</g>");
   }

   public static void svgHeader() throws Exception
   {
      BufferedReader fin = new BufferedReader(new FileReader(new File("c:/temp/inkscapeHeader.svg")));
      String line;
      while ((line = fin.readLine()) != null)
      {
         System.out.println(line);
      }
      fin.close();
   }

   public static void svgTrailer()
   {
      System.out.println("</svg>");
   }

   public static void svgLine(float x1, float y1, float x2, float y2)
   {
      System.out.println("<line x1=\"" + x1 + "\" y1=\"" + y1 + "\" x2=\"" + x2 + "\" y2=\"" + y2 +
                         "\" style=\"stroke:rgb(255,180,0);stroke-width:1\"/>");
   }

   public static class VComparator implements Comparator<Integer> {

      private float[] xs, ys;

      public VComparator(float[] xs, float[] ys)
      {
         this.xs = xs;
         this.ys = ys;
      }

      public int compare(Integer i1, Integer i2)
      {
         // A larger magnitude sorts first, because a positive difference returns -1, so indices
         // come out in descending magnitude. Exact ties compare equal.
         float diff = (float) (mag(xs[i1], ys[i1]) - mag(xs[i2], ys[i2]));
         if (diff < 0)
         {
            return 1;
         }
         if (diff > 0)
         {
            return -1;
         }
         return 0;
      }

      @Override
      public boolean equals(Object other)
      {
         return false;
      }
   }

   public static Integer[] sortVectors(float[] xs, float[] ys)
   {
      Integer[] result = new Integer[xs.length];
      for (int i = 0; i < result.length; i++)
         result[i] = i;
      // Arrays.sort on objects is stable, so indices of equal magnitude keep ascending order.
      Arrays.sort(result, new VComparator(xs, ys));
      return result;
   }
   public static int DELTA = 15;

   public static boolean isViable(int i, TreeSet<Integer> vs, int srcWidth)
   {
      // Quotient and remainder give the two axes of the pixel, and both use the same DELTA bound,
      // so the test is symmetric. A chosen index blocks a square of side 2*DELTA+1 around itself;
      // DELTA 15 blocks 31 by 31 pixels. Each call scans every chosen index.
      int x1 = i / srcWidth, y1 = i % srcWidth;
      for (Integer j : vs)
      {
         int x2 = j / srcWidth, y2 = j % srcWidth;
         double dx = Math.abs(x1 - x2), dy = Math.abs(y1 - y2);
         if (dx <= DELTA && dy <= DELTA)
            return false;
      }
      return true;
   }

   public static TreeSet<Integer> getTopVectors(Integer[] sorted, float[] xs, float[] ys, int num, int srcWidth)
   {
      TreeSet<Integer> result = new TreeSet<Integer>();
      // Greedy pick: the inner while skips every candidate too close to one already chosen. result
      // therefore holds the strongest mutually separated indices, at most num of them, and fewer
      // if the sorted list runs out.
      for (int stepper = 0; result.size() < num && stepper < sorted.length; stepper++)
      {
         while (stepper < sorted.length && !isViable(sorted[stepper], result, srcWidth))
            stepper++;
         if (stepper < sorted.length)
            result.add(sorted[stepper]);
      }
      return result;
   }

   public static void main(String[] args) throws Exception
   {
      // Arguments in order: input image, DELTA, line length, number of vectors, and the output
      // base name to which .png is appended.
      BufferedImage srcIn = ImageIO.read(new File(args[0]));
      BufferedImageOp op = new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY), null);
      BufferedImage src = op.filter(srcIn, null);

      float[] xs = getGradientX(src, 0);
      float[] ys = getGradientY(src, 0);

      MinMax rangeX = getMinMax(xs);
      MinMax rangeY = getMinMax(ys);
      // Combines the largest x and the largest y component, which may come from different pixels,
      // into the reference that every vector is divided by.
      float maxMagnitude = (float) Math.sqrt(rangeX.getMax() * rangeX.getMax() + rangeY.getMax() * rangeY.getMax());

      DELTA = Integer.parseInt(args[1]);
      float length = Float.parseFloat(args[2]);

      Graphics gin = srcIn.getGraphics();

      Integer[] sorted = sortVectors(xs, ys);
      TreeSet<Integer> drawableLines = getTopVectors(sorted, xs, ys, Integer.parseInt(args[3]), src.getWidth());

      gin.setColor(Color.red);
      // The SVG document goes to standard output: a header copied from a fixed file, the image
      // element, one line per vector, then the closing tag.
      svgHeader();
      svgImage(src, new File(args[0]));
      for (Integer i : drawableLines)
      {
         float dx = xs[i];
         float dy = ys[i];
         // Decodes the row-major index back to row y and column x.
         int y = i / src.getWidth();
         int x = i % src.getWidth();
         // A vector of (30, 40) with maxMagnitude 100 and length 20 becomes (6, 8).
         dx = dx * length / maxMagnitude;
         dy = dy * length / maxMagnitude;
         svgLine(x, y, x + dx, y + dy);
         // Lines go onto the original color image, not the gray copy. The SVG line keeps
         // fractional ends, while this one truncates them to int.
         gin.drawLine(x, y, (int) (x + dx), (int) (y + dy));
      }
      svgTrailer();
      ImageIO.write(srcIn, "PNG", new File(args[4] + ".png"));
   }
}
