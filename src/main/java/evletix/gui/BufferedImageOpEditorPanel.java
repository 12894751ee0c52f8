package evletix.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A panel of controls for an op, which tells its listeners when the op changes.
 */
public class BufferedImageOpEditorPanel extends JPanel {
    private final List<OpChangedListener> listeners = new ArrayList<>();

    public void addOpChangedListener(OpChangedListener listener) {
        listeners.add(listener);
    }

    public void notifyListeners(boolean refresh) {
        for (OpChangedListener listener : listeners) {
            listener.opChanged(refresh);
        }
    }
}
