/*
 * Sharpen editor window: a SharpenOpPanel sits at the top and registers this editor as its
 * listener, and getBufferedImageOp returns the panel's op cast to SharpenOp.
 */
package evletix.gui;

import java.awt.BorderLayout;

import evletix.ops.SharpenOp;

public class SharpenOpEditor extends BufferedImageOpEditor<SharpenOp> {
    private SharpenOpPanel panel = new SharpenOpPanel();
    
    public SharpenOpEditor() {
        super("Sharpen");
        add(panel, BorderLayout.NORTH);
        panel.addOpChangedListener(this);
    }
    
    public SharpenOp getBufferedImageOp() {
        return (SharpenOp)panel.getOp();
    }
}
