/*
 * Orders photos by ascending rowIndex by subtracting the two indexes; both arguments must be
 * PhotoBean or the cast throws.
 */
package app.duplicate;

import app.photo.scan.bean.PhotoBean;

import java.util.Comparator;

/**
 * Description : 照片所在组的行索引比较器
 */
public class RowIndexComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        PhotoBean ca = (PhotoBean) lhs;
        PhotoBean cb = (PhotoBean) rhs;
        return ca.rowIndex - cb.rowIndex;
    }
}
