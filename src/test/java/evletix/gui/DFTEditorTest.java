/*
 * Exercises the DFT filter editor through its Swing components, found by type or name with
 * Programs. It works on gray checkerboards whose neighbouring pixels differ by 150. The checks
 * cover the filter, the timing label, the ideal low-, high- and band-pass masks (which must be
 * centred on the image), and mouse-drawn brushes. Each brush zeroes a region of the mask and its
 * mirror through the centre.
 */
package evletix.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import apps.Programs;

class DFTEditorTest {

    @TempDir
    File dir;

    private static BufferedImage checkerboard(int size) {
        // Samples alternate 50 and 200 so every horizontal neighbour pair differs by 150, the
        // largest change a one-pixel period can give.
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < size; y++)
            for (int x = 0; x < size; x++)
                img.getRaster().setSample(x, y, 0, (x + y) % 2 == 0 ? 50 : 200);
        return img;
    }

    private static DFTImageOpEditor editor(BufferedImage img) {
        DFTImageOpEditor editor = new DFTImageOpEditor();
        editor.setPreview(img);
        editor.pack();
        return editor;
    }

    /**
     * Absolute difference of the first two samples in row 0: 150 for an untouched checkerboard,
     * near 0 once the alternation is smoothed away.
     */
    private static int contrast(BufferedImage img) {
        return Math.abs(img.getRaster().getSample(0, 0, 0) - img.getRaster().getSample(1, 0, 0));
    }

    @Test
    void testEditorAppliesTheDftFilterAndShowsTheTime() throws Exception {
        File file = Programs.write(checkerboard(8), dir, "small.png");
        // Opens the editor windows in this JVM. The first button in the "Image" frame applies the
        // filter, after which the label named filterTimeLabel must read digits followed by "ms".
        TestEditor.main(new String[] {file.getPath()});
        Programs.find(Programs.frame("Image"), JButton.class, null).doClick();
        assertTrue(Programs.find(Programs.frame("Image"), JLabel.class, "filterTimeLabel").getText().matches("\\d+ms"));
        // The default setting leaves the checkerboard as it is, to within 1.
        assertEquals(150, contrast(Programs.shownImage("Image")), 1);
    }

    @Test
    void noFilterKeepsTheImageAndLowPassBlursIt() {
        BufferedImage img = checkerboard(16);
        DFTImageOpEditor editor = editor(img);
        assertEquals(150, contrast(editor.getBufferedImageOp().filter(img, null)), 1);
        Programs.find(editor, JComboBox.class, null).setSelectedIndex(DFTEditorPanel.LOW_PASS);
        // The checkerboard's alternation is removed by the low-pass filter, so the contrast must
        // fall from 150 to below 20.
        assertTrue(contrast(editor.getBufferedImageOp().filter(img, null)) < 20);
    }

    @Test
    void idealLowPassMaskIsWhiteInsideTheCircleOnly() {
        DFTImageOpEditor editor = editor(checkerboard(32));
        Programs.find(editor, JComboBox.class, null).setSelectedIndex(DFTEditorPanel.LOW_PASS);
        // The check box switches to the ideal mask. At size 32, (16,16) is inside the circle,
        // while (16,26), 10 pixels below, and the corner are outside it.
        Programs.find(editor, JCheckBox.class, null).setSelected(true);
        BufferedImage mask = Programs.find(editor, DFTEditorPanel.class, null).getMask();
        assertEquals(255, mask.getRaster().getSample(16, 16, 0));
        assertEquals(0, mask.getRaster().getSample(16, 26, 0));
        assertEquals(0, mask.getRaster().getSample(1, 1, 0));
    }

    @Test
    void idealMasksAreCentredOnNonSquareImages() {
        // 64x48 image: the centre is (32,24), half of each side, not (32,32) or (24,24). High-pass
        // inverts the low-pass mask, so centre and corner swap values.
        DFTImageOpEditor editor = editor(new BufferedImage(64, 48, BufferedImage.TYPE_BYTE_GRAY));
        JComboBox<?> type = Programs.find(editor, JComboBox.class, null);
        Programs.find(editor, JCheckBox.class, null).setSelected(true);
        DFTEditorPanel panel = Programs.find(editor, DFTEditorPanel.class, null);
        type.setSelectedIndex(DFTEditorPanel.LOW_PASS);
        assertEquals(255, panel.getMask().getRaster().getSample(32, 24, 0));
        assertEquals(0, panel.getMask().getRaster().getSample(1, 1, 0));
        type.setSelectedIndex(DFTEditorPanel.HIGH_PASS);
        assertEquals(0, panel.getMask().getRaster().getSample(32, 24, 0));
        assertEquals(255, panel.getMask().getRaster().getSample(1, 1, 0));
    }

    @Test
    void defaultBandPassBlocksTheCentreAndTheCorners() {
        // Band-pass on a 32x32 panel sets the mask to 0 both at the centre (16,16) and at the
        // corner (0,0).
        DFTEditorPanel panel = new DFTEditorPanel(checkerboard(32));
        panel.setFilterType(DFTEditorPanel.BAND_PASS);
        assertEquals(0, panel.getMask().getRaster().getSample(16, 16, 0));
        assertEquals(0, panel.getMask().getRaster().getSample(0, 0, 0));
    }

    private static void mouse(DFTEditorPanel panel, int id, int x, int y, int modifiers) {
        // Sends a button-1 event with click count 1 straight to the panel, so no window has to be
        // visible to receive it.
        panel.dispatchEvent(new MouseEvent(panel, id, System.currentTimeMillis(), modifiers, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void brushesZeroTheirRegionAndItsMirrorAndFollowTheMouse() {
        DFTEditorPanel panel = Programs.find(editor(checkerboard(32)), DFTEditorPanel.class, null);
        // A click places a brush at (6,8). Its mirror through (16,16) is (32-6, 32-8) = (26,24),
        // and both read 0 while the centre stays 255.
        mouse(panel, MouseEvent.MOUSE_PRESSED, 6, 8, 0);
        mouse(panel, MouseEvent.MOUSE_RELEASED, 6, 8, 0);
        BufferedImage mask = panel.getMask();
        assertEquals(0, mask.getRaster().getSample(6, 8, 0));
        assertEquals(0, mask.getRaster().getSample(26, 24, 0));
        assertEquals(255, mask.getRaster().getSample(16, 16, 0));

        // Pressing on the brush and dragging it 6 up moves its mirror 6 down to (26,30), so
        // (26,29) is 0. The points 6 away on the other side, (6,14) and (26,18), stay 255.
        mouse(panel, MouseEvent.MOUSE_PRESSED, 6, 8, 0);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 6, 2, 0);
        mouse(panel, MouseEvent.MOUSE_RELEASED, 6, 2, 0);
        mask = panel.getMask();
        assertEquals(255, mask.getRaster().getSample(6, 14, 0));
        assertEquals(0, mask.getRaster().getSample(26, 29, 0));
        assertEquals(255, mask.getRaster().getSample(26, 18, 0));

        // With Ctrl held, pressing on the brush at (6,2) and dragging leaves (6,2) and its mirror
        // (26,30) at 255 again.
        mouse(panel, MouseEvent.MOUSE_PRESSED, 6, 2, InputEvent.CTRL_DOWN_MASK);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 7, 3, InputEvent.CTRL_DOWN_MASK);
        mouse(panel, MouseEvent.MOUSE_RELEASED, 7, 3, InputEvent.CTRL_DOWN_MASK);
        mask = panel.getMask();
        assertEquals(255, mask.getRaster().getSample(6, 2, 0));
        assertEquals(255, mask.getRaster().getSample(26, 30, 0));
    }
}
