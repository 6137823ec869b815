/*
 * Orders clean items by getSize, largest first; equal sizes compare as 0.
 */
package app.task.sort;

import app.clean.model.CleanItem;

import java.util.Comparator;

public class SizeComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        CleanItem leftItem = (CleanItem) lhs;
        CleanItem rightItem = (CleanItem) rhs;

        // For example, 300 against 100 returns -1.
        if (leftItem.getSize() > rightItem.getSize()) {
            return -1;
        } else if (leftItem.getSize() == rightItem.getSize()) {
            return 0;
        }
        return 1;
    }

}
