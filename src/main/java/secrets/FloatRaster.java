/*
 * Holds an image as a flat interleaved float array and supports one step of seam carving, finding
 * a low-cost vertical path. fromBufferedImage copies every sample in. toBufferedImage stretches
 * the whole value range over 0 to 255 into a 1- or 3-band image. getMinVerticalSeam walks greedily
 * upward from the cheapest bottom-row pixel, using band 0 as the cost.
 */
package secrets;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * Seam carving:
 * Stores data as a float.Adds Band info and functionality so that images can be manipulated
 *
 */
public class FloatRaster {
    
    private float[] data;
    private int rows;
    private int cols;
    private int bands;
    
    public int getRows(){return rows;}
    public int getCols(){return cols;}
    public int getBands(){return bands;}
    
    /**
     * Constructs a new Float Raster
     */
    public FloatRaster(int cols, int rows, int bands){
        data = new float[rows*cols*bands];
        this.rows = rows;
        this.cols = cols;
        this.bands = bands;
    }
    
    public void set(int col, int row, int band, float value){
        // Row-major with bands interleaved: with 4 columns and 3 bands, (col 2, row 1, band 0)
        // sits at 1*12 + 2*3 + 0 = 18.
        int index = row*cols*bands + col*bands + band;
        data[index] = value;
    }
    
    public float get(int col, int row, int band){
        int index = row*cols*bands + col*bands + band;
        return data[index];
    }
    
    public BufferedImage toBufferedImage(){
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for(int i=0; i<data.length; i++){
            if(data[i]<min)
                min = data[i];
            if(data[i]>max)
                max = data[i];
        }
        
        BufferedImage result = null;
        switch(bands){
            case 3:
                result = new BufferedImage(cols, rows, BufferedImage.TYPE_INT_RGB);
                break;
            case 1:
                result = new BufferedImage(cols, rows, BufferedImage.TYPE_BYTE_GRAY);
                break;
            default:
                throw new RuntimeException("only 1 or 3 banded images supported");
        }
        
        // One min and max is shared by all bands, so a range of 10 to 60 gives a factor of 5.1,
        // and 35 maps to round(25*5.1) = 128.
        float factor = 255F/(max-min);
        for(int c=0; c<cols; c++){
            for(int r=0; r<rows; r++){
                for(int b=0; b<bands; b++){
                    result.getRaster().setSample(c, r, b, Math.round((get(c,r,b)-min)*factor));
                }
            }
        }
        return result;
    }
    
    public static FloatRaster fromBufferedImage(BufferedImage src){
        FloatRaster result = new FloatRaster(src.getWidth(), src.getHeight(), src.getRaster().getNumBands());
        for(int c=0; c<result.getCols(); c++){
            for(int r=0; r<result.getRows(); r++){
                for(int b=0; b<result.getBands(); b++){
                    result.set(c, r, b, src.getRaster().getSample(c, r, b));
                }
            }
        }
        return result;
    }
    
    public Vector<Point> getMinVerticalSeam(){
        Vector<Point> seam = new Vector<>();
        int minColIndex = 0;
        
        //start at the bottom row
        int row = rows-1;
        // Ties keep the leftmost column, since only a strictly smaller cost replaces the current
        // one.
        for(int c=0; c<cols; c++){
            if(get(c, row, 0) < get(minColIndex, row, 0))
                minColIndex = c;
        }
        seam.add(new Point(minColIndex,row));
        
        while(row > 0){
            // The post-decrement passes the current row and then moves up, so the chosen column
            // belongs to the new row. The seam holds one point per row, bottom row first.
            minColIndex = getIndexOfMinSeamAbove(minColIndex, row--, 0);
            seam.add(new Point(minColIndex,row));
        }
        return seam;
    }

    private int getIndexOfMinSeamAbove(int c, int r, int b) {
        int best = c;
        // Considers only the up to three cells directly above, clipped at the image edges; the
        // starting column wins ties.
        for(int x=Math.max(c-1, 0); x<=Math.min(c+1, cols-1); x++){
            if(get(x, r-1, b) < get(best, r-1, b))
                best = x;
        }
        return best;
    }
    
}
