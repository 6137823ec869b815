/*
 * Finds groups of visually similar photos on a background thread and stores the result in the
 * duplicate_photo table. A scan reloads the stored rows, deletes those whose path fails
 * FileNameUtils.isValid or whose group has one member, then takes photos from
 * PhotoBeanHelper.collectPhotos and splits them into runs that share a timeRowIndex. groupSimilar
 * compares each run by image features, assigns group numbers that keep rising across runs, inserts
 * the rows and posts a PhotoGroupHolder. The counters scanning, photoTotal, scannedCount and
 * duplicateCount are shared by both methods, and ScanListener callbacks run on the worker thread
 * while holding lock.
 */
package app.duplicate;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.at.windfury.cleaner.MyApplication;

import imaging.ImageFeatures;

import util.log.Logger;

import app.database.TableRecord;
import app.database.TableSelectionRecord;
import app.photo.scan.bean.PhotoBean;
import app.photo.scan.group.PhotoGroupHolder;
import app.photo.scan.holder.ItemHolder;
import app.model.flag.EventMarker;
import app.runtime.LauncherModel;
import app.settings.AppSettingsStore;
import app.utils.file.FileNameUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DuplicatePhotoManager{

	public static DuplicatePhotoManager instance;
	public ItemHolder photoDao = null;
	/**
	 * Sorts photos in groupSimilar before the group walk, which needs photos with the same
	 * rowIndex to sit next to each other.
	 */
	public RowIndexComparator comparator = new RowIndexComparator();
	/**
	 * Reset when a scan starts, then increased by the size of each reported group, so it counts
	 * grouped photos and not every photo.
	 */
	public int duplicateCount = 0;//表示图片总数量
	/**
	 * Set on the calling thread before the worker starts and cleared by the worker at the end, so
	 * a second startScan during a scan does nothing.
	 */
	public boolean scanning = false;
	/**
	 * Number of photos left to compare in this scan; passed to onPhotoScanned together with
	 * scannedCount and reset to 0 when the scan ends.
	 */
	public int photoTotal = 0;
	public int scannedCount = 0;

	public List<ScanListener> listeners = null;

	public AppSettingsStore settings = null;

	/**
	 * Set when a scan was started automatically by the constructor or an EventMarker, and cleared
	 * when that scan finishes.
	 */
	public boolean scanOnStart=false;

	/**
	 * Each reported group appends "row,size;" here.
	 */
	public StringBuffer groupLog=new StringBuffer("");

	/**
	 * Zero-length array used as the monitor for every pass over listeners.
	 */
	public byte[] lock=new byte[0];

	/**
	 * Registers on the event bus and starts the first scan automatically when the model is already
	 * loaded and no scan has been recorded.
	 */
	public DuplicatePhotoManager(){
		photoDao = new ItemHolder(LauncherModel.getInstance().dataHelper);
		listeners = new ArrayList<>();
		settings = LauncherModel.getInstance().appSettingsStore;

		// Registering lets onEventMainThread start the first scan later, through an EventMarker
		// post.
		MyApplication.eventBus.register(this);

		if (LauncherModel.getInstance().loaded) {
			boolean hasScaned = settings.getBoolean("key_duplicate_photo_has_scaned", false);
			if (!hasScaned) {
				startScan();
				// The worker thread is already running when the flag is set.
				scanOnStart=true;
			}
		}
	}

	/**
	 * 扫描图片，如果有变化则更新相似图片数据库
	 */
	public void startScan(){
		// A call made while a scan is in progress returns without starting a new thread.
		if (scanning) {
			return;
		}
		scanning = true;
		// Counts the photos grouped by this scan only.
		duplicateCount = 0;

		// Database reads, bitmap decoding and feature extraction all run on this new thread, off
		// the caller's thread.
		new Thread(new Runnable(){
			@Override
			@SuppressLint("UseSparseArrays")
			public void run(){
				synchronized (lock){
					for (int i = 0; i < listeners.size(); i++) {
						if (listeners.get(i) != null) {
							listeners.get(i).onScanStarted();
						}
					}
				}

				//开始记录消耗时间
				long starttime= System.currentTimeMillis();
				// 0 when no scan has been recorded; given to collectPhotos as the previous scan
				// time.
				long last_time = settings.getLong("key_duplicate_photo_last_scan_time", 0L);
				List<PhotoBean> allPhotos = new ArrayList<>();
				Cursor cursor = null;
				try {
					// Ordered by row_index ascending, so the last loaded row carries the highest
					// stored group number, which is read again later.
					cursor = photoDao.database.query("duplicate_photo", null, null, null, "row_index asc");
					if (cursor != null) {
						while (cursor.moveToNext()) {
							int row = cursor.getInt(cursor.getColumnIndex("row_index"));
							String path = cursor.getString(cursor.getColumnIndex("path"));
							String photoTime = cursor.getString(cursor.getColumnIndex("photo_time"));
							long photoTimestamp = cursor.getLong(cursor.getColumnIndex("photo_timestamp"));
							int photoWidth = cursor.getInt(cursor.getColumnIndex("photo_width"));
							int photoHeight = cursor.getInt(cursor.getColumnIndex("photo_height"));
							long photoSize = cursor.getLong(cursor.getColumnIndex("photo_size"));
							String flash = cursor.getString(cursor.getColumnIndex("flash"));
							String orientation = cursor.getString(cursor.getColumnIndex("orientation"));
							String whiteBalance = cursor.getString(cursor.getColumnIndex("white_balance"));
							int canShow = cursor.getInt(cursor.getColumnIndex("can_show"));
							PhotoBean photoBean = new PhotoBean(path);
							photoBean.photoTime = photoTime;
							photoBean.photoTimestamp = photoTimestamp;
							photoBean.photoWidth = photoWidth;
							photoBean.photoHeight = photoHeight;
							photoBean.photoSize = photoSize;
							photoBean.flashInfo = flash;
							photoBean.orientation = orientation;
							photoBean.whiteBalance = whiteBalance;
							photoBean.rowIndex = row;
							photoBean.canShow = canShow == 1;
							allPhotos.add(photoBean);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				List<PhotoBean> delPhotos = new ArrayList<>();
				// Walks backwards so that removing by index does not skip the next element.
				for (int i = allPhotos.size() - 1; i >= 0; i--) {
					PhotoBean photoBean = allPhotos.get(i);
					if (!FileNameUtils.isValid(photoBean.path)) {
						delPhotos.add(photoBean);
						allPhotos.remove(i);
					}
				}
				// Buckets stored rows by group number; a bucket with one member no longer forms a
				// group, so it is deleted. Rows stored as -1 share one bucket and survive unless
				// exactly one is left.
				HashMap<Integer, ArrayList<PhotoBean>> maps_num = new HashMap<>();
				for (int i = 0; i < allPhotos.size(); i++) {
					ArrayList temp = maps_num.get(allPhotos.get(i).rowIndex);
					if (temp == null) {
						temp = new ArrayList();
					}
					temp.add(allPhotos.get(i));
					maps_num.put(allPhotos.get(i).rowIndex, temp);
				}
				for (Object key : maps_num.keySet()) {
					ArrayList temp = maps_num.get(key);
					if (temp.size() == 1) {
						delPhotos.addAll(temp);
						allPhotos.removeAll(temp);
					}
				}
				//从duplicate_photo表删除失效的图片和单张成组的图片
				ArrayList<TableSelectionRecord> deleteRecords = new ArrayList<>();
				for (int i = 0; i < delPhotos.size(); i++) {
					PhotoBean photoBean = delPhotos.get(i);
					deleteRecords.add(new TableSelectionRecord("duplicate_photo", "path=?", new String[]{photoBean.path}));
				}
				photoDao.database.delete(deleteRecords);

				// New groups are numbered after the highest stored one: if the last row has 7, the
				// first new group from groupSimilar gets 8, because it increments before
				// assigning.
				int rowIndex=allPhotos.isEmpty()?0:allPhotos.get(allPhotos.size()-1).rowIndex;

				List<PhotoBean> photoList = PhotoBeanHelper.collectPhotos(last_time);
				if(!photoList.isEmpty()) {
					for (int i = photoList.size() - 1; i >= 0; i--) {
						PhotoBean photoBean=photoList.get(i);
						// A collected photo already stored with a nonzero row index is dropped;
						// one stored with 0 is replaced by the stored bean, which takes the new
						// timeRowIndex.
						int index = allPhotos.indexOf(photoBean);
						if(index!=-1){
							PhotoBean temp = allPhotos.get(index);
							//证明有已经分过组的照片
							if(temp.rowIndex!=0){
								photoList.remove(i);
							}else{
								temp.timeRowIndex=photoBean.timeRowIndex;
								photoList.set(i,temp);
							}
						}
					}
				}

				photoTotal = photoList.size();
				//先按时间分组
				int lastTimeRowindex = 0;
				List<PhotoBean> sameTimePhotos = null;
				HashMap<Integer, List<PhotoBean>> map = new HashMap<>();
				for (int i = 0; i < photoList.size(); i++) {
					PhotoBean photoBean = photoList.get(i);
					int timeRowIndex = photoBean.timeRowIndex;
					if (lastTimeRowindex != timeRowIndex) {
						if (lastTimeRowindex != 0) {
							map.put(lastTimeRowindex, sameTimePhotos);
						}
						lastTimeRowindex = timeRowIndex;
						sameTimePhotos = new ArrayList<>();
					}

					sameTimePhotos.add(photoBean);
					// The last photo has no following change to trigger a flush, so its run is
					// stored here.
					if (i == photoList.size() - 1) {
						map.put(lastTimeRowindex, sameTimePhotos);
					}
				}
				// rowIndex is passed through each call so group numbers keep rising across runs;
				// HashMap gives the runs in no fixed order.
				for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
					sameTimePhotos = map.get(iterator.next());
					if (sameTimePhotos != null) {
						//再按图片内容分组
						rowIndex = groupSimilar(sameTimePhotos, new int[]{2, 4, 8, 16, 32, 64, 128, 256, 1024}, rowIndex);
					}
				}
				//结束扫描
				long endtime= System.currentTimeMillis();
				try {
					Logger.log("liwei DuplicatePhotoManager",null,new Object[]{"本次扫描重复图片消耗时间为 ： "+(endtime-starttime)/1000+"秒，"+"共"+duplicateCount+"张"});
				}catch (Exception e){
					e.printStackTrace();
				}
				synchronized (lock){
					for (int i = 0; i < listeners.size(); i++) {
						if (listeners.get(i) != null) {
							listeners.get(i).onScanFinished();
						}
					}
				}

				// The saved flag stops the constructor and the event from starting another scan,
				// and the saved time becomes last_time for the next scan.
				scanning = false;
				photoTotal = 0;
				scannedCount = 0;
				settings.putBoolean("key_duplicate_photo_has_scaned", true);
				settings.putLong("key_duplicate_photo_last_scan_time", System.currentTimeMillis());

				if(scanOnStart){
					scanOnStart=false;
				}
			}
		}).start();
	}

	/**
	 * Any EventMarker posted triggers the first scan on the main thread when no scan has been
	 * recorded yet.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMarker event){

		boolean hasScaned = settings.getBoolean("key_duplicate_photo_has_scaned", false);
		if (!hasScaned) {
			startScan();
			scanOnStart=true;
		}
	}

	/**
	 * Works in three passes over one run of photos: decode each photo and extract its features,
	 * merge similar pairs into shared row indices, then insert every photo and report the groups.
	 * Returns the highest group number used, so the next call continues from it.
	 */
	@SuppressLint("UseSparseArrays")
	public final int groupSimilar(List<PhotoBean> photos, int[] sizes, int groupIndex) {

		for (int i = 0; i < photos.size(); i++) {
			PhotoBean photoBean = photos.get(i);
			try {
				// Progress is reported before the photo is decoded, so a photo that fails to
				// decode still counts.
				scannedCount++;
				synchronized (lock){
					for (Iterator<ScanListener> iter = listeners.iterator(); iter.hasNext();) {
						iter.next().onPhotoScanned(photoBean, photoTotal, scannedCount);
					}
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				int w = photoBean.photoWidth;
				int h = photoBean.photoHeight;
				// Picks the sample size that brings the shorter side near 64 pixels: a 4000x3000
				// photo gives min(62, 46) = 46, and 32 < 46 ≤ 64 selects 32. A res of 2 or less,
				// or above 1024, matches no range and leaves inSampleSize at its default.
				int res = Math.min((int) Math.floor(w / 64f), (int) Math.floor(h / 64f));
				for (int j = 0; j < sizes.length - 1; j++) {
					if (sizes[j] < res && res <= sizes[j + 1]) {
						options.inSampleSize = sizes[j];
						break;
					}
				}
				// A null bitmap leaves features null, and that photo then matches nothing.
				Bitmap currentBitmap = BitmapFactory.decodeFile(photoBean.path, options);
				if (currentBitmap != null) {
					double[][] features = ImageFeatures.featureExtractor.extract(currentBitmap);
					// The bitmap is recycled as soon as its features are extracted, which frees
					// its pixel memory before the next decode.
					currentBitmap.recycle();
					photoBean.features = features;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}

		// Compares every pair once (j > i), so the work grows with the square of the run size.
		for (int i = 0; i < photos.size(); i++) {
			PhotoBean photoBean = photos.get(i);
			for (int j = i + 1; j < photos.size(); j++) {
				PhotoBean base = photos.get(j);
				double[][] features = photoBean.features;
				if (features != null) {
					double[][] baseFeatures = base.features;
					if (baseFeatures != null) {
						// similarity: sum of sqrt(a*b) over all feature entries, divided by 3
						double simi = 0.0;
						for (int k = 0; k < features.length; k++) {
							for (int l = 0; l < features[0].length; l++) {
								simi += Math.sqrt(features[k][l] * baseFeatures[k][l]);
							}
						}
						// Pairs whose score divided by 3 reaches 0.975 are merged into one group.
						if (simi / 3 >= 0.975f) {
							int bigger = photoBean.rowIndex;
							int smaller = base.rowIndex;

							// If neither photo has a group, a new one is opened: groupIndex 7
							// becomes 8 for both photos.
							if (bigger == 0 && smaller == 0) {
								groupIndex++;
								photoBean.rowIndex = base.rowIndex = groupIndex;
							} else if (bigger != 0 && smaller != 0) {
								// If both photos already have groups, those groups join: every
								// photo with the larger number is renumbered to the smaller.
								int tempMin = Math.min(bigger, smaller);
								int tempMax = Math.max(bigger, smaller);
								for (int k = 0; k < photos.size(); k++) {
									if (photos.get(k).rowIndex == tempMax) {
										photos.get(k).rowIndex = tempMin;
									}
								}
								photoBean.rowIndex = base.rowIndex = tempMin;
							} else {
								// Exactly one number is 0 here, so max takes the existing group
								// when that number is positive.
								photoBean.rowIndex = base.rowIndex = Math.max(bigger, smaller);
							}
						}
					}
				}
			}
			// Unmatched photos are stored as -1 so they are marked as checked but kept out of the
			// reported groups; features are cleared to free memory.
			if (photoBean.rowIndex == 0) {
				photoBean.rowIndex = -1;
			}
			photoBean.features = null;
		}

		// Every photo of the run is inserted, including those marked -1.
		ArrayList<TableRecord> insertRecords = new ArrayList<>();
		for (int i = 0; i < photos.size(); i++) {
			PhotoBean photoBean = photos.get(i);
			ContentValues values = new ContentValues();
			values.put("path", photoBean.path);
			values.put("photo_time", photoBean.photoTime);
			values.put("photo_timestamp", Long.valueOf(photoBean.photoTimestamp));
			values.put("photo_width", Integer.valueOf(photoBean.photoWidth));
			values.put("photo_height", Integer.valueOf(photoBean.photoHeight));
			values.put("photo_size", Long.valueOf(photoBean.photoSize));
			values.put("flash", photoBean.flashInfo);
			values.put("orientation", photoBean.orientation);
			values.put("white_balance", photoBean.whiteBalance);
			values.put("row_index", Integer.valueOf(photoBean.rowIndex));
			values.put("can_show", Integer.valueOf(photoBean.canShow ? 1 : 0));
			insertRecords.add(new TableRecord("duplicate_photo", values));
		}
		photoDao.database.insert(insertRecords);
		Collections.sort(photos, comparator);
		// After the first pass no photo keeps 0, so row starts at 0 only so that the first photo
		// opens a group; a group is flushed when the row index changes.
		int row = 0;
		List<PhotoBean> group = null;
		HashMap<Integer, List<PhotoBean>> map = new HashMap<>();
		for (int i = 0; i < photos.size(); i++) {
			PhotoBean photoBean = photos.get(i);
			int rowNumber = photoBean.rowIndex;
			if (row != rowNumber) {
				// Groups numbered 0 or -1 are not reported.
				if (row != 0 && row != -1) {
					Logger.log("liwei DuplicatePhotoManager",new Object[]{ "第"+row + "组，"+"共" + group.size() + "张" });
					groupLog.append(row+","+group.size()+";");
					duplicateCount += group.size();
					map.put(row, group);
				}
				row = rowNumber;
				group = new ArrayList<>();
			}

			group.add(photoBean);
			// The final group has no following change, so it is flushed here unless it is the -1
			// group.
			if (i == photos.size() - 1 && row != -1) {
				Logger.log("liwei DuplicatePhotoManager",new Object[]{ "第"+row + "组，" + "共"+group.size() + "张" });
				groupLog.append(row+","+group.size()+";");
				duplicateCount += group.size();
				map.put(row, group);
			}
		}

		// Posted once per run: the map holds only this run's groups, while duplicateCount is the
		// total counted so far in the scan.
		PhotoGroupHolder holder = new PhotoGroupHolder(map, duplicateCount);
		MyApplication.eventBus.post(holder);
		return groupIndex;
	}

	/**
	 * 扫描的时候数据变化的监听器，用于回显进度
	 */
	public interface ScanListener{

		/**
		 * 开始扫描
		 */
		void onScanStarted();

		/**
		 * 开始处理一张图片
		 */
		void onPhotoScanned(PhotoBean currentPhoto, int total, int signed);

		/**
		 * 所有图片扫描结束，相似图片数据库更新完毕
		 */
		void onScanFinished();
	}

}
