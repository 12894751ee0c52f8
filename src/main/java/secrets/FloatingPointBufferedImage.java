package secrets;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;

import evletix.scanners.Location;
import evletix.scanners.RasterScanner;

public class FloatingPointBufferedImage extends BufferedImage {
    
    public static ColorModel createColorModel(int bands){
        // Gray for one or two bands, sRGB for three or four, the even counts with alpha, over float
        // samples, matching the float data buffer of FPRaster.
        boolean alpha = bands % 2 == 0;
        return new ComponentColorModel(ColorSpace.getInstance(bands < 3 ? ColorSpace.CS_GRAY : ColorSpace.CS_sRGB), alpha, true,
                alpha ? Transparency.TRANSLUCENT : Transparency.OPAQUE, DataBuffer.TYPE_FLOAT);
    }
    
    public FloatingPointBufferedImage(int w, int h, int bands){
        super(createColorModel(bands), new FPRaster(w,h,bands), true, null);
    }
    
    public FloatingPointBufferedImage(BufferedImage src){
        this(src.getWidth(), src.getHeight(), src.getRaster().getNumBands());
        // Copies through getSampleFloat and the float setSample, so fractional values are kept and
        // FPRaster records the copy's min and max.
        for(Location pt : new RasterScanner(src, true)){
            float sample = src.getRaster().getSampleFloat(pt.col, pt.row, pt.band);
            getRaster().setSample(pt.col, pt.row, pt.band,sample);
        }
    }
}
