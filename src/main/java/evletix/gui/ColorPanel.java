package evletix.gui;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JPanel;

/**
 * A colour swatch: its colour is its background. A click, while it is enabled, opens a colour
 * chooser on the current colour and sets the chosen one.
 */
public class ColorPanel extends JPanel {

    public ColorPanel() {
        setBorder(BorderFactory.createLineBorder(Color.black));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (!isEnabled())
                    return;
                Color chosen = JColorChooser.showDialog(ColorPanel.this, "Choose a colour", getBackground());
                if (chosen != null)
                    setBackground(chosen);
            }
        });
    }
}
