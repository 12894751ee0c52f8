/*
 * Displays an image with a black filter shape drawn over it and lets the user paint circular
 * brushes that come in pairs mirrored through the panel centre. The inner mouse handler adds,
 * moves, resizes and removes these pairs, and mirrorBrush copies every change of one brush to its
 * partner. The same cutoff, bandWidth, filterType, useIdeal and brush state feed both
 * paintComponent, which draws on screen, and getMask, which builds a gray mask either from the
 * drawn shapes or from a smooth windowing function, with brushes painted black on top.
 */
package evletix.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.IdentityHashMap;

import evletix.utilities.ButterworthWindowingFunction;
import evletix.utilities.WindowingFunction;

public class DFTEditorPanel extends ImageWithNotAvailableOverlayComponent {

	/**
	 * True while a drag should resize the selected brush instead of moving it; set for a new brush
	 * or an Alt-press and cleared on release.
	 */
	private boolean resizeMode = false;
	private Ellipse2D.Double selected = null;
	/**
	 * Filter radius as a fraction of half the panel width; for band pass it is the centre of the
	 * band.
	 */
	private double cutoff;
	private double bandWidth;
	private double brushRadius = 10.0;
	private ArrayList<Ellipse2D.Double> brushes = new ArrayList<Ellipse2D.Double>();
	/**
	 * Links each brush to its mirror in both directions; identity keys keep two pairs apart even
	 * when their ellipses have equal frames, since Ellipse2D compares by frame.
	 */
	private IdentityHashMap<Ellipse2D.Double, Ellipse2D.Double> pairs = new IdentityHashMap<Ellipse2D.Double, Ellipse2D.Double>();
	public static final int NONE = 0;
	public static final int LOW_PASS = 1;
	public static final int HIGH_PASS = 2;
	public static final int BAND_PASS = 3;
	private int filterType = NONE;
	/**
	 * Set by adding or removing a brush and by setIdeal; dragging a brush or changing the cutoff
	 * leaves it unchanged.
	 */
	private boolean isDirty = false;
	private boolean useIdeal = false;
	
	public void setIdeal(boolean ideal) {
		useIdeal = ideal;
		setDirtyBit();
		repaint();
	}
	
	public double getCutoff() {
		return cutoff;
	}
	
	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}
	
	public void clearDirtyBit() {
		isDirty = false;
	}
	
	public boolean isDirty() {
		return isDirty;
	}
	
	public void setDirtyBit() {
		isDirty = true;
	}
	
	public void setBandWidth(double width) {
		this.bandWidth = width;
		repaint();
	}
	
	/**
	 * The first brush is a circle of brushRadius around the press point, 20 pixels across by
	 * default. Its partner must be in pairs before mirrorBrush runs, because mirrorBrush looks it
	 * up there. The new brush starts selected and in resize mode, so the same press-and-drag sizes
	 * it.
	 */
	public void addBrush(int x, int y) {
		Ellipse2D.Double brush1 = new Ellipse2D.Double();
		brush1.setFrameFromCenter(x, y, x - brushRadius, y - brushRadius);
		brushes.add(brush1);
		Ellipse2D.Double brush2 = new Ellipse2D.Double();
		brushes.add(brush2);
		pairs.put(brush1, brush2);
		pairs.put(brush2, brush1);
		mirrorBrush(brush1);
		selected = brush1;
		resizeMode = true;
		isDirty = true;
	}
	
	/**
	 * Reflects both the centre and the top-left corner through the panel centre, which keeps the
	 * size. In a 200x100 panel, a radius 10 brush at (30,20) has its corner at (20,10), so the
	 * partner gets centre (170,80) and corner (180,90).
	 */
	public void mirrorBrush(Ellipse2D.Double brush) {
		Ellipse2D.Double pair = pairs.get(brush);
		double centerX = getWidth() - brush.getCenterX();
		double centerY = getHeight() - brush.getCenterY();
		double cornerX = getWidth() - brush.getX();
		double cornerY = getHeight() - brush.getY();
		pair.setFrameFromCenter(centerX, centerY, cornerX, cornerY);
	}
	
	public void removeBrush(Ellipse2D.Double brush) {
		Ellipse2D.Double brush2 = pairs.get(brush);
		brushes.remove(brush);
		brushes.remove(brush2);
		pairs.remove(brush);
		pairs.remove(brush2);
		isDirty = true;
	}
	
	/**
	 * Brushes are drawn in insertion order, so later ones cover earlier ones.
	 */
	public void paintBrushes(Graphics2D gin) {
		gin.setColor(Color.black);
		for (Ellipse2D.Double brush: brushes) {
			if (brush == selected) {
				gin.setColor(Color.red);
				gin.fill(brush);
				gin.setColor(Color.black);
			}
			else
				gin.fill(brush);
		}
	}
	
	public class MouseHandler extends MouseAdapter {

		@Override
		public void mousePressed(MouseEvent ev) {
			// Only the brush picked here can be dragged; with Ctrl held the picked brush is
			// removed, and nothing is left to drag.
			selected = getSelected(ev.getX(), ev.getY());
			if (ev.isControlDown()) {
				removeBrush(selected);
				selected = null;
			}
			else if (selected == null) {
				addBrush(ev.getX(), ev.getY());
			}
			else if (ev.isAltDown()) {
				resizeMode = true;
			}
			repaint();
		}

		@Override
		public void mouseReleased(MouseEvent ev) {
			resizeMode = false;
			selected = null;
			repaint();
		}

		@Override
		public void mouseDragged(MouseEvent ev) {
			if (selected == null)
				return;
			else if (resizeMode) {
				double cX = selected.getCenterX();
				double cY = selected.getCenterY();
				// Only the horizontal distance is checked against the minimum; the frame below
				// uses both axes, so the brush can become an ellipse.
				double newDiameter = (ev.getX() - cX) * 2;
				//Prevent resizing below a minimum diameter
				if (newDiameter < 6)
					return;
				selected.setFrameFromCenter(cX, cY, ev.getX(), ev.getY());
				mirrorBrush(selected);
				repaint();
			}
			else {
				// Moves the centre to the pointer and keeps the current width and height.
				selected.setFrameFromCenter(ev.getX(), ev.getY(), ev.getX() - selected.width/2, ev.getY() - selected.height/2);
				mirrorBrush(selected);
			}
			repaint();
		}
		
		/**
		 * Returns the earliest-added brush that contains the point, or null.
		 */
		private Ellipse2D.Double getSelected(int x, int y) {
			for (Ellipse2D.Double brush: brushes) {
				if (brush.contains(x, y))
					return brush;
			}
			return null;
		}
		
	}
	
	public DFTEditorPanel(BufferedImage src) {
		super(src);
		cutoff = 0.25;
		bandWidth = 0.15;
		MouseHandler handler = new MouseHandler();
		addMouseListener(handler);
		addMouseMotionListener(handler);
	}
	
	public DFTEditorPanel() {
		this(null);
	}
	
	public void setCutoff(double percent) {
		cutoff = percent;
	}
	
	public void paintLowPassFilter(Graphics2D g) {							
		Ellipse2D.Double circle = new Ellipse2D.Double();
		Rectangle2D.Double rect = new Rectangle2D.Double();
		rect.setFrame(0,0,getWidth(),getHeight());
		// Width 200 with cutoff 0.25 gives a radius of 25: the corner lies 25 left of and above the centre.
		double x = getWidth()/2 - (cutoff * getWidth()/2);
		circle.setFrameFromCenter(getWidth()/2, getHeight()/2, x, getHeight()/2 - (cutoff * getWidth()/2));
		Area circleArea = new Area(circle);
		Area rectArea = new Area(rect);
		// XOR with the whole panel leaves only the area outside the circle, so the inside stays
		// uncovered.
		circleArea.exclusiveOr(rectArea);
		g.setPaint(Color.black);
		g.fill(circleArea);
	}
	
	public void paintHighPassFilter(Graphics2D g) {
		// Truncated to whole pixels: width 200 and cutoff 0.1 give a radius of 10 and a 20 pixel
		// disc at (90, height/2 - 10).
		int radius = (int) (cutoff * getWidth()/2);
		g.setColor(Color.black);
		int x = getWidth()/2 - radius;
		g.fillOval(x, getHeight()/2 - radius, 2*radius, 2*radius);
	}
	
	public void paintBandPassFilter(Graphics2D g) {
		// Borrows the cutoff field for both edges and restores it at the end: cutoff 0.25 with
		// band 0.15 covers the disc below 0.175 and everything outside 0.325, leaving a ring.
		double tempCutoff = cutoff;
		cutoff = Math.max(0, tempCutoff - (bandWidth/2));
		paintHighPassFilter(g);
		cutoff = Math.min(1, tempCutoff + (bandWidth/2));
		paintLowPassFilter(g);
		cutoff = tempCutoff;
	}

	@Override
    public void paintComponent(Graphics gin) {
		Graphics2D g = (Graphics2D) gin;
		super.paintComponent(gin);
		g.setColor(Color.black);
				 
		switch(filterType) {
		case LOW_PASS:
			paintLowPassFilter(g);
			break;
		case HIGH_PASS:
			paintHighPassFilter(g);
			break;
		case BAND_PASS:
			paintBandPassFilter(g);
			break;
		}
		
		paintBrushes(g);
		// The overlay is painted last so it stays above the filter and the brushes.
		super.paintOverlay(gin);
	
	}
	
	public void paintSmoothly(BufferedImage mask, WindowingFunction f) {
		int xc = mask.getWidth()/2;
		int yc = mask.getHeight()/2;
		// Each distance is passed with the half-diagonal: a 100x100 mask gives a max of about
		// 70.7.
		double max = Math.sqrt(xc*xc + yc*yc);
		for (int row = 0; row < mask.getHeight(); ++row) {
			for (int col = 0; col < mask.getWidth(); ++col) {
				int dx = col - xc;
				int dy = row - yc;
				double radius = Math.sqrt(dx*dx + dy*dy);
				// Writes into band 0 of the gray raster, scaling a value of 0 to 1 up to 0 to 255.
				mask.getRaster().setSample(col, row, 0, clamp(255*f.value(radius, max)));
			}
		}
	}
	
	/**
	 * Values between the bounds are truncated, so 254.9 becomes 254.
	 */
	private int clamp(double v) {
		if (v < 0)
			return 0;
		else if (v > 255)
			return 255;
		return (int) v;
	}
	
	/**
	 * Turns pass into stop by returning 1 minus the wrapped value.
	 */
	private static class InverseFunction implements WindowingFunction {
		
		WindowingFunction function;
		
		public InverseFunction(WindowingFunction f) {
			function = f;
		}
		
		public double value(double radius, double max) {
			return 1 - function.value(radius, max);
		}		
	}
	
	public static class MaxFunction implements WindowingFunction {
		
		WindowingFunction f1, f2;
		
		public MaxFunction(WindowingFunction f1, WindowingFunction f2) {
			this.f1 = f1;
			this.f2 = f2;
		}
		
		public double value(double radius, double max) {
			return Math.max(f1.value(radius, max), f2.value(radius, max));
		}
		
	}
	
	public BufferedImage getMask() {
		if (getImage() == null)
			return null;
		
		BufferedImage result = 
			new BufferedImage(getImage().getWidth(), getImage().getHeight(),
				BufferedImage.TYPE_BYTE_GRAY);
		double lowCutoff = Math.max(0, cutoff - (bandWidth/2));
		double highCutoff = Math.min(1, cutoff + (bandWidth/2));
		
		// Constant 1 gives an all-white mask when no filter type is set.
		WindowingFunction f = new WindowingFunction() {
			public double value(double r, double m) {
				return 1;
			}
		};
		
		if (!useIdeal) {			
			switch(filterType) {
			case LOW_PASS:
				f = new ButterworthWindowingFunction(5, cutoff);
				break;
			case HIGH_PASS:
				f = new InverseFunction(new ButterworthWindowingFunction(5, cutoff));
				break;
			case BAND_PASS:
				// Computes 1 - max(B(low), 1 - B(high)) with B the order 5 Butterworth window.
				f = new InverseFunction(
						new MaxFunction(
								new ButterworthWindowingFunction(5, lowCutoff),
								new InverseFunction(new ButterworthWindowingFunction(5, highCutoff))));
			}
			paintSmoothly(result, f);
			Graphics2D brushGraphics = (Graphics2D) result.getGraphics();
			// Brushes are painted black over the smooth mask.
			paintBrushes(brushGraphics);
			brushGraphics.dispose();
		}
		else {
			Graphics2D g = (Graphics2D) result.getGraphics();
			// White first, so the filter shapes and brushes drawn next are the only dark areas.
			g.setColor(Color.white);
			g.fillRect(0, 0, result.getWidth(), result.getHeight());
			switch(filterType) {
			case LOW_PASS:
				paintLowPassFilter(g);
				break;
			case HIGH_PASS:
				paintHighPassFilter(g);
				break;
			case BAND_PASS:
				paintBandPassFilter(g);
			}
			paintBrushes(g);
			g.dispose();
		}
		
		return result;
	}
}
