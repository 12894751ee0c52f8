/*
 * Runs an image operation over every combination of parameter values and prints an HTML gallery of
 * the results to standard output. main reads a spec file: a class name, a parameter count, one
 * line per parameter with a type keyword followed by values, then image URLs, one per line. For
 * each image, Combinations walks the Cartesian product of the value lists and getParameters turns
 * each index tuple into arguments. getOp then tries the class's public constructors with those
 * arguments, and writeTest filters the image, saves a numbered PNG and prints its entry. Parameter
 * lines must follow the constructor's argument order.
 */
package apps;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;

import javax.imageio.ImageIO;

public class Tester {

   /**
    * Starts at 10 and increases on every call, so the outputs are test10.png, test11.png and so
    * on, never reused within one run.
    */
   private static int fileCounter = 10;

   private static String nextFile()
   {
      return "test" + fileCounter++ + ".png";
   }

   private static void writeTest(BufferedImageOp op, BufferedImage src, Object[] parameters)
   {
      String fName = nextFile();
      File file = new File(fName);
      try
      {
         // Filter or write failures are swallowed. The HTML entry is still printed and names a
         // file that may not exist.
         BufferedImage dest = op.filter(src, null);
         ImageIO.write(dest, "PNG", file);
      }
      catch(Exception e){
         
      }
      System.out.println("<div class=\"test\">");
      System.out.println("\t<img src=\"" + fName + "\"/>");
      System.out.println("<div class=\"params\">");
      System.out.print("[");
      for(Object val:parameters)
         System.out.print(val + ",&nbsp;&nbsp;");
      System.out.print("]");
      System.out.println("</div></div>");
   }

   private static void writeHeader(String line)
   {
      System.out.println("<div class=\"test\">");
      System.out.println("\t<img src=\"" + line + "\"/>");
      System.out.println("<div class=\"params\">Source Image </div>");
      System.out.println("</div>");
   }

   /**
    * Odometer over index tuples; the last position varies fastest. Bounds {2,3} give (0,0) (0,1)
    * (0,2) (1,0) (1,1) (1,2). Position 0 is never reset, so reaching its bound ends iteration. An
    * empty value list ends it immediately. With no positions the one empty tuple is given, then
    * iteration ends.
    */
   private static class Combinations implements Iterator<int[]> {

      /**
       * current is the tuple that next() hands out; bounds holds the size of each value list.
       */
      int[] current, bounds;
      int k;
      /**
       * Set once the odometer carries out of position 0, which also covers the case with no
       * positions.
       */
      boolean wrapped;

      Combinations(List<List<?>> items)
      {
         k = items.size();
         current = new int[k];
         bounds = new int[k];
         for (int i = 0; i < k; i++)
         {
            bounds[i] = items.get(i).size();
         }
      }

      public boolean hasNext()
      {
         if (wrapped)
         {
            return false;
         }
         // A bound of zero makes current[i] >= bounds[i] at once, which ends an empty product.
         for (int i = 0; i < bounds.length; i++)
         {
            if (current[i] >= bounds[i])
            {
               return false;
            }
         }
         return true;
      }

      public int[] next()
      {
         if (!hasNext())
            throw new RuntimeException();
         int[] result = new int[k];
         // Copies the tuple before advancing, because the loop below changes current in place.
         System.arraycopy(current, 0, result, 0, k);
         for (int j = k - 1; j >= 0; j--)
         {
            current[j]++;
            if (current[j] < bounds[j])
            {
               return result;
            }
            if (j != 0)
            {
               current[j] = 0;
            }
         }
         wrapped = true;
         return result;
      }

      public void remove()
      {
         throw new UnsupportedOperationException("Not supported yet.");
      }
   }

   public static List<Double> getDoubles(String doubles)
   {
      Scanner scanner = new Scanner(doubles);
      List<Double> result = new LinkedList<Double>();
      // Skips the type keyword. Every remaining token must parse as the requested type, or Scanner
      // throws.
      scanner.next();
      while (scanner.hasNext())
      {
         result.add(scanner.nextDouble());
      }
      return result;
   }

   public static List<Float> getFloats(String floats)
   {
      Scanner scanner = new Scanner(floats);
      List<Float> result = new LinkedList<Float>();
      scanner.next();
      while (scanner.hasNext())
      {
         result.add(scanner.nextFloat());
      }
      return result;
   }

   public static List<Integer> getInts(String integers)
   {
      Scanner scanner = new Scanner(integers);
      List<Integer> result = new LinkedList<Integer>();
      scanner.next();
      while (scanner.hasNext())
      {
         result.add(scanner.nextInt());
      }
      return result;
   }

   public static List<Color> getColors(String rawColors)
   {
      List<Color> result = new LinkedList<Color>();
      // Splits on single spaces, so each color must be one token with no spaces; index 0 is the
      // type keyword.
      String[] colors = rawColors.split(" ");
      for (int i = 1; i < colors.length; i++)
      {
         result.add(getColor(colors[i]));
      }
      return result;
   }

   public static BufferedImageOp getOp(Constructor[] constructors, Object[] parameters)
   {
      for (Constructor cons : constructors)
      {
         try
         {
            // A constructor whose argument count or types don't match throws and is skipped. The
            // first one that succeeds wins, in the order reflection lists them, and null is
            // returned when none accepts the parameters.
            BufferedImageOp op = (BufferedImageOp) cons.newInstance(parameters);
            if (op == null)
            {
               continue;
            }
            return op;
         }
         catch (Exception e)
         {
            
         }
      }
      return null;
   }

   public static Object[] getParameters(List<List<?>> args, int[] selections)
   {
      Object[] parameters = new Object[selections.length];
      for (int i = 0; i < selections.length; i++)
      {
         // selections[i] indexes the value list of parameter i; LinkedList.get walks the list to
         // reach it.
         parameters[i] = args.get(i).get(selections[i]);
      }
      return parameters;
   }

   public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
      //get test info and parameter set
      File f = new File(args[0]);
      BufferedReader fin = new BufferedReader(new FileReader(f));
      String className = fin.readLine().trim();
      // The second line gives how many parameter lines follow.
      int numParams = Integer.parseInt(fin.readLine().trim());
      List<List<?>> combinations = new LinkedList<List<?>>();
      for (int p = 0; p < numParams; p++)
      {
         // Lower-casing lets type keywords match in any case. A line with an unknown keyword adds
         // no list, leaving fewer lists than numParams.
         String line = fin.readLine().toLowerCase();
         if (line.startsWith("double"))
         {
            combinations.add(getDoubles(line));
         }
         else if (line.startsWith("int"))
         {
            combinations.add(getInts(line));
         }
         else if (line.startsWith("color"))
         {
            combinations.add(getColors(line));
         }
         else if (line.startsWith("float"))
         {
            combinations.add(getFloats(line));
         }
      }
      //construct op
      Class opClass = ClassLoader.getSystemClassLoader().loadClass(className);
      Constructor[] constructors = opClass.getConstructors();

      System.out.println("<!doctype html><head><link href=\"test.css\" rel=\"stylesheet\" type=\"text/css\"\"/><head><body>");

      String line;
      while ((line = fin.readLine()) != null)
      {
         // Each remaining line is read as a URL, so local images need a file: URL.
         BufferedImage src = ImageIO.read(new URL(line));
         writeHeader(line);
         // A fresh iterator is needed for each image because Combinations cannot be reset.
         Combinations tests = new Combinations(combinations);
         while (tests.hasNext())
         {
            int[] input = tests.next();
            Object[] parameters = getParameters(combinations, input);
            BufferedImageOp op = getOp(constructors, parameters);
            if (op != null)
            {
               writeTest(op, src, parameters);
            }
         }
      }

      fin.close();
      System.out.println("<body></html>");
   }

   private static Color getColor(String string)
   {
      string = string.toLowerCase().trim();
      boolean isRGB = string.startsWith("rgb");
      // Drops the first four characters, a prefix such as "rgb(", then reads three integers
      // separated by commas or spaces.
      string = string.substring(4);
      Scanner s = new Scanner(string);
      s.useDelimiter("[, ]");
      int b1 = s.nextInt(),
              b2 = s.nextInt(),
              b3 = s.nextInt();
      if (isRGB)
      {
         return new Color(b1, b2, b3);
      }
      else //HSV
      {
         // HSV components are given on a 0..255 scale and divided by 255 into the 0..1 range
         // HSBtoRGB expects. Components 0, 255, 255 give pure red.
         return new Color(Color.HSBtoRGB(b1 / 255f, b2 / 255f, b3 / 255f));
      }
   }
}
