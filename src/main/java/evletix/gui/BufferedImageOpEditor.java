package evletix.gui;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * A window for editing an op. With a preview, its centre shows the op applied to the preview
 * image, refreshed whenever the op changes.
 */
public abstract class BufferedImageOpEditor<T extends BufferedImageOp> extends JFrame implements OpChangedListener {
    private BufferedImage src;
    private ImageComponent preview;

    public BufferedImageOpEditor(String title) {
        this(title, true);
    }

    public BufferedImageOpEditor(String title, boolean showPreview) {
        super(title);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setLayout(new BorderLayout());
        if (showPreview) {
            preview = new ImageComponent(null);
            add(new JScrollPane(preview), BorderLayout.CENTER);
        }
    }

    public abstract T getBufferedImageOp();

    public void setPreview(BufferedImage src) {
        this.src = src;
        opChanged(true);
    }

    public void opChanged(boolean refresh) {
        if (refresh && preview != null && src != null) {
            preview.setImage(getBufferedImageOp().filter(src, null));
        }
    }
}
