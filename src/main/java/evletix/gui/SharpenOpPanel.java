/*
 * Turns a sharpening amount from a spinner into an op. Each spinner change asks the listeners to
 * show the op's result again.
 */
package evletix.gui;

import java.awt.image.BufferedImageOp;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import evletix.ops.SharpenOp;

/**
 * The amount control of a SharpenOp.
 */
public class SharpenOpPanel extends BufferedImageOpEditorPanel {
    private final JSpinner amountSpinner = new JSpinner(new SpinnerNumberModel(1.0, 0.0, 5.0, 0.1));

    public SharpenOpPanel() {
        add(new JLabel("Amount"));
        add(amountSpinner);
        amountSpinner.addChangeListener(evt -> notifyListeners(true));
    }

    /**
     * Each call builds a new SharpenOp, so ops handed out earlier keep their old amount.
     */
    public BufferedImageOp getOp() {
        return new SharpenOp(((Number) amountSpinner.getValue()).doubleValue());
    }
}
