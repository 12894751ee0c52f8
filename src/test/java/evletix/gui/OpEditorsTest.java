/*
 * Checks the sharpen and segmentation editors on a 12x10 image of alternating 2-pixel-wide dark
 * and light stripes. TestEditor must open its frames and show the image size. The sharpen preview
 * must change when the amount spinner changes. In the segmentation panel, each mode button must
 * select its op and enable only the controls it uses. Listeners must get one notification per
 * change.
 */
package evletix.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import apps.Programs;
import evletix.ops.ColorRangeExtractOp;
import evletix.ops.ExtractComponentOp;
import evletix.ops.SegmentOp;

class OpEditorsTest {

    @TempDir
    File dir;

    static BufferedImage stripes() {
        BufferedImage img = new BufferedImage(12, 10, BufferedImage.TYPE_INT_RGB);
        // x % 4 < 2 gives columns 0-1, 4-5 and 8-9 dark (0x40) and the rest light (0xA0), so pixel
        // (1,5) sits on a dark-to-light edge.
        for (int y = 0; y < 10; y++)
            for (int x = 0; x < 12; x++)
                img.setRGB(x, y, x % 4 < 2 ? 0x404040 : 0xA0A0A0);
        return img;
    }

    @Test
    void testEditorOpensTheEditorsAndTheStatus() throws Exception {
        File file = Programs.write(stripes(), dir, "small.png");
        TestEditor.main(new String[] {file.getPath()});
        assertNotNull(Programs.frame("Sharpen"));
        assertNotNull(Programs.frame("Segmentation"));
        // The size label reads width "x" height, here "12x10".
        assertEquals("12x10", Programs.find(Programs.frame("Image"), JLabel.class, "imSizeLabel").getText());
    }

    @Test
    void sharpenPreviewChangesWithTheAmount() {
        SharpenOpEditor editor = new SharpenOpEditor();
        editor.setPreview(stripes());
        ImageComponent preview = Programs.find(editor, ImageComponent.class, null);
        int before = preview.getImage().getRGB(1, 5);
        Programs.find(editor, JSpinner.class, null).setValue(3.0);
        // Setting the spinner value alone must redraw the preview, with no other call in between.
        assertNotEquals(before, preview.getImage().getRGB(1, 5));
        editor.dispose();
    }

    @Test
    void segmentationModesGiveTheirOpsAndControlsNotify() {
        SegmentationPanel panel = new SegmentationPanel();
        List<Boolean> calls = new ArrayList<>();
        List<BufferedImageOp> ops = new ArrayList<>();
        // The first listener records the boolean each notification carries. The second reads the
        // panel's current op during the notification.
        panel.addOpChangedListener(calls::add);
        panel.addOpChangedListener(refresh -> ops.add(panel.getBufferedImageOp()));
        JSpinner x = Programs.find(panel, JSpinner.class, "xSpinner");
        ColorPanel target = Programs.find(panel, ColorPanel.class, "targetColorPanel");
        // The panel starts in whole-image segmentation, where the target colour is disabled.
        assertInstanceOf(SegmentOp.class, panel.getBufferedImageOp());

        assertFalse(target.isEnabled());

        // Colour-range mode gives ColorRangeExtractOp, disables the x spinner and enables the
        // target colour.
        Programs.find(panel, JRadioButton.class, "jRadioButton1").doClick();
        assertInstanceOf(ColorRangeExtractOp.class, panel.getBufferedImageOp());
        assertFalse(x.isEnabled());
        assertTrue(target.isEnabled());

        // Flood-fill mode gives ExtractComponentOp and enables the x spinner again, while the
        // target colour is disabled.
        Programs.find(panel, JRadioButton.class, "floodFillButton").doClick();
        assertInstanceOf(ExtractComponentOp.class, panel.getBufferedImageOp());
        assertTrue(x.isEnabled());
        assertFalse(target.isEnabled());

        Programs.find(panel, JRadioButton.class, "entireImageButton").doClick();
        assertTrue(Programs.find(panel, ColorPanel.class, "backgroundPanel").isEnabled());
        assertFalse(target.isEnabled());
        // The op read by the last listener call is already the SegmentOp, so the mode switch has
        // taken effect before listeners run.
        assertInstanceOf(SegmentOp.class, ops.get(ops.size() - 1));

        calls.clear();
        Programs.find(panel, JSpinner.class, "toleranceSpinner").setValue(12.0);
        // One tolerance change must produce exactly one notification, carrying true.
        assertEquals(List.of(true), calls);
        assertEquals(12.0, panel.getTolerance());
    }
}
