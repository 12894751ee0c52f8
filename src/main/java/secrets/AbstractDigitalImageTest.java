/*
 * Round-trips a PNG through one AbstractDigitalImage implementation and shows the result, so how
 * that implementation stores samples can be checked by eye. main copies the first three bands
 * sample by sample into the chosen image, then copies them back into a new TYPE_INT_RGB image
 * displayed in a frame.
 */
package secrets;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import evletix.digitalimages.AbstractDigitalImage;
import evletix.digitalimages.ArrayDigitalImage;
import evletix.digitalimages.LinearArrayDigitalImage;
import evletix.digitalimages.PackedPixelImage;
import evletix.gui.ImageComponent;

public class AbstractDigitalImageTest {
    
    public static int clamp(int v){
        // Keeps only the low eight bits, so 300 becomes 44 and -1 becomes 255.
        return v&0xFF;
    }
    
    public static void main(String[] args) throws IOException
    {
        final BufferedImage in = ImageIO.read(new File("c:/temp/test.png"));
        // Picks the implementation in the switch below (0 array, 1 linear array, 2 packed pixels);
        // any other value returns without copying anything.
        final int testNumber = 2;
        final int WIDTH = in.getWidth();
        final int HEIGHT = in.getHeight();
        
        AbstractDigitalImage im;
        switch(testNumber){
            case 0:
                im = new ArrayDigitalImage(WIDTH,HEIGHT,3);
                break;
            case 1:
                im = new LinearArrayDigitalImage(WIDTH,HEIGHT,3);
                break;
            case 2:
                im = new PackedPixelImage(WIDTH,HEIGHT,3);
                break;
            default:
                return;
        }
        
        for(int col=0; col<WIDTH; col++){
            for(int row=0; row<HEIGHT; row++){
                // The source must have at least three bands, because bands 0 to 2 are read from
                // it.
                for(int band=0; band<3; band++){
                    im.setSample(col, row, band, in.getRaster().getSample(col, row, band));
                }
            }
        }
        
        BufferedImage out = new BufferedImage(WIDTH,HEIGHT,BufferedImage.TYPE_INT_RGB);
        for(int col=0; col<WIDTH; col++){
            for(int row=0; row<HEIGHT; row++){
                for(int band=0; band<3; band++){                    
                    out.getRaster().setSample(col, row, band, im.getSample(col, row, band));
                }
            }
        }
        ImageComponent.showInFrame("Result", out);
    }
    
    
}
