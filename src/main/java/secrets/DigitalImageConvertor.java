/*
 * Converts between BufferedImage and DigitalImage by copying each sample that a RasterScanner
 * visits: toDigitalImage fills a new IndexBasedImage, and toBufferedImage fills a new TYPE_INT_RGB
 * image.
 */
package secrets;

import java.awt.image.BufferedImage;

import evletix.digitalimages.DigitalImage;
import evletix.digitalimages.IndexBasedImage;
import evletix.scanners.Location;
import evletix.scanners.RasterScanner;

public class DigitalImageConvertor {
    
    public DigitalImage toDigitalImage(BufferedImage im){
        DigitalImage result = new IndexBasedImage(im.getWidth(),im.getHeight());
        for(Location pt : new RasterScanner(im,true)){
            result.setSample(pt.col, pt.row, pt.band, im.getRaster().getSample(pt.col, pt.row, pt.band));
        }
        return result;
    }
    
    public BufferedImage toBufferedImage(DigitalImage im){
        BufferedImage result = new BufferedImage(im.getWidth(), im.getHeight(),BufferedImage.TYPE_INT_RGB);
        // Scans the new RGB image, not the source, so the locations visited follow the result's
        // size and bands.
        for(Location pt : new RasterScanner(result,true)){
            result.getRaster().setSample(pt.col, pt.row,pt.band, im.getSample(pt.col, pt.row, pt.band));
        }
        return result;
    }
}
