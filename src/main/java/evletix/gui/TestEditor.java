package evletix.gui;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

/**
 * The library's example: opens the op editors on an image, and a main frame showing the image
 * and its status.
 */
public class TestEditor {

    public static void main(String[] args) throws IOException {
        BufferedImage image = ImageIO.read(new File(args[0]));

        SharpenOpEditor sharpen = new SharpenOpEditor();
        show(sharpen, image);

        final SegmentationPanel segmentation = new SegmentationPanel();
        BufferedImageOpEditor<BufferedImageOp> segmentEditor = new BufferedImageOpEditor<BufferedImageOp>("Segmentation") {
            public BufferedImageOp getBufferedImageOp() {
                return segmentation.getBufferedImageOp();
            }
        };
        segmentEditor.add(segmentation, BorderLayout.NORTH);
        segmentation.addOpChangedListener(segmentEditor);
        show(segmentEditor, image);

        JFrame frame = new JFrame("Image");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        ImageComponent view = new ImageComponent(image);
        StatusBarPanel status = new StatusBarPanel();
        status.setStatus(image, null);
        frame.add(view, BorderLayout.CENTER);
        frame.add(status, BorderLayout.SOUTH);
        frame.pack();
        frame.setVisible(true);
    }

    private static void show(BufferedImageOpEditor<?> editor, BufferedImage image) {
        editor.setPreview(image);
        editor.pack();
        editor.setVisible(true);
    }
}
