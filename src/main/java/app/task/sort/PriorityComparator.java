/*
 * Ranks clean groups: fully selected groups first, then by getSize from largest to smallest.
 */
package app.task.sort;

import app.clean.model.CleanParentItem;

import java.util.Comparator;

public class PriorityComparator implements Comparator{
    @Override
    public int compare(Object lhs, Object rhs) {
        CleanParentItem leftItem = (CleanParentItem) lhs;
        CleanParentItem rightItem = (CleanParentItem) rhs;

        if (leftItem.isAllSelected() && !rightItem.isAllSelected()) {
            return -1;
        }
        if (!leftItem.isAllSelected() && rightItem.isAllSelected()) {
            return 1;
        }

        // For example, two unselected groups of 500 and 200 put 500 first.
        if (leftItem.getSize() > rightItem.getSize()) {
            return -1;
        } else if (leftItem.getSize() == rightItem.getSize()) {
            return 0;
        }
        return 1;
    }
}
