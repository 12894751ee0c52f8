/*
 * Status bar of four equally wide, black-bordered labels in a row. setStatus fills the image size
 * label with "width x height" and the filter time label with a millisecond count taken from a
 * property table.
 */
package evletix.gui;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusBarPanel extends JPanel {
    private JLabel filterTimeLabel;
    private JLabel imSizeLabel;
    private JLabel regionSizeLabel;
    private JLabel zoomLabel;

    /**
     * The time comes from props under the key "time" and must be a Long, or the cast throws
     * ClassCastException. A null table or a missing key shows "0ms". A null image blanks the size
     * text, while a 640 by 480 image shows "640x480".
     */
    public void setStatus(BufferedImage im, Hashtable<String,Object> props) {
        String time = "0";
        if(props != null) {
            Long val = (Long)props.get("time");
            if(val != null) {
                time = val.toString();
            }
        }
        String imSize = im == null ? "" : im.getWidth() + "x" + im.getHeight();
        imSizeLabel.setText(imSize);
        filterTimeLabel.setText(time + "ms");
    }

    public StatusBarPanel() {
        initComponents();
    }

    private void initComponents() {
        imSizeLabel = new JLabel();
        regionSizeLabel = new JLabel();
        filterTimeLabel = new JLabel();
        zoomLabel = new JLabel();
        // A no-argument GridLayout makes one row with a column per added component, so the four
        // labels share the width equally.
        this.setLayout(new GridLayout());
        imSizeLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        imSizeLabel.setName("imSizeLabel");
        add(imSizeLabel);
        regionSizeLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        regionSizeLabel.setName("regionSizeLabel");
        add(regionSizeLabel);
        filterTimeLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        filterTimeLabel.setName("filterTimeLabel");
        add(filterTimeLabel);
        zoomLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        zoomLabel.setName("zoomLabel");
        add(zoomLabel);
    }
}
