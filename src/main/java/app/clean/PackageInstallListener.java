/*
 * Reacts to each TitleHolder event by storing its title as the recorder's packageName, then
 * starting or cancelling a path snapshot. With SdkFlags.statisticsMode, the comparison is message
 * 801, sent two minutes later. Otherwise scanEventListener is registered, and message 802 ends the
 * listening window after ten minutes.
 */
package app.clean;

import com.at.windfury.cleaner.MyApplication;

import app.model.intent.Callback;
import app.model.flag.TitleHolder;
import app.evsavan.storage.os.SdkFlags;

import util.log.Logger;
import util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PackageInstallListener implements Callback<TitleHolder> {
    public final AppPathRecorder recorder;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TitleHolder event) {
        recorder.packageName = event.title;
        if (SdkFlags.statisticsMode) {
            // A pending timer means an install just happened: the timer is cancelled and no
            // snapshot is taken, so the next install starts fresh. packageName is still
            // overwritten.
            if (recorder.handler.hasMessages(801)) {
                Logger.log(AppPathRecorder.TAG, "又有新应用安装，取消统计!");
                recorder.handler.removeMessages(801);
            } else {
                // Cleared first because scanPaths only adds.
                recorder.cachedPaths.clear();
                recorder.newPaths.clear();
                Logger.log(AppPathRecorder.TAG, StringUtils.newBuilder("监听到应用安装，开始记录SD卡路径! ").append(recorder.packageName).toString());
                recorder.scanPaths();
                Logger.log(AppPathRecorder.TAG, "完成路径记录，2分钟后开始进行统计!");
                // 60 * 1000 * 2 = 120000 ms.
                recorder.handler.sendEmptyMessageDelayed(801, 60 * 1000 * 2);
            }
        } else {
            if (recorder.handler.hasMessages(802)) {
                Logger.log(AppPathRecorder.TAG, "又有新应用安装，取消统计!");
                recorder.handler.removeMessages(802);
                MyApplication.eventBus.unregister(recorder.scanEventListener);
            } else {
                recorder.cachedPaths.clear();
                recorder.newPaths.clear();
                Logger.log(AppPathRecorder.TAG, "监听到应用安装，开始记录SD卡路径!");
                recorder.scanPaths();
                Logger.log(AppPathRecorder.TAG, "完成路径记录，10分钟内监听应用打开!");
                MyApplication.eventBus.register(recorder.scanEventListener);
                // 60 * 1000 * 10 = 600000 ms.
                recorder.handler.sendEmptyMessageDelayed(802, 60 * 1000 * 10);
            }
        }
    }

    public PackageInstallListener(AppPathRecorder recorder) {
        this.recorder = recorder;
    }
}
