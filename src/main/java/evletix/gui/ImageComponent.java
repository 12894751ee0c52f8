package evletix.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Shows a BufferedImage at its own size; a null image shows nothing.
 */
public class ImageComponent extends JComponent {
    private BufferedImage image;

    public ImageComponent(BufferedImage image) {
        setImage(image);
    }

    public BufferedImage getImage() {
        return image;
    }

    public void setImage(BufferedImage image) {
        this.image = image;
        setPreferredSize(image == null ? new Dimension() : new Dimension(image.getWidth(), image.getHeight()));
        revalidate();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image != null) {
            g.drawImage(image, 0, 0, null);
        }
    }

    /**
     * Opens a packed frame showing the image. Closing it disposes it, so a program ends once its
     * windows are closed.
     */
    public static void showInFrame(String title, BufferedImage image) {
        JFrame frame = new JFrame(title);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.add(new ImageComponent(image));
        frame.pack();
        frame.setVisible(true);
    }
}
