package evletix.gui;

/**
 * Told when the op of an editor panel has changed.
 */
public interface OpChangedListener {

    /**
     * @param refresh true when the op's result should be shown again
     */
    void opChanged(boolean refresh);
}
