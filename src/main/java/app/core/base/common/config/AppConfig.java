/*
 * Lazily built singleton holding the channel configuration and fixed statistics credentials.
 * channelNumber renders the configured limit as text.
 */
package app.core.base.common.config;

import android.content.Context;

import com.at.windfury.cleaner.MyApplication;

import app.attribution.task.ChannelConfig;
import lib.device.common.util.DeviceUtil;

/**
 * What the app starts its statistics and buy-channel code with: the channel (from the install,
 * normalised by ChannelConfig: none known gives 200) and the statistics collector's app key and
 * secret, which are blank like the collector's URL format.
 */
public class AppConfig {

    public static volatile AppConfig instance;

    public final ChannelConfig channelConfig;
    public final String statisticAppKey = "";
    public final String statisticAppSecret = "";

    public AppConfig(Context context) {
        channelConfig = new ChannelConfig(new ChannelConfig.Builder(DeviceUtil.getChannel(context), "channel", null));
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * object, and the lock keeps two threads from building it twice. It reads
     * MyApplication.context, so that must be set before the first call.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(MyApplication.context);
                }
            }
        }
        return instance;
    }

    /** The channel number the statistics records carry (their "ch"). */
    public String channelNumber() {
        return String.valueOf(channelConfig.limit);
    }
}
