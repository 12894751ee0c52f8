package evletix.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import apps.DFTTester;
import evletix.ops.NullOp;
import evletix.utilities.Complex;
import evletix.utilities.ImagingUtilities;

/**
 * Shows the centred spectrum of an image in a DFTEditorPanel, with controls for its filter, and
 * gives the op that filters an image in the frequency domain by the editor's mask.
 */
public class DFTPanel extends JPanel {

	private final DFTEditorPanel editor = new DFTEditorPanel();
	private final JComboBox<String> filterTypeBox = new JComboBox<String>(new String[] {"None", "Low pass", "High pass", "Band pass"});
	private final JSpinner cutoffSpinner = new JSpinner(new SpinnerNumberModel(0.25, 0.0, 1.0, 0.05));
	private final JSpinner bandWidthSpinner = new JSpinner(new SpinnerNumberModel(0.1, 0.0, 1.0, 0.05));
	private final JCheckBox idealBox = new JCheckBox("Ideal");
	private BufferedImage src;

	public DFTPanel() {
		super(new BorderLayout());
		JPanel controls = new JPanel();
		controls.add(filterTypeBox);
		controls.add(new JLabel("Cutoff"));
		controls.add(cutoffSpinner);
		controls.add(new JLabel("Band width"));
		controls.add(bandWidthSpinner);
		controls.add(idealBox);
		add(controls, BorderLayout.NORTH);
		// FlowLayout keeps the editor at its preferred size, which is the spectrum's.
		JPanel holder = new JPanel(new FlowLayout());
		holder.add(editor);
		add(holder, BorderLayout.CENTER);

		((JSpinner.DefaultEditor) cutoffSpinner.getEditor()).getTextField().setColumns(4);
		((JSpinner.DefaultEditor) bandWidthSpinner.getEditor()).getTextField().setColumns(4);
		editor.setCutoff(getValue(cutoffSpinner));
		editor.setBandWidth(getValue(bandWidthSpinner));
		// The combo box lists the filter types in the order of their constants, NONE first.
		filterTypeBox.addActionListener(evt -> {
			editor.setFilterType(filterTypeBox.getSelectedIndex());
			editor.repaint();
		});
		cutoffSpinner.addChangeListener(evt -> {
			editor.setCutoff(getValue(cutoffSpinner));
			editor.repaint();
		});
		bandWidthSpinner.addChangeListener(evt -> editor.setBandWidth(getValue(bandWidthSpinner)));
		idealBox.addItemListener(evt -> editor.setIdeal(idealBox.isSelected()));
	}

	private static double getValue(JSpinner spinner) {
		return ((Number) spinner.getValue()).doubleValue();
	}

	/**
	 * Keeps src and shows the centred log-magnitude spectrum of its band 0.
	 */
	public void setImage(BufferedImage src) {
		this.src = src;
		int w = src.getWidth(), h = src.getHeight();
		Complex[][] coefficients = DFTTester.dft(DFTTester.toComplex(src), -1);
		double max = 0;
		for (Complex[] row : coefficients)
			for (Complex c : row)
				max = Math.max(max, magnitude(c));
		BufferedImage spectrum = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
		for (int v = 0; v < h; v++)
			for (int u = 0; u < w; u++)
				spectrum.getRaster().setSample((u + w / 2) % w, (v + h / 2) % h, 0,
						(int) Math.round(255 * Math.log(1 + magnitude(coefficients[v][u])) / Math.log(1 + max)));
		editor.setImage(spectrum);
		revalidate();
	}

	private static double magnitude(Complex c) {
		return Math.hypot(c.getReal(), c.getImaginary());
	}

	/**
	 * An op that multiplies the spectrum of each band by the editor's current mask, white passing
	 * and black blocking.
	 */
	public BufferedImageOp getBufferedImageOp() {
		final BufferedImage mask = editor.getMask();
		return new NullOp() {
			@Override
			public BufferedImage filter(BufferedImage src, BufferedImage dest) {
				if (dest == null)
					dest = createCompatibleDestImage(src, null);
				int w = src.getWidth(), h = src.getHeight();
				BufferedImage band = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
				for (int b = 0; b < src.getRaster().getNumBands(); b++) {
					band.getRaster().setSamples(0, 0, w, h, 0, src.getRaster().getSamples(0, 0, w, h, b, (int[]) null));
					Complex[][] coefficients = DFTTester.dft(DFTTester.toComplex(band), -1);
					for (int v = 0; v < h; v++)
						for (int u = 0; u < w; u++)
							coefficients[v][u] = coefficients[v][u].multiply(
									mask.getRaster().getSample((u + w / 2) % w, (v + h / 2) % h, 0) / 255f);
					Complex[][] filtered = DFTTester.dft(coefficients, 1);
					for (int v = 0; v < h; v++)
						for (int u = 0; u < w; u++)
							dest.getRaster().setSample(u, v, b, ImagingUtilities.clamp(filtered[v][u].getReal(), 0, 255));
				}
				return dest;
			}
		};
	}
}
