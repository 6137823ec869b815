/*
 * Holds shared boost state and rules: the accessibility ignore list, a built-in music-player list,
 * a built-in protected-package list, the boost mode and the active strategy. canKill and
 * isKillable decide per app whether it may be stopped, and BoostLauncher, AppPriorityComparator
 * and the strategies reach this object through the static instance, which this class does not
 * assign. check reloads the ignore list from the database, createStrategy builds the strategy for
 * mode, and saveBoostTime stamps the end of a boost for later protection checks.
 */
package app.boost;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.text.TextUtils;

import app.database.BaseDataProvider;
import app.process.model.RunningAppModel;
import app.runtime.LauncherModel;
import app.settings.AppSettingsStore;
import app.settings.StateChecker;

import util.log.Logger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class BoostManager extends StateChecker
{
    /**
     * 无障碍忽略名单中的包名。
     */
    public final LinkedHashSet<String> ignoredPackages = new LinkedHashSet<String>();
    public final AudioManager audioManager;
    public final List<String> musicApps = new ArrayList<String>();
    
    /**
     * The strategy now running; BoostStrategy.start sets it, and stop or notifyFinished clear it
     * only while it still points to that strategy.
     */
    public BoostStrategy strategy;
    public Context appContext;
    
    public final List<String> protectedApps = new ArrayList<String>();
    /**
     * Read by createStrategy; only 1 and 3 build a strategy.
     */
    public int mode = 1;
    public static BoostManager instance;
    
    public BoostManager(Context context)
    {
        appContext = context.getApplicationContext();
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        //load_music_players
        musicApps.add("com.sds.android.ttpod");
        // 受保护的应用
        protectedApps.add("com.gau.go.launcherex");
        protectedApps.add("com.jb.gosms");
        protectedApps.add("com.jiubang.goscreenlock");
        protectedApps.add("com.jb.emoji.gokeyboard");
        protectedApps.add("com.jb.safebox");
        protectedApps.add("com.jb.security");
        protectedApps.add("com.jiubang.darlingclock");
        protectedApps.add("com.gau.go.launcherex.gowidget.gopowermaster");
        protectedApps.add("com.jiubang.go.music");
        protectedApps.add("com.jb.gocaller");
        protectedApps.add("com.jb.emoji.gokeyboard ");
        protectedApps.add("com.jb.gokeyboard");
        protectedApps.add("com.jb.lab.gokeyboard");
        protectedApps.add("com.jb.gokeyboardpro");
        protectedApps.add("com.zeroteam.zerolauncher");
        protectedApps.add("com.jiubang.alock");
        protectedApps.add("com.jiubang.fastestflashlight");
        protectedApps.add("com.jb.zcamera");
    }

    /**
     * 判断一个{@link RunningAppModel}是否可被加速。
     */
    public boolean canKill(RunningAppModel info)
    {
        // An app must pass isKillable and its package must be absent from ignoredPackages, which
        // holds only what the last check loaded.
        return isKillable(info) && !ignoredPackages.contains(info.packageName);
    }

    public final boolean isKillable(RunningAppModel info)
    {
        // A selected app also has to be launchable, while an unselected one needs only running
        // services; e.g. a selected app with services that is not launchable gives false.
        return info.selected ? info.hasRunningServices() && info.launchable : info.hasRunningServices();
    }

    /**
     * 将加速模式设为普通模式并输出当前模式。
     */
    public void logMode()
    {
        // After this reset the switch below takes case 1, so the log reports normal mode.
        if (mode != 1)
        {
            mode = 1;
        }
    
        String modeStr = null;
    
        // 1：普通模式，2：辅助模式，3：root 模式
        switch (mode)
        {
        case 1:
            modeStr = "普通模式";
            break;
    
        case 2:
            modeStr = "辅助模式";
            break;
    
        case 3:
            modeStr = "root 模式";
            break;
    
        default:
            break;
        }
    
        Logger.info("BoostManager", "Current Boost Mode: " + modeStr);
    }

    public BoostStrategy createStrategy()
    {
        BoostStrategy result = null;
        
        switch (mode)
        {
        case 1:
            result = new NormalBoostStrategy(appContext);
            break;
            
        case 3:
            result = new RootBoostStrategy(appContext);
            break;
        
        default:
            // Mode 2 and any value other than 1 or 3 end here, so callers must set mode to 1 or 3
            // first.
            throw new IllegalArgumentException("new boost mode: " + mode + " ?");
        }
        
        return result;
    }

    /**
     * 记录加速结束的时间。
     */
    public void saveBoostTime()
    {
        AppSettingsStore prefs = LauncherModel.getInstance().appSettingsStore;
        // 保存本次加速时间
        long currentTime = System.currentTimeMillis();
        // Both keys get the same timestamp, so the boost time and the protection window start
        // together.
        prefs.putLong("key_boost_time", currentTime);
        // BoostProtector reads this key for its 90 s protection.
        prefs.putLong("key_boost_protect_last_boost_time", currentTime);
    }
    
    @Override
    public void refresh()
    {
    }
    
    @Override
    public void notifyChanged()
    {
    }

    @Override
    public void check()
    {
        BaseDataProvider helper = LauncherModel.getInstance().dataHelper;

        final LinkedHashSet<String> result = new LinkedHashSet<String>();
        String[] columns = {"_id", "package_name"};
        Cursor cursor = null;
        try
        {
            // Newest rows first; the LinkedHashSet keeps that order and drops duplicate names.
            cursor = helper.query("accessibility_ignore_list_table", columns, null, null, "_id DESC");
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                    // Null or empty package names are skipped.
                    if (!TextUtils.isEmpty(packageName))
                    {
                        result.add(packageName);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e)
        {
            // A failed query or read is logged, and the rows read so far are still applied below.
            e.printStackTrace();
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        // Replaces the set's contents, so a name removed from the table leaves it too.
        ignoredPackages.clear();
        ignoredPackages.addAll(result);
    }
}
