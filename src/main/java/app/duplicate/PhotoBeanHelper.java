/*
 * Collects recent photos from a list of scan roots and keeps only those taken within five minutes
 * of a neighbour. collectPhotos walks each root through scanPath. scanPath recurses into folders,
 * skipping names rejected by nameFilter and folders that are roots themselves. It turns each
 * recent JPEG or PNG with an EXIF date into a PhotoBean. The photos are then sorted by timestamp
 * and given a shared timeRowIndex per burst, and photos with no close neighbour are dropped. All
 * state lives in static fields that both methods share.
 */
package app.duplicate;

import android.annotation.SuppressLint;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import com.at.windfury.cleaner.MyApplication;

import app.evsavan.util.EvsaVanUtil;
import app.photo.scan.bean.PhotoBean;
import app.runtime.LauncherModel;
import app.utils.file.FileNameUtils;

import util.log.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class PhotoBeanHelper {

    /**
     * Scan roots in order: the public DCIM folder, then the DCIM folder under each distinct
     * storage path unless already listed, then FileNameUtils.rootPath. If a step throws, the roots
     * added before it remain and the later ones are not added.
     */
    public static List<String> paths = new ArrayList<String>() {
        {
            try {
                add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());

                HashSet<String> storagePath = new HashSet<String>(EvsaVanUtil.getStoragePaths(MyApplication.instance));
                for (String path : storagePath) {
                    if (!contains(path + "/" + Environment.DIRECTORY_DCIM)) {
                        add(path + "/" + Environment.DIRECTORY_DCIM);
                    }
                }

                add(FileNameUtils.rootPath + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //文件名过滤器
    public static PatternFileFilter nameFilter = new PatternFileFilter();
    //照片拍摄时间比较器
    public static TimeComparator timeComparator = new TimeComparator();
    //照片EXIF参数中时间格式解析器
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat exifDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

    /**
     * timePoint is a cutoff in epoch milliseconds, compared with File.lastModified; files modified
     * earlier are ignored.
     */
    public static List<PhotoBean> collectPhotos(long timePoint) {
        List<PhotoBean> photos = new ArrayList<>();
        boolean empty = true;

        for (int i = 0; i < paths.size(); i++) {
            Logger.log("chenlei PhotoBeanHelper", "搜索该路径下的照片 ： " + paths.get(i));
            if (FileNameUtils.isPhotoDir(paths.get(i))) {
                empty = false;
            }
            scanPath(paths.get(i), photos, timePoint);
        }

        // The stored size is taken before grouping, so it counts every collected photo, not only
        // those kept; -1 means no root passed FileNameUtils.isPhotoDir.
        if (!empty) {
            LauncherModel.getInstance().appSettingsStore.putInt("key_duplicate_photo_all_photo_size", photos.size());
        } else {
            LauncherModel.getInstance().appSettingsStore.putInt("key_duplicate_photo_all_photo_size", -1);
        }

        // Grouping below depends on oldest-first order, since it compares each photo only with its
        // neighbours.
        Collections.sort(photos, timeComparator);

        List<Integer> removeIndexList = new ArrayList<>();
        int timeIndex = 0;
        // One pass over the sorted list. A photo within 5 minutes (300000 ms) of the previous one
        // joins its group. Otherwise, if the next photo is within 5 minutes, both open a new group
        // numbered from 1. Otherwise the photo is marked for removal. For example, times 0, 2, 3
        // and 20 minutes: 0 and 2 form group 1, 3 joins group 1, and 20 is removed.
        for (int i = 0, size = photos.size(); i < size; i++) {
            int previousIndex = i - 1;
            int nextIndex = i + 1;

            PhotoBean photo = photos.get(i);
            if (previousIndex >= 0) {
                PhotoBean photoPrevious = photos.get(previousIndex);
                // Only adjacent gaps are checked, so a chain of photos each under 5 minutes apart
                // forms one group however long it spans in total.
                if ((photo.photoTimestamp - photoPrevious.photoTimestamp) < 5 * 60 * 1000) {
                    photo.timeRowIndex = photoPrevious.timeRowIndex;
                    continue;
                }
            }

            if (nextIndex < size) {
                PhotoBean photoNext = photos.get(nextIndex);
                if ((photoNext.photoTimestamp - photo.photoTimestamp) < 5 * 60 * 1000) {
                    photo.timeRowIndex = ++timeIndex;
                    photoNext.timeRowIndex = photo.timeRowIndex;
                    // Setting i to the next index makes the loop's i++ step past the photo just
                    // assigned.
                    i = nextIndex;
                    continue;
                }
            }

            removeIndexList.add(i);
        }
        // Removing from the highest index down keeps the earlier recorded indexes valid; the (int)
        // cast selects remove(int index) instead of remove(Object).
        for (int i = removeIndexList.size() - 1; i >= 0; i--) {
            photos.remove((int) removeIndexList.get(i));
        }

        return photos;
    }

    //扫描指定路径
    @SuppressLint("DefaultLocale")
    public static void scanPath(String photoDir, List<PhotoBean> photos, long timePoint) {
        //遍历目录下的所有文件，如果是符合条件的照片文件，则添加到列表中
        try {
            // Null or empty paths are ignored.
            if (TextUtils.isEmpty(photoDir)) {
                return;
            }

            File scanFile = new File(photoDir);
            if (scanFile.isDirectory()) {
                // Names matching nameFilter's pattern are left out. list returns null for an
                // unreadable folder; the loop then throws and the catch below ends this branch.
                String[] dirFiles = scanFile.list(nameFilter);
                for (String dirFile : dirFiles) {
                    String child = photoDir + File.separator + dirFile;
                    // A folder that is a scan root of its own (DCIM under the storage root) is
                    // scanned once, as that root.
                    if (paths.contains(child)) {
                        continue;
                    }
                    scanPath(child, photos, timePoint);
                }
            } else if (scanFile.isFile()) {
                String suffix = FileNameUtils.getExtension(scanFile.getName()).toLowerCase();
                // Only jpg, jpeg and png extensions are read, in any letter case.
                if (suffix.equals("jpg") || suffix.equals("jpeg") || suffix.equals("png")) {
                    //跳过早于指定时间修改的文件
                    if (scanFile.lastModified() < timePoint) {
                        return;
                    }

                    ExifInterface exifInterface = new ExifInterface(photoDir);
                    //返回"yyyy:MM:dd HH:mm:ss"格式的时间，一般不会为null
                    String photoTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                    // A photo without an EXIF DateTime is skipped, because the grouping needs its
                    // timestamp.
                    if (TextUtils.isEmpty(photoTime)) {
                        return;
                    }
                    //转化为long类型，该方法可能会抛出ParseException异常，因为已经保证一般不会为null，所以抛出异常的可能性不大
                    long photoTimestamp = exifDateFormat.parse(photoTime).getTime();

                    PhotoBean picture = new PhotoBean(photoDir);
                    picture.photoTime = photoTime;
                    picture.photoTimestamp = photoTimestamp;

                    String imageWidth = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
                    if (imageWidth != null) {
                        // A non-numeric width or height throws NumberFormatException, which also
                        // drops this photo before it is added.
                        picture.photoWidth = Integer.valueOf(imageWidth);
                    }

                    String imageHeight = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
                    if (imageHeight != null) {
                        picture.photoHeight = Integer.valueOf(imageHeight);
                    }

                    picture.photoSize = scanFile.length();
                    picture.flashInfo = exifInterface.getAttribute(ExifInterface.TAG_FLASH);
                    picture.orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
                    picture.whiteBalance = exifInterface.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
                    photos.add(picture);
                    Logger.log("chenlei PhotoBeanHelper", "" + picture.path + "  " + scanFile.lastModified() + " " + picture.photoTimestamp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
