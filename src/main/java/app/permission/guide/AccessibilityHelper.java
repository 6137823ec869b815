/*
 * Holds one lazily created, process-wide helper; getInstance is synchronized, so concurrent first
 * calls share a single object.
 */
package app.permission.guide;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;

import util.log.Logger;

public class AccessibilityHelper {

    public static AccessibilityHelper instance;
    /**
     * Public and never assigned in this class.
     */
    public AccessibilityService service;


    public AccessibilityHelper(Context context) {
    }
    public static synchronized AccessibilityHelper getInstance() {
        if (instance == null) {
            instance = new AccessibilityHelper(MyApplication.instance);
        }
        return instance;
    }


    /**
     * Reads app_name through the application context and logs it under the PermissionGuide tag
     * before returning it.
     */
    public String getAppName() {
        String name = MyApplication.instance.getString(R.string.app_name);
        Logger.log("PermissionGuide", new Object[]{"getAppName: ", name});
        return name;
    }

}
