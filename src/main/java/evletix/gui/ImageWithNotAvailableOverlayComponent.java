package evletix.gui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * An ImageComponent that writes "Not available" in its centre while it has no image.
 */
public class ImageWithNotAvailableOverlayComponent extends ImageComponent {

	private static final String NOT_AVAILABLE = "Not available";

	public ImageWithNotAvailableOverlayComponent(BufferedImage image) {
		super(image);
	}

	/**
	 * Without an image, the component still takes room for its message.
	 */
	@Override
	public Dimension getPreferredSize() {
		return getImage() == null ? new Dimension(200, 200) : super.getPreferredSize();
	}

	public void paintOverlay(Graphics g) {
		if (getImage() != null)
			return;
		FontMetrics fm = g.getFontMetrics();
		g.setColor(getForeground());
		g.drawString(NOT_AVAILABLE, (getWidth() - fm.stringWidth(NOT_AVAILABLE)) / 2,
				(getHeight() - fm.getHeight()) / 2 + fm.getAscent());
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		paintOverlay(g);
	}
}
