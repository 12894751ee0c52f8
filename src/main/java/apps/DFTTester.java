package apps;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import evletix.utilities.Complex;

/**
 * This creates a 2D Discrete Fourier Transform that returns an array
 * of complex number, representing <i>f(i,j)</i> given <i>F(u,v)</i>
 */
public class DFTTester {

   /**
    * Computes a 2D DFT for the 2D input complex array.
    *  
    * @param src Input array of complex numbers.  The outer index refers to rows in a raster.
    * @param type Sign used in the exponent. (Use -1 for forward transform, and 1 for inverse transform)
    * @return 2D DFT for the input 2D array
    */
   public static Complex[][] dft(Complex[][] src, int type)
   {
      // Assumes a rectangular array with rows as the outer index. An empty outer array throws.
      int width = src[0].length, height = src.length;
      Complex[][] result = new Complex[height][width];

      // Direct evaluation. Each of the w*h outputs sums over all w*h inputs, so a 64x64 image
      // costs about 16.7 million terms.
      for (int u = 0; u < width; u++)
      {
         for (int v = 0; v < height; v++)
         {
            Complex coefficient = new Complex();
            for (int x = 0; x < width; x++)
            {
               for (int y = 0; y < height; y++)
               {
                  double exp = type * 2 * Math.PI * ((float) (u * x) / width + (float) (v * y) / height);
                  double real = Math.cos(exp);
                  // The basis is cos(exp) + i*sin(exp), so type is the sign of the exponent. It is kept
                  // in float precision.
                  double imag = Math.sin(exp);
                  Complex basis = new Complex((float)real, (float)imag);
                  coefficient = coefficient.plus(src[y][x].times(basis) );
               }
            }
            // Only the type 1 pass divides by w*h. A -1 pass followed by a 1 pass therefore
            // returns the input, up to float rounding.
            if (type == 1)
               coefficient = coefficient.multiply(1f / (width * height));
            result[v][u] = coefficient;
         }
      }
      return result;
   }

   /**
    * Converts a BufferedImage into a 2D Complex Array, using band #0.
    *  
    * @param img Source image to convert
    * @return 2D Complex array
    */
   public static Complex[][] toComplex(BufferedImage img)
   {
      // Band 0 becomes the real part; the imaginary part is zero. Indexed [row][col] to match dft.
      Complex[][] result = new Complex[img.getHeight()][img.getWidth()];
      for (int col = 0; col < img.getWidth(); col++)
      {
         for (int row = 0; row < img.getHeight(); row++)
         {
            result[row][col] = new Complex(img.getRaster().getSample(col, row, 0), 0.0f);
         }
      }
      return result;
   }

   /**
    * Simple test for the forward and inverse DFT
    */
   public static void main(String[] args) throws IOException
   {
      // Prints each sample, its transform, its round trip and the difference, column by column.
      // Returns after 152 lines.
      BufferedImage img = ImageIO.read(new File("e:/test.png"));
      Complex[][] a = toComplex(img), b = dft(a, -1), c = dft(b, 1);
      int valsToPrint = 150;
      for (int col = 0; col < img.getWidth(); col++)
      {
         for (int row = 0; row < img.getHeight(); row++)
         {
            System.out.println(a[row][col] + "==>" + b[row][col] + "==>" + c[row][col] + "==>" + (a[row][col].minus(c[row][col])));
            if (valsToPrint-- < 0)
            {
               return;
            }
         }
      }
   }
}
