/*
 * Raw Comparator that casts both arguments to SizeProvider and compares their getSize() values, so
 * a sort puts the biggest entries first.
 */
package app.sort;

import app.clean.model.SizeProvider;

import java.util.Comparator;

public class AppSizeComparator implements Comparator {

    @Override
    public int compare(Object first, Object second) {
        // Any element that is not a SizeProvider throws ClassCastException here.
        SizeProvider provider1 = (SizeProvider) first;
        SizeProvider provider2 = (SizeProvider) second;
        // Larger sizes sort first. Equal sizes compare as 0.
        return provider1.getSize() > provider2.getSize() ? -1 : (provider1.getSize() < provider2.getSize() ? 1 : 0);
    }
}
