/*
 * A WritableRaster over float samples that records the smallest and largest values written and
 * maps each stored float to an int when read. The float setSample updates min and max, and
 * setProcessingMode turns them into a gain and bias. For the scaling modes to use the final range,
 * setProcessingMode must therefore be called after the data is written. getSample applies the gain
 * and bias, and also the absolute value in ABS mode, before truncating; getPixels and getSamples
 * both read through it.
 */
package secrets;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferFloat;
import java.awt.image.WritableRaster;

import evletix.scanners.Location;
import evletix.scanners.RasterScanner;

public class FPRaster extends WritableRaster{
    /**
     * Starts at opposite infinities so the first written value sets both bounds.
     */
    private float min = Float.POSITIVE_INFINITY;
    private float max = Float.NEGATIVE_INFINITY;
    
    public static final int NONE = 0;
    public static final int SCALE_OPTIMAL = 1;
    public static final int SCALE_ABOUT_ZERO = 2;
    public static final int ABS = 3;
    
    private int mode = NONE;
    
    private float bias = 0;
    private float gain = 1;
    
    @Override
    public int[] getSamples(int x, int y, int w, int h, int b, int[] result){
        System.out.println("GETTING SAMPLES");
        if(result==null)
            result = new int[w*h];
        int i=0;
        for(Location pt : new RasterScanner(new Rectangle(x,y,w,h))){
            result[i++] = getSample(pt.col, pt.row,b);
        }
        return result;
    }
    
    @Override
    public Object getDataElements(int x, int y, int w, int h, Object result){
        return getPixels(x, y, w, h, (int[])result);
    }
    
    @Override
    public int[] getPixels(int x, int y, int w, int h, int[] pixels) {
        if(pixels == null)
            pixels = new int[w*h];
        int i=0;
        // pack each band into its own byte of the pixel
        for(Location pt : new RasterScanner(new Rectangle(x,y,w,h))){
            pixels[i] = 0;
            for(int b=0; b<getNumBands(); b++){
                pixels[i] |=(getSample(pt.col, pt.row,b)<<(8*b));
            }
            i++;
        }
        return pixels;
    }
    
    @Override
    public int getSample(int col, int row, int band){
        // In SCALE_OPTIMAL with min -10 and max 40, gain is 5.1 and bias 51, so a stored 0 reads
        // as 51 and 40 as 255; the int cast truncates toward zero.
        float sample = super.getSampleFloat(col, row, band);
        sample = gain*sample + bias;
        if(mode == ABS)
            sample = Math.abs(sample);
        return (int)sample;
    }
    
    public FPRaster(int w, int h, int b) {
        // Band-sequential layout with pixel stride 1 and scanline stride w, each band starting w*h
        // elements after the previous; a 4x2 three-band raster has offsets 0, 8 and 16.
        super(
                new ComponentSampleModel(DataBuffer.TYPE_FLOAT, w, h, 1, w, getOffsets(w,h,b)),
                new DataBufferFloat(w*h*b),
                new Point(0,0));
        setProcessingMode(NONE);
    }
    
    @Override
    public void setSample(int col, int row, int band, float val){
        if(val>max)
            max = val;
        if(val<min)
            min = val;
        super.setSample(col, row, band, val);
    }
    
    public static int[] getOffsets(int w, int h, int b){
        int totalSize = w*h;
        int[] offsets = new int[b];
        for(int i=0; i<b; i++)
            offsets[i] = i*totalSize;
        return offsets;
    }
    
    public void setProcessingMode(int m){
        mode = m;
        switch(m){
            case NONE:
                gain = 1;
                bias = 0;
                break;
            case SCALE_OPTIMAL:
                gain = 255/(max-min);
                bias = -min*gain;
                break;
            case SCALE_ABOUT_ZERO:
                // Zero maps to 127 and the larger magnitude lies 127 away: with min -50 and max
                // 20, gain is 2.54, so -50 reads as 0 and 20 as 177.
                gain = 127/Math.max(Math.abs(max), Math.abs(min));
                bias = 127;
                break;
            case ABS:
                gain = 1;
                bias = 0;
                break;
        }
    }
}
