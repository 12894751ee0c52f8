/*
 * Swing panel that sets up one of three segmentation ops and builds a fresh one on request. The
 * top Options box holds the tolerance, which all three ops read, and the 4/8 connectivity choice,
 * which the first two read. The Sub options box picks the op: label components (SegmentOp),
 * extract the component at an x/y location (ExtractComponentOp), or extract by a target colour
 * (ColorRangeExtractOp). Every control change ends in notifyListeners(true), and a sub-option
 * change first enables the controls listed under the chosen button and disables the rest. The
 * panel holds no op of its own, only control state, which getBufferedImageOp reads at each call.
 */
package evletix.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImageOp;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import evletix.ops.ColorRangeExtractOp;
import evletix.ops.ExtractComponentOp;
import evletix.ops.SegmentOp;

public class SegmentationPanel extends BufferedImageOpEditorPanel {
    private ColorPanel backgroundPanel;
    private ColorPanel compColorPanel;
    private JRadioButton connect4Button;
    private JRadioButton connect8Button;
    private ButtonGroup connectivityGroup;
    private JRadioButton entireImageButton;
    private JRadioButton floodFillButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * Third sub-option button, "Extract by color range only"; getBufferedImageOp and
     * subOptionChanged pick it up as the case where neither of the other two sub-option buttons is
     * selected.
     */
    private JRadioButton jRadioButton1;
    private ButtonGroup subOptionGroup;
    private ColorPanel targetColorPanel;
    private JSpinner toleranceSpinner;
    private JSpinner xSpinner;
    private JSpinner ySpinner;

    public double getTolerance() {
        return ((Number)toleranceSpinner.getValue()).doubleValue();
    }

    /**
     * Maps the connectivity choice to an int: 0 when the 4-connectivity button is selected, 1 in
     * every other state.
     */
    public int getConnectivity() {
        if(connect4Button.isSelected())
            return 0;
        else
            return 1;
    }

    /**
     * The three colour getters read each ColorPanel's background, so whatever sets that panel's
     * background also sets the colour handed to the op.
     */
    public Color getBackgroundColor() {
        return backgroundPanel.getBackground();
    }

    public Color getComponentColor() {
        return compColorPanel.getBackground();
    }

    public Color getTargetColor() {
        return targetColorPanel.getBackground();
    }

    /**
     * Location values come straight from the spinners, whose models keep them between 0.0 and 1.0.
     */
    public double getXLocation() {
        return ((Number)xSpinner.getValue()).doubleValue();
    }

    public double getYLocation() {
        return ((Number)ySpinner.getValue()).doubleValue();
    }

    /**
     * Builds a new op from the current controls on each call. With the defaults (Label components,
     * tolerance 0.0, 4-connectivity) it returns new SegmentOp(0, 0.0, background colour). The
     * flood-fill branch also reads the background colour, whose panel subOptionChanged disables in
     * that mode, so that op gets the last colour shown there.
     */
    public BufferedImageOp getBufferedImageOp() {
        if(entireImageButton.isSelected()) {
            return new SegmentOp(getConnectivity(), getTolerance(), getBackgroundColor());
        } else if(floodFillButton.isSelected()) {
            return new ExtractComponentOp(getConnectivity(), getTolerance(), getBackgroundColor(), getComponentColor(), getXLocation(), getYLocation());
        } else {
            return new ColorRangeExtractOp(getTolerance(), getTargetColor());
        }
    }

    /**
     * Recomputes which sub-option controls are enabled, then calls notifyListeners(true). Exactly
     * one of the three flags ends up true. For example, choosing "Extract a connected component"
     * enables the x and y spinners and the component colour, and disables the background and
     * target colour panels. The enabled state does not gate the getters, which read values either
     * way.
     */
    public void subOptionChanged() {
        boolean fillEnabled = false;
        boolean segmentEnabled = false;
        boolean colorOnlyEnabled = false;
        if(entireImageButton.isSelected()) {
            segmentEnabled = true;
        } else if(floodFillButton.isSelected()) {
            fillEnabled = true;
        } else {
            colorOnlyEnabled = true;
        }
        xSpinner.setEnabled(fillEnabled);
        ySpinner.setEnabled(fillEnabled);
        compColorPanel.setEnabled(fillEnabled);
        backgroundPanel.setEnabled(segmentEnabled);
        targetColorPanel.setEnabled(colorOnlyEnabled);
        notifyListeners(true);
    }

    /**
     * All controls exist once this returns; the getters dereference them without null checks.
     */
    public SegmentationPanel() {
        initComponents();
    }

    /**
     * Builds and lays out the controls. The selections and enabled states set here must match what
     * subOptionChanged would produce for the default sub-option, because that method does not run
     * during construction. Those states are: Label components and 4-connectivity selected;
     * location, component and target colour controls disabled.
     */
    private void initComponents() {
        subOptionGroup = new ButtonGroup();
        connectivityGroup = new ButtonGroup();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        toleranceSpinner = new JSpinner();
        connect4Button = new JRadioButton();
        connect8Button = new JRadioButton();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        backgroundPanel = new ColorPanel();
        jLabel3 = new JLabel();
        xSpinner = new JSpinner();
        jLabel4 = new JLabel();
        ySpinner = new JSpinner();
        jLabel5 = new JLabel();
        compColorPanel = new ColorPanel();
        floodFillButton = new JRadioButton();
        entireImageButton = new JRadioButton();
        jRadioButton1 = new JRadioButton();
        jLabel6 = new JLabel();
        targetColorPanel = new ColorPanel();
jPanel1.setBorder(BorderFactory.createTitledBorder("Options"));
jPanel1.setName("jPanel1");
jLabel2.setText("Tolerance");
jLabel2.setName("jLabel2");
// Tolerance runs from 0.0 to 255.0 in steps of 1.0 and starts at 0.0; Double arguments make the
// model hold Doubles, which getTolerance reads through Number.
toleranceSpinner.setModel(new SpinnerNumberModel(Double.valueOf(0.0d), Double.valueOf(0.0d), Double.valueOf(255.0d), Double.valueOf(1.0d)));
toleranceSpinner.setName("toleranceSpinner");
toleranceSpinner.addChangeListener(new ChangeListener() {
public void stateChanged(ChangeEvent evt) {
toleranceChanged(evt);
}
});
connectivityGroup.add(connect4Button);
// Selected before its ItemListener is attached below, so construction fires no connectivity
// notification.
connect4Button.setSelected(true);
connect4Button.setText("4 connectivity");
connect4Button.setName("connect4Button");
// ItemListeners fire on both selection and deselection, so switching from 4 to 8 connectivity
// calls connectivityChanged once per button, giving listeners two notifications.
connect4Button.addItemListener(new ItemListener() {
public void itemStateChanged(ItemEvent evt) {
connectivityChanged(evt);
}
});
connectivityGroup.add(connect8Button);
connect8Button.setText("8 connectivity");
connect8Button.setName("connect8Button");
connect8Button.addItemListener(new ItemListener() {
public void itemStateChanged(ItemEvent evt) {
connectivityChanged(evt);
}
});
GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
jPanel1.setLayout(jPanel1Layout);
// Options box puts its label, the 63-pixel-wide tolerance spinner and both connectivity buttons in
// one row; the trailing gap absorbs any extra width.
jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
.addGroup(jPanel1Layout.createSequentialGroup()
.addContainerGap()
.addComponent(jLabel2)
.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
.addComponent(toleranceSpinner, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
.addComponent(connect4Button)
.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
.addComponent(connect8Button)
.addContainerGap(-1, Short.MAX_VALUE))
);
jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
.addGroup(jPanel1Layout.createSequentialGroup()
.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
.addComponent(jLabel2)
.addComponent(toleranceSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
.addComponent(connect4Button)
.addComponent(connect8Button))
.addContainerGap(-1, Short.MAX_VALUE))
);
jPanel2.setBorder(BorderFactory.createTitledBorder("Sub options"));
jPanel2.setName("jPanel2");
jLabel1.setText("background color");
jLabel1.setName("jLabel1");
backgroundPanel.setName("backgroundPanel");
// A group holding only a gap of minimum 0, preferred 15 and unbounded maximum gives the swatch a
// 15-pixel preferred size each way. jPanel2 adds the swatch at preferred size, so it shows as a
// small square; the component and target swatches below repeat this.
GroupLayout backgroundPanelLayout = new GroupLayout(backgroundPanel);
backgroundPanel.setLayout(backgroundPanelLayout);
backgroundPanelLayout.setHorizontalGroup(backgroundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
.addGap(0, 15, Short.MAX_VALUE)
);
backgroundPanelLayout.setVerticalGroup(backgroundPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
.addGap(0, 15, Short.MAX_VALUE)
);
jLabel3.setText("x location");
jLabel3.setName("jLabel3");
// Location spinners range from 0.0 to 1.0 in steps of 0.1 and start at 0.5.
xSpinner.setModel(new SpinnerNumberModel(Double.valueOf(0.5d), Double.valueOf(0.0d), Double.valueOf(1.0d), Double.valueOf(0.1d)));
// Starts disabled because the default sub-option is Label components; subOptionChanged keeps it in
// step after that.
xSpinner.setEnabled(false);
xSpinner.setName("xSpinner");
xSpinner.addChangeListener(new ChangeListener() {
public void stateChanged(ChangeEvent evt) {
locationChanged(evt);
}
});
jLabel4.setText("y location");
jLabel4.setName("jLabel4");
ySpinner.setModel(new SpinnerNumberModel(Double.valueOf(0.5d), Double.valueOf(0.0d), Double.valueOf(1.0d), Double.valueOf(0.1d)));
ySpinner.setEnabled(false);
ySpinner.setName("ySpinner");
ySpinner.addChangeListener(new ChangeListener() {
public void stateChanged(ChangeEvent evt) {
locationChanged(evt);
}
});
jLabel5.setText("component color");
jLabel5.setName("jLabel5");
compColorPanel.setEnabled(false);
compColorPanel.setName("compColorPanel");
GroupLayout compColorPanelLayout = new GroupLayout(compColorPanel);
compColorPanel.setLayout(compColorPanelLayout);
compColorPanelLayout.setHorizontalGroup(compColorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
.addGap(0, 15, Short.MAX_VALUE)
);
compColorPanelLayout.setVerticalGroup(compColorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
.addGap(0, 15, Short.MAX_VALUE)
);
subOptionGroup.add(floodFillButton);
floodFillButton.setText("Extract a connected component");
floodFillButton.setName("floodFillButton");
// Deselecting this button also fires its ItemListener, so moving from it to another sub-option
// runs subOptionChanged too.
floodFillButton.addItemListener(new ItemListener() {
public void itemStateChanged(ItemEvent evt) {
subOptionChanged(evt);
}
});
subOptionGroup.add(entireImageButton);
entireImageButton.setSelected(true);
entireImageButton.setText("Label components");
entireImageButton.setName("entireImageButton");
// Unlike the other two sub-option buttons, this one uses an ActionListener, which responds to
// clicks, not to setSelected. Clicking it while another sub-option is selected also fires that
// button's deselection ItemEvent, so subOptionChanged runs twice.
entireImageButton.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent evt) {
entireImageButtonActionPerformed(evt);
}
});
subOptionGroup.add(jRadioButton1);
jRadioButton1.setText("Extract by color range only");
jRadioButton1.setName("jRadioButton1");
jRadioButton1.addItemListener(new ItemListener() {
public void itemStateChanged(ItemEvent evt) {
subOptionChanged(evt);
}
});
jLabel6.setText("target color");
jLabel6.setName("jLabel6");
targetColorPanel.setEnabled(false);
targetColorPanel.setName("targetColorPanel");
GroupLayout targetColorPanelLayout = new GroupLayout(targetColorPanel);
targetColorPanel.setLayout(targetColorPanelLayout);
targetColorPanelLayout.setHorizontalGroup(targetColorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
.addGap(0, 15, Short.MAX_VALUE)
);
targetColorPanelLayout.setVerticalGroup(targetColorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
.addGap(0, 15, Short.MAX_VALUE)
);
// Sub options box keeps the three buttons in the left column and indents each button's controls by
// 21 pixels; the x, y and component colour rows share a nested parallel group so their labels line
// up.
GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
jPanel2.setLayout(jPanel2Layout);
jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
.addGroup(jPanel2Layout.createSequentialGroup()
.addContainerGap()
.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
.addGroup(jPanel2Layout.createSequentialGroup()
.addGap(21, 21, 21)
.addComponent(jLabel6)
.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
.addComponent(targetColorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
.addGroup(jPanel2Layout.createSequentialGroup()
.addGap(21, 21, 21)
.addComponent(jLabel1)
.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
.addComponent(backgroundPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
.addGroup(jPanel2Layout.createSequentialGroup()
.addGap(21, 21, 21)
.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
.addGroup(jPanel2Layout.createSequentialGroup()
.addComponent(jLabel3)
.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
.addComponent(xSpinner, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
.addGroup(jPanel2Layout.createSequentialGroup()
.addComponent(jLabel4)
.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
.addComponent(ySpinner, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
.addGroup(jPanel2Layout.createSequentialGroup()
.addComponent(jLabel5)
.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
.addComponent(compColorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
.addComponent(floodFillButton)
.addComponent(entireImageButton)
.addComponent(jRadioButton1))
.addContainerGap(139, Short.MAX_VALUE))
);
// Vertical order pairs each button with its controls: Label components, background colour; Extract
// a connected component, x, y, component colour; then the colour-range button and target colour.
jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
.addGroup(jPanel2Layout.createSequentialGroup()
.addComponent(entireImageButton)
.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
.addComponent(jLabel1)
.addComponent(backgroundPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
.addComponent(floodFillButton)
.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
.addComponent(jLabel3)
.addComponent(xSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
.addComponent(jLabel4)
.addComponent(ySpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
.addComponent(jLabel5)
.addComponent(compColorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
.addComponent(jRadioButton1)
.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
.addComponent(jLabel6)
.addComponent(targetColorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
.addContainerGap(34, Short.MAX_VALUE))
);
// Both boxes stretch to the panel width; Options keeps its preferred height and Sub options takes
// the remaining height.
GroupLayout layout = new GroupLayout(this);
setLayout(layout);
layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
.addContainerGap()
.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
.addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
.addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
.addContainerGap())
);
layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
.addGroup(layout.createSequentialGroup()
.addContainerGap()
.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
.addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
.addContainerGap())
);
}

    /**
     * Swing callbacks: the sub-option handlers go through subOptionChanged to refresh enabled
     * states, while the connectivity, location and tolerance handlers call notifyListeners(true)
     * directly.
     */
    private void entireImageButtonActionPerformed(ActionEvent evt) {
        subOptionChanged();
    }

    private void subOptionChanged(ItemEvent evt) {
        subOptionChanged();
    }

    private void connectivityChanged(ItemEvent evt) {
        notifyListeners(true);
    }

    private void locationChanged(ChangeEvent evt) {
        notifyListeners(true);
    }

    private void toleranceChanged(ChangeEvent evt) {
        notifyListeners(true);
    }

}
