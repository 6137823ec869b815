/*
 * Keeps one ongoing status-bar notification whose custom layout shows junk size, memory use,
 * device temperature and running-app state, each with a tap target that opens a detail screen. The
 * constructor builds the shared RemoteViews and the four tap PendingIntents, then registers on the
 * event bus. Each bus handler edits parts of that RemoteViews and calls updateNotification, which
 * rebuilds and reposts the whole notification under id 1. The boost run started by the EnabledFlag
 * handler reports back through onResult, which stores its app lists in ValueStore.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.battery.BatteryDetailActivity;
import com.at.windfury.cleaner.module.cpu.CPUDetailActivity;
import com.at.windfury.cleaner.module.residue.ResidueDetailActivity;
import com.at.windfury.cleaner.module.result.CleanResultActivity;

import analytics.umeng.UmengEvent;
import app.boost.BoostLauncher;
import app.cpu.thief.CpuTempManager;
import app.thermal.ThermalState;
import f.d.b.a.o.e.scan.FileSizeStat;
import f.d.b.a.o.e.scan.MemorySizeStat;
import f.d.b.a.o.e.scan.ScanEvent;
import f.d.b.a.o.e.scan.ScanState;
import app.settings.ProcessMemoryManager;
import app.model.flag.EnabledFlag;
import app.model.flag.EntryListHolder;
import app.model.flag.ItemListHolder;
import app.process.model.RunningAppModel;
import app.runtime.LauncherModel;
import app.runtime.ValueStore;
import app.ui.result.ResultItem;
import app.evsavan.util.EvsaVanUtil;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.lib.common.util.DensityUtils;

public class CleanerNotification implements BoostLauncher.BoostCallback {
    public static CleanerNotification instance;
    public RemoteViews remoteViews;
    public PendingIntent residueIntent;
    public PendingIntent cleanResultIntent;
    public PendingIntent batteryIntent;
    public PendingIntent cpuIntent;
    public Service service;

    /**
     * UPDATE_CURRENT, plus IMMUTABLE where it exists: from API 31 a PendingIntent must say whether
     * it is mutable.
     */
    public static final int PENDING_FLAGS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            : PendingIntent.FLAG_UPDATE_CURRENT;

    /**
     * Every PendingIntent uses request code 0, but each targets a different activity, so under
     * FLAG_UPDATE_CURRENT they stay separate instead of replacing one another. Each intent carries
     * a ResultItem of its own type with source "notification" and the fromNotification flag. The
     * first post depends on the "notificationtoggle" setting, while the bus handlers below call
     * updateNotification without checking it.
     */
    public CleanerNotification(Context context) {
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_cleaner);
        MyApplication.eventBus.register(this);

        Intent intent = new Intent(context, ResidueDetailActivity.class);
        ResultItem item = ResultItem.forType(3);
        item.source = "notification";
        intent.putExtra("EXTRA_ACTION_TYPE", item);
        intent.putExtra(CleanResultActivity.fromNotification, true);
        residueIntent = PendingIntent.getActivity(context, 0, intent, PENDING_FLAGS);

        Intent cleanIntent = new Intent(context, CleanResultActivity.class);
        ResultItem cleanItem = ResultItem.forType(2);
        cleanItem.source = "notification";
        cleanIntent.putExtra("EXTRA_ACTION_TYPE", cleanItem);
        cleanIntent.putExtra(CleanResultActivity.fromNotification, true);
        cleanResultIntent = PendingIntent.getActivity(context, 0, cleanIntent, PENDING_FLAGS);

        Intent batteryIntent = new Intent(context, BatteryDetailActivity.class);
        ResultItem batteryItem = ResultItem.forType(7);
        batteryItem.source = "notification";
        batteryIntent.putExtra("EXTRA_ACTION_TYPE", batteryItem);
        batteryIntent.putExtra(CleanResultActivity.fromNotification, true);
        this.batteryIntent = PendingIntent.getActivity(context, 0, batteryIntent, PENDING_FLAGS);

        Intent cpuIntent = new Intent(context, CPUDetailActivity.class);
        ResultItem cpuItem = ResultItem.forType(8);
        cpuItem.source = "notification";
        cpuIntent.putExtra("EXTRA_ACTION_TYPE", cpuItem);
        cpuIntent.putExtra(CleanResultActivity.fromNotification, true);
        this.cpuIntent = PendingIntent.getActivity(context, 0, cpuIntent, PENDING_FLAGS);

        if (LauncherModel.getInstance().settings.getBoolean("notificationtoggle")) {
            updateNotification(context, true, false);
        }
    }

    /**
     * isNew sends the analytics event and sets a ticker. isClean sets the idle icons and skips the
     * temperature and memory reads, so it keeps whatever memory text a handler has just set. The
     * notification is then built from the shared RemoteViews and posted.
     */
    public void updateNotification(Context context, boolean isNew, boolean isClean) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channel "1" is created only on API 26+ and only while it does not yet exist. The builder
        // below must use the same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (manager.getNotificationChannel("1") == null)) {
            NotificationChannel channel = new NotificationChannel("1", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        if (isNew) {
            new UmengEvent("f000_notification_bar").send(MyApplication.instance);
        }
        if (isClean) {
            this.remoteViews.setImageViewResource(R.id.iv_cleaner, R.drawable.ic_04);
            this.remoteViews.setImageViewResource(R.id.iv_g, R.drawable.ic_g0);
        } else {
            // The temperature is refreshed before getTempState is read, so the icon reflects the
            // current reading. State2 and State3 pick the warm icon.
            CpuTempManager.instance.refresh();
            ThermalState state = ThermalState.fromTemperature(CpuTempManager.instance.getTempState().value);
            if (state == ThermalState.State2 || state == ThermalState.State3) {
                this.remoteViews.setImageViewResource(R.id.iv_cleaner, R.drawable.ic_03);
            } else {
                this.remoteViews.setImageViewResource(R.id.iv_cleaner, R.drawable.ic_04);
            }
            ProcessMemoryManager memoryManager = ProcessMemoryManager.getInstance(context);
            // The result is 1 minus the ratio of available to total memory. For example, a ratio
            // of 0.25 gives 0.75, shown as "75". The (int) cast truncates, so 0.756 also shows
            // "75".
            float availablePer = 1.0f - memoryManager.ratio(memoryManager.getAvailableMemory() * 1024L, memoryManager.getTotalMemory() * 1024L);
            this.remoteViews.setTextViewText(R.id.tv_cleaner, String.valueOf((int) (availablePer * 100.0f)));
            // Memory in use above 70%
            if (availablePer > 0.7d) {
                this.remoteViews.setViewVisibility(R.id.iv_cleaner_bg, View.VISIBLE);
                this.remoteViews.setViewVisibility(R.id.tv_cleaner, View.VISIBLE);
                this.remoteViews.setImageViewResource(R.id.iv_cleaner_bg, R.drawable.ic_memory);
                this.remoteViews.setTextViewText(R.id.tv_cleaner, String.valueOf((int) (100.0f * availablePer)));
                this.remoteViews.setImageViewResource(R.id.iv_f, R.drawable.ic_f1);
                this.remoteViews.setTextViewText(R.id.tv_f1, context.getString(R.string.to_be_optimized));
            } else {
                this.remoteViews.setViewVisibility(R.id.iv_cleaner_bg, View.INVISIBLE);
                this.remoteViews.setViewVisibility(R.id.tv_cleaner, View.INVISIBLE);
                this.remoteViews.setImageViewResource(R.id.iv_f, R.drawable.ic_f2);
                this.remoteViews.setTextViewText(R.id.tv_f1, context.getString(R.string.already_optimum));
            }
        }
        // The click targets are attached on every call, so each posted build of the layout carries
        // all four of them.
        this.remoteViews.setOnClickPendingIntent(R.id.iv_e_bg, this.residueIntent);
        this.remoteViews.setOnClickPendingIntent(R.id.iv_f_bg, this.cleanResultIntent);
        this.remoteViews.setOnClickPendingIntent(R.id.iv_battery_bg, this.batteryIntent);
        this.remoteViews.setOnClickPendingIntent(R.id.iv_g_bg, this.cpuIntent);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1");
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContent(this.remoteViews);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        // Ongoing, so the user cannot swipe the notification away.
        builder.setOngoing(true);
        if (isNew) {
            CharSequence title = context.getString(R.string.remind_cool_down);
            // The ticker text is capped at 5120 characters.
            if (title != null && title.length() > 5120) {
                title = title.subSequence(0, 5120);
            }
            builder.setTicker(title);
        }
        // Both paths use id 1. When a Service has been assigned, the notification doubles as its
        // foreground notification. Otherwise it is posted, or replaced, through
        // NotificationManager.
        if (this.service != null) {
            this.service.startForeground(1, builder.build());
        } else {
            manager.notify(1, builder.build());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EnabledFlag event) {
        if (event.enabled) {
            BoostLauncher launcher = new BoostLauncher(MyApplication.instance);
            // The callback is set before start so running-app results come back to
            // onResult.
            launcher.callback = this;
            launcher.start();
            LauncherModel.getInstance().ignoreListManager.check();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ItemListHolder holder) {
        // A null or empty list shows the idle ic_g0 icon, and any entry shows ic_g1. The
        // notification is reposted with isClean false, so memory and temperature are read again.
        if (holder.items == null || holder.items.isEmpty()) {
            this.remoteViews.setImageViewResource(R.id.iv_g, R.drawable.ic_g0);
        } else {
            this.remoteViews.setImageViewResource(R.id.iv_g, R.drawable.ic_g1);
        }
        updateNotification(MyApplication.instance, false, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanEvent event) {
        // Adds up every FileSizeStat total and the memory total, in bytes.
        long totalSize = 0;
        for (FileSizeStat stat : FileSizeStat.values()) {
            totalSize += stat.getTotalSize();
        }
        totalSize += MemorySizeStat.getTotal();
        // The threshold is 100 MiB, which is 104,857,600 bytes. At or below it, the size text is
        // hidden and the idle icon ic_01 is shown.
        if (totalSize > 100 * 1024 * 1024) {
            // formatFileSize is called twice: once for the whole-number value and once for the
            // unit text. For example, a value of 235.7 with unit "MB" gives "235MB".
            String trash = ((int) EvsaVanUtil.formatFileSize(totalSize).value) + EvsaVanUtil.formatFileSize(totalSize).unit.text;
            SpannableString styledText = new SpannableString(trash);
            // Shrink the unit (non-digit) part of the size text
            Matcher matcher = Pattern.compile("\\D+").matcher(styledText);
            while (matcher.find()) {
                styledText.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(6.0f)), matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            this.remoteViews.setTextViewText(R.id.tv_e, styledText);
            this.remoteViews.setViewVisibility(R.id.tv_e, View.VISIBLE);
            this.remoteViews.setImageViewResource(R.id.iv_e, R.drawable.ic_02);
            updateNotification(MyApplication.instance, false, false);
            return;
        }
        this.remoteViews.setViewVisibility(R.id.tv_e, View.INVISIBLE);
        this.remoteViews.setImageViewResource(R.id.iv_e, R.drawable.ic_01);
        updateNotification(MyApplication.instance, false, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntryListHolder holder) {
        this.remoteViews.setViewVisibility(R.id.iv_cleaner_bg, View.INVISIBLE);
        this.remoteViews.setViewVisibility(R.id.tv_cleaner, View.INVISIBLE);
        this.remoteViews.setImageViewResource(R.id.iv_f, R.drawable.ic_f2);
        this.remoteViews.setTextViewText(R.id.tv_f1, MyApplication.instance.getString(R.string.already_optimum));
        updateNotification(MyApplication.instance, false, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanState state) {
        // Only DELETE_FINISH clears the size text. Every other ScanState is ignored.
        if (ScanState.DELETE_FINISH == state) {
            this.remoteViews.setViewVisibility(R.id.tv_e, View.INVISIBLE);
            this.remoteViews.setImageViewResource(R.id.iv_e, R.drawable.ic_01);
            updateNotification(MyApplication.instance, false, false);
        }
    }

    @Override
    public void onResult(List<RunningAppModel> totalPkgList, List<RunningAppModel> killPkgList) {
        if (totalPkgList != null && !totalPkgList.isEmpty()) {
            ValueStore.put("key_to_boost_running_apps", new ArrayList(totalPkgList));
        }
        if (killPkgList != null && !killPkgList.isEmpty()) {
            ValueStore.put("key_running_apps_for_cup", new ArrayList(killPkgList));
        }
    }
}
