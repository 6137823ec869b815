package app.photo.scan.group;

import app.photo.scan.bean.PhotoBean;

import java.util.List;
import java.util.Map;

/**
 * Posted after a bucket of photos was grouped: the similar-photo groups by group number, and the
 * number of grouped photos so far in this scan.
 */
public class PhotoGroupHolder {
    public final Map<Integer, List<PhotoBean>> groups;
    public final int count;

    public PhotoGroupHolder(Map<Integer, List<PhotoBean>> mChooseItemMap, int mChooseCount) {
        this.groups = mChooseItemMap;
        this.count = mChooseCount;
    }
}
