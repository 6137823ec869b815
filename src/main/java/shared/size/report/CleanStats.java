/*
 * Logs how much was cleaned against what the scan found, summing the selected size of each cleaned
 * item.
 */
package shared.size.report;

import app.clean.model.CleanParentItem;
import util.log.Logger;

import java.util.ArrayList;

/**
 * Cleaned-size statistics of the junk clean. Stand-in for the statistics upload: it only logs what
 * was cleaned against what the scan found.
 */
public class CleanStats {
    public static class Reporter {
        /** Logs the found size and the size cleaned from the given items. */
        public static long report(long foundSize, ArrayList<CleanParentItem> cleaned) {
            long size = 0L;
            int count = 0;
            for (CleanParentItem item : cleaned) {
                // Adds only the selected part of each item; count is the number of items, not of
                // files.
                size += item.getSelectedSize();
                count++;
            }
            Logger.log("CleanStats", "found " + foundSize + " cleaned " + size + " in " + count + " items");
            // Returns the summed cleaned size, so a caller can use the figure that was logged.
            return size;
        }
    }
}
