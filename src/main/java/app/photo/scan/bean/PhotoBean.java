/*
 * Holds one photo found by the duplicate scan: its path, EXIF capture time as text and as
 * milliseconds, dimensions, file size, optional EXIF fields and a perceptual hash. It also carries
 * grouping indexes: timeRowIndex is set by PhotoBeanHelper.collectPhotos, and rowIndex is ordered
 * by RowIndexComparator.
 */
package app.photo.scan.bean;

public class PhotoBean {
    //照片路径
    public String path = "";
    //照片拍摄时间
    public String photoTime = "";
    //照片拍摄时间的毫秒数
    public long photoTimestamp = 0;
    //照片显示宽度
    public int photoWidth = 0;
    //照片显示高度
    public int photoHeight = 0;
    //照片文件大小
    public long photoSize = 0;
    //闪光灯情况，可选信息
    public String flashInfo = "";
    //照片显示方向，可选信息
    public String orientation = "";
    //白平衡信息，可选信息
    public String whiteBalance = "";
    //该照片在重组界面的行索引
    public int rowIndex = 0;
    public boolean canShow = true;
    //感知哈希值
    public String pHash = "";
    //该照片在按时间分组界面的行索引
    public int timeRowIndex = 0;
    public double[][] features = null;

    public PhotoBean(String path) {
        this.path = path;
    }

    /**
     * Two beans are equal when their paths are equal, whatever their other fields hold.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof PhotoBean) {
            PhotoBean item = (PhotoBean) o;
            return path.equals(item.path);
        } else {
            return false;
        }
    }

    /**
     * Uses the path's hash to stay consistent with equals, so beans for one path land in the same
     * hash bucket.
     */
    @Override
    public int hashCode() {
        if (path != null) {
            return path.hashCode();
        }
        return super.hashCode();
    }

    /**
     * Labels carry an m prefix that the field names lack, and features is not printed.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PhotoBean{");
        sb.append("mPath='").append(path).append('\'');
        sb.append(", mPhotoTime='").append(photoTime).append('\'');
        sb.append(", mPhotoTimestamp=").append(photoTimestamp);
        sb.append(", mPhotoWidth=").append(photoWidth);
        sb.append(", mPhotoHeight=").append(photoHeight);
        sb.append(", mPhotoSize=").append(photoSize);
        sb.append(", mFlashInfo='").append(flashInfo).append('\'');
        sb.append(", mOrientation='").append(orientation).append('\'');
        sb.append(", mWhiteBalance='").append(whiteBalance).append('\'');
        sb.append(", mRowIndex=").append(rowIndex);
        sb.append(", mCanShow=").append(canShow);
        sb.append(", mPHash='").append(pHash).append('\'');
        sb.append(", mTimeRowIndex=").append(timeRowIndex);
        sb.append('}');
        return sb.toString();
    }
}
