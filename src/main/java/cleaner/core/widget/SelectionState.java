package cleaner.core.widget;

/**
 * Three-way selection status. The constructor does nothing.
 */
public enum SelectionState {
    NONE_SELECTED,
    MULT_SELECTED,
    ALL_SELECTED;

    SelectionState() {
    }
}
