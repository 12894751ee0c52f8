/*
 * main builds every window in turn on the calling thread. The only later work is the Apply button,
 * which asks the DFT editor for its op when clicked, so the result follows whatever settings that
 * editor holds at that moment.
 */
package evletix.gui;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * The library's example: opens the op editors on an image, and a main frame showing the image
 * and its status, with a button applying the DFT editor's filter.
 */
public class TestEditor {

    public static void main(String[] args) throws IOException {
        // A missing argument throws ArrayIndexOutOfBoundsException, and ImageIO.read returns null
        // when no installed reader accepts the file.
        BufferedImage image = ImageIO.read(new File(args[0]));

        SharpenOpEditor sharpen = new SharpenOpEditor();
        show(sharpen, image);

        // Final so the anonymous editor below can capture it; that editor returns whatever op the
        // panel builds at each call and is registered through the panel's addOpChangedListener.
        final SegmentationPanel segmentation = new SegmentationPanel();
        BufferedImageOpEditor<BufferedImageOp> segmentEditor = new BufferedImageOpEditor<BufferedImageOp>("Segmentation") {
            public BufferedImageOp getBufferedImageOp() {
                return segmentation.getBufferedImageOp();
            }
        };
        segmentEditor.add(segmentation, BorderLayout.NORTH);
        segmentation.addOpChangedListener(segmentEditor);
        show(segmentEditor, image);

        DFTImageOpEditor dft = new DFTImageOpEditor();
        show(dft, image);

        JFrame frame = new JFrame("Image");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        ImageComponent view = new ImageComponent(image);
        StatusBarPanel status = new StatusBarPanel();
        status.setStatus(image, null);
        JButton apply = new JButton("Apply DFT filter");
        apply.addActionListener(evt -> {
            // Times only the filter call. The elapsed long is boxed to a Long under "time", the
            // type StatusBarPanel.setStatus casts it to. A null destination leaves creating the
            // output image to the op.
            long start = System.currentTimeMillis();
            BufferedImage result = dft.getBufferedImageOp().filter(image, null);
            Hashtable<String, Object> props = new Hashtable<>();
            props.put("time", System.currentTimeMillis() - start);
            view.setImage(result);
            status.setStatus(result, props);
        });
        frame.add(apply, BorderLayout.NORTH);
        frame.add(view, BorderLayout.CENTER);
        frame.add(status, BorderLayout.SOUTH);
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Sets the image as the editor's preview, then packs and shows the editor window.
     */
    private static void show(BufferedImageOpEditor<?> editor, BufferedImage image) {
        editor.setPreview(image);
        editor.pack();
        editor.setVisible(true);
    }
}
