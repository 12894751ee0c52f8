package evletix.gui;

/**
 * Declares no members, so it has no behaviour of its own.
 */
public class TestEditor {
}
