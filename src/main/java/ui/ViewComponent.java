package ui;

/**
 * A UI component; Overlay builds on it.
 */
public interface ViewComponent {
}
