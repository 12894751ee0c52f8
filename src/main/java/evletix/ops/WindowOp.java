package evletix.ops;

import java.awt.image.BufferedImage;

import evletix.scanners.Location;
import evletix.scanners.RasterScanner;
import evletix.utilities.ImagingUtilities;
import evletix.utilities.WindowingFunction;

/**
 * WindowOp forms the superclass for window based operators.  Each sample
 * is weighted by a windowing function of its distance from the image center.
 */
public abstract class WindowOp extends NullOp{
/**
 * Default window, which leaves every sample unchanged in either direction.
 */
public static class NullFunction implements WindowingFunction{
/**
 * Return 1.0, the multiplicative identity.  Thus no change will occur.
 */
public double value(double r, double rmax){return 1.0;}
}
protected boolean forward;
protected int xc, yc;
protected double maxRadius;
protected WindowingFunction windowingFunction = new NullFunction();
/**
 * Constructs a window operation with an attached windowing
 * function and a direction.
 */
public WindowOp(WindowingFunction f, boolean forward){
super();
this.windowingFunction = f;
this.forward = forward;
}
public WindowOp(){
this(new NullFunction(),true);
}
/**
 * Apply the filter function to the source, producing the result in
 * the destination.
 */
public BufferedImage filter(BufferedImage src, BufferedImage dest){
if(dest == null){
dest =
createCompatibleDestImage(src, src.getColorModel());
}
xc = src.getWidth()/2;
yc = src.getHeight()/2;
// Odd sizes round the center up: width 5 gives xc 3.
xc = src.getWidth() % 2 == 1 ? xc + 1: xc;
yc = src.getHeight() % 2 == 1 ? yc + 1: yc;
// No pixel is farther from the center than sqrt(xc*xc+yc*yc), so every radius stays at least 3
// below maxRadius.
maxRadius = Math.sqrt(xc*xc+yc*yc)+3;
for(Location pt : new RasterScanner(src, true)){
double input = src.getRaster().getSample(pt.col, pt.row, pt.band);
int dx = pt.col - xc;
int dy = pt.row - yc;
float radius = (float)Math.sqrt(dx*dx+dy*dy);
int output;
// The forward direction multiplies by the window value and the inverse divides by it. Either
// result is clamped to 0..255.
if(forward){
output =
ImagingUtilities.clamp(windowingFunction.value(radius,maxRadius)*input,
0,255);
}
else{
output =
ImagingUtilities.clamp(input/windowingFunction.value(radius,maxRadius),0,255);
}
dest.getRaster().setSample(pt.col, pt.row, pt.band, output);
}
return dest;
}
}
