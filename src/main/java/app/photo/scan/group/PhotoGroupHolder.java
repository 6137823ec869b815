package app.photo.scan.group;

import app.photo.scan.bean.PhotoBean;

import java.util.List;
import java.util.Map;

public class PhotoGroupHolder {
    public PhotoGroupHolder(Map<Integer, List<PhotoBean>> mChooseItemMap, int mChooseCount) {

    }
}
