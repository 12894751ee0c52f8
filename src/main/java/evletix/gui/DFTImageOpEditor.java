/*
 * Wraps a DFTPanel as a BufferedImageOp editor and forwards both the op and the preview image to
 * it.
 */
package evletix.gui;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

public class DFTImageOpEditor extends BufferedImageOpEditor<BufferedImageOp> {
	
	private DFTPanel panel;
	
	public DFTImageOpEditor() {
		super("DFT Operations", false);
		panel = new DFTPanel();
		add(panel, BorderLayout.CENTER);
		
	}

	@Override
	public BufferedImageOp getBufferedImageOp() {
		return panel.getBufferedImageOp();
	}

	@Override
	public void setPreview(BufferedImage src) {
		// The panel gets the image before the base editor handles its own preview.
		panel.setImage(src);
		super.setPreview(src);
	}

}
