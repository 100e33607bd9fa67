package core.ui.listener;

/**
 * Marks a screen that handles user actions.
 */
public interface ActionListener {
}
