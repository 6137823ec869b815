package cleaner.core.widget;

/**
 * Three-way selection status.
 */
public enum SelectionState {
    NONE_SELECTED,
    MULT_SELECTED,
    ALL_SELECTED;
}
