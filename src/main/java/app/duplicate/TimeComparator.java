/*
 * Orders photos oldest first by photoTimestamp; it compares the long values instead of subtracting
 * them, so large gaps cannot overflow the int result.
 */
package app.duplicate;

import app.photo.scan.bean.PhotoBean;

import java.util.Comparator;

/**
 * Description : 照片拍摄时间比较器
 */
public final class TimeComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        PhotoBean ca = (PhotoBean) lhs;
        PhotoBean cb = (PhotoBean) rhs;
        long timea = ca.photoTimestamp;
        long timeb = cb.photoTimestamp;
        return (timea > timeb) ? 1 : ((timea < timeb) ? -1 : 0);
    }
}
