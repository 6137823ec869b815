/*
 * Keeps an in-memory string map of settings in step with a BoostDataProvider store. check loads
 * all rows through a cursor and defaults the notification toggle. refresh derives the master
 * notification switch from six feature flags, and setBoolean writes changes to both the map and
 * the store. Values are held as strings, so the getters parse them on every call. notifyChanged
 * posts a FocusMarker on the application event bus.
 */
package app.settings;

import android.content.Context;
import android.database.Cursor;

import com.at.windfury.cleaner.MyApplication;

import app.database.BoostDataProvider;
import app.model.flag.FocusMarker;
import app.process.model.SettingsStore;
import app.thermal.TemperatureUnit;

import java.util.Locale;

public class NotificationChecker extends StateChecker {

    public SettingsStore settings = new SettingsStore();

    public BoostDataProvider database = null;
    public Context context = null;

    public NotificationChecker(BoostDataProvider database, Context context){
        super();
        this.database = database;
        this.context = context;
        // The unit is seeded from the locale at construction. Only a locale equal to Locale.US
        // (en_US) selects Fahrenheit; en_GB, plain en or any other locale gets Celsius.
        Locale defaultLocale = context.getResources().getConfiguration().locale;
        if(Locale.US.equals(defaultLocale)){
            settings.settings.put("key_temperature_unit", TemperatureUnit.Fahrenheit.label);
        } else {
            settings.settings.put("key_temperature_unit", TemperatureUnit.Celsius.label);
        }
    }

    @Override
    public void refresh() {
        //前6个开关都是开启的
        String floatView = settings.settings.get("key_notification_swicth");
        // Acts only when the stored switch is the literal text "null"; a missing key gives null
        // and any other value, so either leaves it untouched. The switch becomes true only if all
        // six flags parse as "true", case ignored. For example, junk_cleaning "false" stores
        // false. The map and the database are written together so they stay equal.
        if("null".equals(floatView)){
            boolean memoryboostNeed = Boolean.valueOf(settings.settings.get("memoryboost_need"));
            boolean cpuNotice = Boolean.valueOf(settings.settings.get("cpu_notice"));
            boolean keyBootUpNotice = Boolean.valueOf(settings.settings.get("key_boot_up_notice"));
            boolean storgeRunout = Boolean.valueOf(settings.settings.get("storge_runout"));
            boolean junkCleaning = Boolean.valueOf(settings.settings.get("junk_cleaning"));
            boolean keyDeepCachePromote = Boolean.valueOf(settings.settings.get("key_deep_cache_promote"));
            if (memoryboostNeed && cpuNotice
                    && keyBootUpNotice
                    && storgeRunout
                    && junkCleaning && keyDeepCachePromote) {
                settings.settings.put("key_notification_swicth", String.valueOf(true));
                database.save("key_notification_swicth", String.valueOf(true));
            } else {
                settings.settings.put("key_notification_swicth", String.valueOf(false));
                database.save("key_notification_swicth", String.valueOf(false));
            }
        }

    }

    @Override
    public void notifyChanged() {

        FocusMarker m = new FocusMarker();

        MyApplication.eventBus.post(m);
    }

    @Override
    public void check() {
        Cursor s = null;

        // Load failures are only printed, so check goes on with whatever the map already held. The
        // cursor is closed in finally whether or not loading succeeded.
        try {
            s = database.query();
            settings.loadFromCursor(s);
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(s != null){
                s.close();
            }
        }

        String toggle = settings.settings.get("notificationtoggle");
        // When the toggle reads as the text "null", it defaults to true in both the map and the
        // store.
        if("null".equals(toggle)){
            settings.settings.put("notificationtoggle", String.valueOf(true));
            database.save("notificationtoggle", String.valueOf(true));
        }
    }

    @Override
    public String toString(){
        // Summary of seven keys joined by "---"; absent keys appear as the text null.
        return  settings.settings.get("floatview_on") +
                "---" + settings.settings.get("statusbar_hide") +
                "---" + settings.settings.get("desktop_only") +
                "---" + settings.settings.get("memoryboost_need")+
                "---" + settings.settings.get("storge_runout")+
                "---" + settings.settings.get("junk_cleaning")+
                "---" + settings.settings.get("newautostart_request");
    }

    public int getInt(String key){
        // Throws NumberFormatException if the value is missing or is not a decimal integer.
        return Integer.valueOf(settings.settings.get(key));
    }

    public boolean getBoolean(String key){
        // Boolean.valueOf gives false for null or for any text other than "true", case ignored.
        return Boolean.valueOf(settings.settings.get(key));
    }

    public void setBoolean(String key, boolean value){
        // Compares against the parsed value, so a missing key counts as false and setBoolean(key,
        // false) writes nothing for it.
        if(getBoolean(key) != value) {
            settings.settings.put(key, String.valueOf(value));
            database.save(key, String.valueOf(value));
        }
    }
}
