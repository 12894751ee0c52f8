/*
 * For each raster band, reads samples into a float array and runs a separable discrete wavelet
 * transform in place: rows, then columns, then the same on the shrinking low-pass corner. When
 * noInverse is set it stops after two levels and rescales quadrants into 0..255 for viewing.
 * Otherwise it transforms fully, inverts, and clamps to 0..255. Filter taps, delays and boundary
 * widths come from the wavelet field. Odd-length rows or columns are padded with one extrapolated
 * sample.
 */
package evletix.ops;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import evletix.scanners.Location;
import evletix.scanners.RasterScanner;
import evletix.utilities.Quantizer;
import evletix.utilities.Wavelet;
import evletix.utilities.WaveletFactory;

/**
 * WaveletTransformOp transforms an image into its wavelet
 * decomposition through the use of the discrete wavelet
 * transform.  The image can also be inverted.
 */
public class WaveletTransformOp extends NullOp {
/**
 * Supplies the taps, delays and extension widths read by every transform step; it must be non-null
 * before filter runs.
 */
private Wavelet wavelet;
private boolean noInverse;
private Quantizer quantizer;
/**
 * Creates a new instance of WaveletTransformOp.  The image will be
 * transformed into the wavelet basis using the Haar wavelet.
 * 
 */
public WaveletTransformOp(){
this("Haar",30,true);
}
/**
 * Set the wavelet used to transform the image.
 */
public void setWavelet(Wavelet w){
this.wavelet = w;
}
/**
 * Constructs a new instance of WaveletTransformOp that will transform an image into the
 * wavelet basis.
 * @param name The name of the wavelet to use.
 * @param level The level given to the quantizer.
 * @param noInverse True if the transformed image is to be shown without inverting it.
 */
public WaveletTransformOp(String name, int level, boolean noInverse){
super();
this.noInverse = noInverse;

this.quantizer = new Quantizer(level);
this.setWavelet(WaveletFactory.getWavelet(name));
}
/**
 * Clamps every sample of the band in place to 0..255.
 */
private void clamp(float[] band){
for(int i = 0; i < band.length; i++){
band[i] = this.clamp(band[i]);
}
}
private void abs(float[] band){
for(int i = 0; i < band.length; i++){
band[i] = Math.abs(band[i]);
}
}
private int getRow(int index){
return index/512;
}
private int getCol(int index){
return index%512;
}
/**
 * Weight for a sample of a 512-wide row-major band; for example row 200, col 130 falls through to
 * the col > 128 && row > 128 case and gives 50.
 */
private int getQuad(int index){
int row = getRow(index);
int col = getCol(index);
if(row > 255 && col > 255){
return 150;
}
else if(row > 255 && col <= 255){
return 25;
}
else if(col > 255 && row <= 255){
return 25;
}
else if(row >= 128 && col < 128){
return 10;
}
else if(col > 128 && row < 128){
return 10;
}
else if(col > 128 && row > 128){
return 50;
}
return 1;
}
/**
 * Maps each |value| to 0..255 by the band's peak magnitude and multiplies it by getQuad's weight,
 * with no clamp afterward.
 */
private void scale(float[] band){
float min = Float.MAX_VALUE;
float max = -100000000;
for(float val : band){
if(val < min){
min = val;
}
if(val > max){
max = val;
}
}
max = Math.max(Math.abs(min),Math.abs(max));

for(int i = 0; i < band.length; i++){
band[i] = (255.0f * Math.abs(band[i]))/max;
int quad = getQuad(i);

band[i] *= quad;
}
}
/**
 * Splits r into top-left, top-right, bottom-left and bottom-right parts. Odd sizes give the extra
 * column or row to the low-pass side, as the forward transform does: width 5 gives widths 3 at x
 * and 2 at x+3.
 */
private Rectangle[] getQuads(Rectangle r){
// Rounding up gives the low-pass side the odd sample; this matches lpSize = (disp+1)>>1 in the
// transforms.
int lw = (r.width+1)/2, lh = (r.height+1)/2;
Rectangle r1 = new Rectangle(r.x,r.y,lw,lh);
Rectangle r2 = new Rectangle(r.x+lw,r.y,r.width-lw,lh);
Rectangle r3 = new Rectangle(r.x,r.y+lh,lw,r.height-lh);
Rectangle r4 = new
Rectangle(r.x+lw,r.y+lh,r.width-lw,r.height-lh);
return new Rectangle[]{r1,r2,r3,r4};
}
/**
 * At level 0 it skips quadrant 0, the low-pass corner, and then recurses into that corner at level
 * 1, where all four parts are scaled.
 */
private void scaleQuadrants(float[] band, int bw, int bh, Rectangle r, int level)
{
Rectangle[] quads = getQuads(r);
for(int i = level == 1 ? 0 : 1; i < 4; i++){
float min = Float.MAX_VALUE;
float max = -100000000;
// Band indices are row-major with stride bw.
for(Location pt : new RasterScanner(quads[i])){
int index = pt.col + pt.row*bw;
float val = band[index];
if(val < min){
min = val;
}
if(val > max){
max = val;
}
}
// Peak magnitude of this quadrant; an all-zero quadrant gives max 0, and the divisions below then
// give NaN.
max = Math.max(Math.abs(min),Math.abs(max));
for(Location pt : new RasterScanner(quads[i])){
int index = pt.col + pt.row*bw;
float val = band[index];
float normed = Math.abs(val/max);
if(i == 0){
band[index] = clamp(Math.abs(val*255/max));
}
else{
// Detail quadrants use a 1/1.8 power curve to lift small coefficients: normed 0.1 becomes about
// 0.278, which is about 71.
band[index] = clamp(255*(float)Math.pow(normed,1/1.8));
}
}
}
if(level <1){
scaleQuadrants(band,bw,bh,quads[0],level+1);
}
}
private void scale(float[] band, int bw, int bh, Rectangle r, int level){
float min = Float.MAX_VALUE;
float max = -100000000;
for(Location pt : new RasterScanner(r)){
int index = pt.col + pt.row*bw;
float val = band[index];
if(val < min){
min = val;
}
if(val > max){
max = val;
}
}
max = Math.max(Math.abs(min),Math.abs(max));
for(Location pt : new RasterScanner(r)){
int index = pt.col + pt.row*bw;
float val = band[index];
band[index] = clamp(Math.abs(255*val/max));
}
// Calls with level 10 return after their own linear pass, so only the top-left quarter is
// subdivided again.
if(level >= 2){
return;
}
scale(band,bw,bh,new
Rectangle(r.x,r.y,r.width/2,r.height/2),level+1);
scale(band,bw,bh,new
Rectangle(r.x+r.width/2,r.y,r.width/2,r.height/2),10);
scale(band,bw,bh,new
Rectangle(r.x,r.y+r.height/2,r.width/2,r.height/2),10);
scale(band,bw,bh,new
Rectangle(r.x+r.width/2,r.y+r.height/2,r.width/2,r.height/2),10);
}
private void scale(float[] band, int bw, int bh){
scaleQuadrants(band, bw, bh, new Rectangle(0,0,bw,bh), 0);
}
private BufferedImage scale(BufferedImage src, Rectangle r, int level){
if(level >= 2){
return src;
}
RescaleToByteOp op = new RescaleToByteOp();
BufferedImage tmp = src.getSubimage(r.x,r.y,r.width,r.height);
tmp = op.filter(tmp,null);
scale(src,new
Rectangle(r.x,r.y,r.width/2,r.height/2),level+1);
scale(src,new
Rectangle(r.x+r.width/2,r.y,r.width/2,r.height/2),10);
scale(src,new
Rectangle(r.x,r.y+r.height/2,r.width/2,r.height/2),10);
scale(src,new
Rectangle(r.x+r.width/2,r.y+r.height/2,r.width/2,r.height/2),10);
return src;
}
public BufferedImage filter(BufferedImage src, BufferedImage dest){
if(dest == null){
dest =
createCompatibleDestImage(src,src.getColorModel());
}
int w = src.getWidth();
int h = src.getHeight();
float[] band = new float[w*h];
for(int b = 0; b < src.getRaster().getNumBands(); b++){
src.getRaster().getSamples(0,0,w,h,b,band);
// noInverse keeps two levels for display; otherwise passes continue until the active region
// reaches 1x1.
forwardTransform(band,w,h,noInverse ? 2 : Integer.MAX_VALUE);
if(!noInverse){
inverseTransform(band, w, h);
// Reconstruction can leave values outside the sample range, so they are clamped before setSamples.
clamp(band);
}else{
scale(band,src.getWidth(),src.getHeight());
}
dest.getRaster().setSamples(0,0,w,h,b,band);
}
return dest;
}
/**
 * The active region shrinks by rounding up each pass. For w=5, h=3: rows of 5 and columns of 3,
 * then rows of 3 and columns of 2, then one row of 2, then stop at 1x1.
 */
private void forwardTransform(float[] image, int w, int h, int level){
int i = w;
int j = h;
while(i > 1 || j > 1){
if(level == 0){
return;
}
if(i > 1){
for(int y = 0; y < j; y++){
transformRow(image, y*w, i);
}
}
if(j > 1){
for(int x = 0; x < i; x++){
transformCol(image, x, w, j);
}
}
i = (i+1) >> 1;
j = (j+1) >> 1;
level--;
}
}
private void inverseTransform(float[] image, int w, int h){
//We need to figure out how many times
//we need to inverse transform the rows
//and how many times we need to inverse
//transform the columns.
int i = 2;
int j = 2;
// Sizes are pushed to the front, so the lists run smallest first, reversing the forward order. For
// w=5 the list is [2,3,5]; for h=3 it is [2,3].
LinkedList<Integer> rowSteps = new LinkedList<Integer>();
LinkedList<Integer> colSteps = new LinkedList<Integer>();
for(int k = w; k > 1; k = (k+1)>>1){
rowSteps.addFirst(k);
}
for(int k = h; k > 1; k = (k+1)>>1){
colSteps.addFirst(k);
}
// The longer side had extra forward passes after the other side reached 1, and those touched only
// row 0 or column 0; they are undone first, on that line only.
if(h > w){
while(colSteps.size() > rowSteps.size()){
j = colSteps.remove();
for(int x = 0; x < 1; x++){
invTransformCol(image, x, w, j);
}
}
}
else if(w > h){
while(rowSteps.size() > colSteps.size()){
i = rowSteps.remove();
for(int y = 0; y < 1; y++){
invTransformRow(image, y*w, i);
}
}
}
//While both lists have steps left,
//invert columns and rows together.
while(!rowSteps.isEmpty() && !colSteps.isEmpty()){
i = rowSteps.remove();
j = colSteps.remove();
// Columns are inverted before rows because the forward pass did rows first.
for(int x = 0; x < i; x++){
invTransformCol(image, x, w, j);
}
for(int y = 0; y < j; y++){
invTransformRow(image, y*w,i);
}
}
}
private void transformRow(float[] image, int pos, int disp){
// The input is padded to even length, so disp=5 gives 6 inputs, 3 low-pass and 2 high-pass
// outputs.
float[] input = new float[disp+(disp&1)];
float[] output = new float[disp];
int i, j;
int lpSize = (disp+1)>>1;
int dl = wavelet.getLowPassDecompositionDelay();
int dh = wavelet.getHighPassDecompositionDelay();
int leftext = wavelet.getLeftBoundaryExtension();
int rightext = wavelet.getRightBoundaryExtension();
System.arraycopy(image,pos,input,0,disp);
if((disp&1) == 1){
input[disp] = extrapolate(input);
}
for(i = 0; i < lpSize; i++){
for(j = 0; j < wavelet.getScaling().length; j++){
// Low-pass outputs take every second input, shifted by the delay; index() folds taps that fall
// outside the signal.
output[i]
+=input[index((i<<1)+j-dl,disp+(disp&1),leftext, rightext)]
* wavelet.getScaling()[j];
}
}
// High-pass coefficients fill the slots after the low-pass half.
for(i = lpSize; i < disp; i++){
for(j = 0; j < wavelet.getWavelet().length; j++){
output[i] +=
input[index(((i-lpSize)<<1)+j-dh,disp+(disp&1),leftext,rightext)]*wavelet.getWavelet()[j];
}
}
System.arraycopy(output,0,image,pos,disp);
}
/**
 * Same as transformRow, but it walks one column with stride width.
 */
private void transformCol(float[] image, int pos, int width, int disp){
float[] input = new float[disp+(disp&1)];
float[] output = new float[disp];
int i, j;
int lpSize = (disp+1)>>1;
int dl = wavelet.getLowPassDecompositionDelay();
int dh = wavelet.getHighPassDecompositionDelay();
int leftext = wavelet.getLeftBoundaryExtension();
int rightext = wavelet.getRightBoundaryExtension();
for(i = 0; i < disp; i++){
input[i] = image[pos+i*width];
}
if((disp&1) == 1){
input[disp] = extrapolate(input);
}
for(i = 0; i < lpSize; i++){
for(j = 0; j < wavelet.getScaling().length; j++){
output[i]
+=input[index((i<<1)+j-dl,disp+(disp&1),leftext, rightext)]
* wavelet.getScaling()[j];
}
}
for(i = lpSize; i < disp; i++){
for(j = 0; j < wavelet.getWavelet().length; j++){
output[i] +=
input[index(((i-lpSize)<<1)+j-dh,disp+(disp&1),leftext,rightext)]*wavelet.getWavelet()[j];
}
}
for(i = 0; i < disp; i++){
image[pos+i*width] = output[i];
}
}
private void invTransformRow(float[] image, int pos, int disp){
//if disp is odd, the inverse transform
//is computed over disp+1 samples and
//the last element is then dropped.
float[] input = new float[disp+(disp&1)];
float[] output = new float[disp+(disp&1)];
int lpSize = (disp+1)>>1;
// For odd disp the padded length is used, so disp=5 gives hpSize 3; the third high-pass input
// stays 0 because the forward pass kept only disp outputs.
int hpSize = disp+(disp&1)-lpSize;
int i, j;
float x = 0;
float tmp = 0;
int inv_leftext_lo = wavelet.getInverseLeftBoundaryExtensionLow();
int inv_leftext_hi = wavelet.getInverseLeftBoundaryExtensionHigh();
int inv_rightext_lo = wavelet.getInverseRightBoundaryExtensionLow();
int inv_rightext_hi =
wavelet.getInverseRightBoundaryExtensionHigh();
int rl = wavelet.getLowPassConstructionDelay();
int rh = wavelet.getHighPassConstructionDelay();
// Even-length symmetric wavelets flip the sign of high-pass samples that are reflected across a
// boundary.
int antisym = (wavelet.isEvenLength() && wavelet.isSymmetric())?
-1: 1;
System.arraycopy(image,pos,input,0,disp);
for(i = 0; i < disp+(disp&1); i++){
// Starting j at the parity of i-rl makes i+j-rl even, so the shift is an exact halving; this
// models the upsampling by 2.
for(j = (i-rl)&1; j < wavelet.getInvScaling().length; j += 2){
x+= wavelet.getInvScaling()[j] *
input[index((i+j-rl)>>1,lpSize, inv_leftext_lo,inv_rightext_lo)];
}
output[i] += x;
x = 0;
}
for(i = 0; i < disp+(disp&1); i++){
for(j=(i-rh)&1; j < wavelet.getInvWavelet().length; j += 2){
// High-pass coefficients sit after the first lpSize inputs, so their index is offset by lpSize.
tmp = input[lpSize+index((i+j-rh)>>1,hpSize,inv_leftext_hi,inv_rightext_hi)];
if((((i+j-rh)>>1) < 0) || (((i+j-rh)>>1) >= hpSize)){
tmp = tmp*antisym;
}
x += wavelet.getInvWavelet()[j] * tmp;
}
output[i] += x;
x = 0;
}
System.arraycopy(output,0,image,pos,disp);
}
/**
 * Same as invTransformRow, but it reads and writes one column with stride width.
 */
private void invTransformCol(float[] image, int pos, int width, int disp){
float[] input = new float[disp+(disp&1)];
float[] output = new float[disp+(disp&1)];
int lpSize = (disp+1)>>1;
int hpSize = disp+(disp&1)-lpSize;
int i, j;
float x = 0;
float tmp = 0;
int inv_leftext_lo = wavelet.getInverseLeftBoundaryExtensionLow();
int inv_leftext_hi = wavelet.getInverseLeftBoundaryExtensionHigh();
int inv_rightext_lo = wavelet.getInverseRightBoundaryExtensionLow();
int inv_rightext_hi = wavelet.getInverseRightBoundaryExtensionHigh();
int rl = wavelet.getLowPassConstructionDelay();
int rh = wavelet.getHighPassConstructionDelay();
int antisym = (wavelet.isEvenLength() && wavelet.isSymmetric())?
-1: 1;
for(i = 0; i < disp; i++){
input[i] = image[pos+i*width];
}
for(i = 0; i < disp+(disp&1); i++){
for(j = (i-rl)&1; j < wavelet.getInvScaling().length; j += 2){
x+= wavelet.getInvScaling()[j] *
input[index((i+j-rl)>>1,lpSize, inv_leftext_lo,inv_rightext_lo)];
}
output[i] += x;
x = 0;
}
for(i = 0; i < disp+(disp&1); i++){
for(j=(i-rh)&1; j < wavelet.getInvWavelet().length; j += 2){
tmp = input[lpSize+index((i+j-rh)>>1,hpSize,inv_leftext_hi,inv_rightext_hi)];
if((((i+j-rh)>>1) < 0) || (((i+j-rh)>>1) >= hpSize)){
tmp = tmp*antisym;
}
x += wavelet.getInvWavelet()[j] * tmp;
}
output[i] += x;
x = 0;
}
for(i = 0; i < disp; i++){
image[pos+i*width] = output[i];
}
}
/**
 * Maps an out-of-range tap position into 0..disp-1, by reflection for symmetric wavelets and by
 * wrap-around otherwise. Symmetric example: disp=4, rhs=1 sends n=4 to 2 and n=5 to 1. With lhs=0,
 * n=-1 maps to 0, so the edge sample repeats. Periodic: n=-1, disp=4 gives 3.
 */
private int index(int n, int disp, int lhs, int rhs){
int x = n;
if(wavelet.isSymmetric()){
if(disp == 1){
return 0;
}
else if(n >= disp){
x = x%(disp-rhs);
if(((n/(disp-rhs))&1)==1){
x = Math.abs(x - (disp-1));
}
}
else if(n < 0){
if(lhs == 0){
x++;
n++;
}
x = -x%(disp-lhs);
if(((-n/(disp-lhs))&1)==1){
x = Math.abs(x - (disp-1));
}
}
}
else{
if(x >= disp){
x = x%disp;
}
else if(n < 0){
x = x%disp;
if(x < 0){
x += disp;
}
}
}
return x;
}
/**
 * Solves for the padded last sample v so that the weighted tap sum x + div*v is zero. x gathers
 * the weights times the known samples. div gathers the weights of taps that land on the padded
 * slot, where index equals len.
 */
private float extrapolate(float[] input){
float x = 0;
float[] wavelet = this.wavelet.getWavelet();
//Extract the delay for the wavelet.
int dh =
this.wavelet.getHighPassDecompositionDelay();
int leftext =
this.wavelet.getLeftBoundaryExtension();
int rightext =
this.wavelet.getRightBoundaryExtension();
float div = wavelet[dh+1];
int len = input.length-1;
int wlen = wavelet.length;
//First sum from len-delay-1 to len
for(int i = len-dh-1; i < len; i++){
if(index(i,len+1,leftext,rightext)/len
== 1){
div += wavelet[(i-(len-dh-1))];
continue;
}
x +=
input[index(i,len+1,leftext,rightext)]*wavelet[(i-(len-dh-1))];
}
//Next sum the samples taken from the start of the signal
if(this.wavelet.isSymmetric()){
if((wlen&1)== 0){
for(int i = 0; i <= dh-2; i++){
if(index(i,len+1,leftext,rightext)/len == 1){
div += wavelet[dh+3+i];
continue;
}
x +=
input[index(i,len+1,leftext,rightext)]*wavelet[dh+3+i];
}
}
else{
x *= 2;
}
}
else{
for(int i = 0; i <= dh-(wlen&1)-1; i++){
if(index(i,len+1,leftext,rightext)/len == 1){
div += wavelet[dh+2+i];
continue;
}
x +=
input[index(i,len+1,leftext,rightext)]*wavelet[dh+2+i];
}
}
return -x/div;
}
/**
 * Limits a value to 0..255.
 */
private float clamp(float value){
return Math.min(Math.max(value,0),255);
}
}
