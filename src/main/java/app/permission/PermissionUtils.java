/*
 * Decides whether the app still needs the permission to draw over other apps, and opens the screen
 * where the user can grant it, with separate paths for MIUI, Huawei and Meizu devices. Small
 * detection helpers feed both needOverlayPermission and openOverlaySettings: isMiui reads
 * Build.HOST, isMeizu reads the manufacturer and brand, and isModelIn reads Build.MODEL. On API 23
 * and later the platform check and the system settings action decide everything. Below that, the
 * check first asks AppOpsManager through reflection, then falls back to reading build.prop, the
 * foreground task and the brand. The class also checks notification-listener access and opens the
 * notification-listener and accessibility settings screens.
 */
package app.permission;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.at.windfury.cleaner.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Properties;

public class PermissionUtils {

    /**
     * Returns true when the permission looks missing; on older releases the steps below run in
     * order and the first one that decides returns.
     */
    public static boolean needOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0才用动态权限
            return !Settings.canDrawOverlays(context);
        }
        //开启了-先判断系统通用权限
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        boolean isGranted = false;
        try {
            // 24 为 OP_SYSTEM_ALERT_WINDOW
            int op = (Integer) invokeAppOpsMethod(manager, "checkOp", 24, Binder.getCallingUid(), context.getPackageName());
            isGranted = op == 0;
            if (isGranted) {
                return false;
            }
        } catch (Exception e) {
            // A failed cast or call is only logged, so the vendor checks below still run.
            Log.w("PermissionUtils", "checkOp: " + e.toString());
        }
        //二 系统通用权限未开启，ro.miui.ui.version.name=V6、V7、V8、V9或V10
        if (isMiui()) {
            boolean isMiuiV6ToV10 = false;
            try {
                Properties properties = new Properties();
                FileInputStream fis = null;
                // Reads the system partition's build.prop and compares ro.miui.ui.version.name
                // exactly, so "V8" matches but "V8.5" or a missing property does not.
                fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                properties.load(fis);
                fis.close();
                String ver = properties.getProperty("ro.miui.ui.version.name", null);

                if (ver != null && (TextUtils.equals("V6", ver)
                        || TextUtils.equals("V7", ver)
                                || TextUtils.equals("V8", ver)
                                || TextUtils.equals("V9", ver)
                                || TextUtils.equals("V10", ver))) {
                    isMiuiV6ToV10 = true;
                }
            } catch (IOException e) {
            }
            // If build.prop could not be read, the flag stays false and the method moves on
            // instead of failing.
            if (isMiuiV6ToV10) {
                return true;
            }
        }

        //三 系统通用权限未开启，ro.miui.ui.version.name=V5
        if (isMiui()) {
            boolean kitkatMiuiV5 = false;
            try {
                Properties properties = new Properties();
                FileInputStream fis = null;
                fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                properties.load(fis);
                fis.close();

                // Same property read again, this time matched exactly against "V5".
                String ver = properties.getProperty("ro.miui.ui.version.name", null);

                if (ver != null && (TextUtils.equals("V5", ver))) {
                    kitkatMiuiV5 = true;
                }
            } catch (IOException e) {

            }
            if (kitkatMiuiV5) {
                if (isModelIn(xm50hModels) || isModelIn(mediaPadModels)) {
                    return true;
                }
                return true;
            }
        }

        // 华为特殊判断
        String brand = Build.BRAND;
        // On Huawei the permission counts as needed only when this app's task is not at the top; a
        // Meizu device always counts as needing it, and any other device ends with false.
        if (brand != null && brand.equalsIgnoreCase("Huawei")) {
            if (!isAppOnTop(context)) {
                return true;
            } else
                return false;
        } else if (isMeizu()) {
            return true;
        }
        return false;
    }

    /**
     * The secure setting lists the enabled listener components; the result is true when that text
     * contains this package name anywhere, and an empty or absent setting gives false.
     */
    public static boolean isNotificationListenerEnabled(){
        String pkgName = "com.at.windfury.cleaner";
        final String flat = Settings.Secure.getString(MyApplication.instance.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            if (flat.contains(pkgName)) return true;
        }
            return false;

    }

    // 判断本应用是否位于任务栈顶
    public static boolean isAppOnTop(Context context) {
        try {
            // Only one running task is requested; an empty list, a null baseActivity or a refused
            // call ends in the catch and yields false, and the package comparison ignores case.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The first in the list of RunningTasks is always the foreground task.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            String topActivityPkgName = taskInfo.get(0).baseActivity.getPackageName();
            String pkgName = context.getPackageName();
            if (pkgName.equalsIgnoreCase(topActivityPkgName)) {
                return true;
            } else
                return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Exact model names that isModelIn compares against on MIUI V5 devices.
     */
    public static final String[] xm50hModels = new String[]{"XM50h"};
    public static final String[] mediaPadModels = new String[]{"MediaPad X1 7.0"};

    /**
     * Every branch adds FLAG_ACTIVITY_NEW_TASK so that a non-Activity context can start the
     * screen; on API 23 and later the system overlay screen for this package opens, and pre-23
     * devices that are not MIUI, Huawei or Meizu get nothing.
     */
    public static void openOverlaySettings(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (isMiui()) {
            // MIUI tries the security center editor, then a second activity name, then the generic
            // app details page; an exception from the first two attempts that is not
            // ActivityNotFoundException prints its trace and shows a toast asking the user to
            // grant the permission in system settings.
            try {
                final Intent intent = new Intent("emui.intent.action.APP_PERM_EDITOR");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                intent.putExtra("extra_pkgname", context.getPackageName());
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException eb) {
                try {
                    final Intent intent = new Intent("emui.intent.action.APP_PERM_EDITOR");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", context.getPackageName());
                    context.startActivity(intent);
                } catch (android.content.ActivityNotFoundException ec) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    context.startActivity(intent);
                } catch (Exception ed) {
                    ed.printStackTrace();
                    Toast.makeText(context, "打开失败，请前往系统设置自行打开悬浮窗权限", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "打开失败，请前往系统设置自行打开悬浮窗权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            // On other pre-23 devices, Huawei opens its system manager activity with the package
            // name as an extra and shows the toast if that activity is missing, while Meizu opens
            // the app details page.
            String brand = Build.BRAND;
            if (brand != null && brand.equalsIgnoreCase("Huawei")) {
                try {
                    final Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClassName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
                    intent.putExtra("extra_pkgname", context.getPackageName());
                    context.startActivity(intent);
                } catch (ActivityNotFoundException eb) {
                    Toast.makeText(context, "打开失败，请前往系统设置自行打开悬浮窗权限", Toast.LENGTH_SHORT).show();

                }
            } else if (isMeizu()) {
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    context.startActivity(intent);
                } catch (Exception ed) {
                    ed.printStackTrace();
                    Toast.makeText(context, "打开失败，请前往系统设置自行打开悬浮窗权限", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public static void openAccessibilitySettings(Activity activity){
        // No new-task flag is added, so this needs an Activity, and a missing settings screen
        // throws to the caller.
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS) ;
        activity.startActivity(intent);
    }

    public static void openNotificationListenerSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The build machine's host name, read once at class load; isMiui searches it for "miui".
     */
    public static final String host = Build.HOST;

    //获取 miui 版本号
    public static String getMiuiVersionName() {
        // Calls the hidden SystemProperties.get(String) by reflection; the result is null when the
        // class or method can't be reached, the call fails, or the value isn't a String.
        Class<?> clazz = null;
        Method method = null;
        String versionName = null;
        try {
            clazz = Class.forName("android.os.SystemProperties"); //获取属性
            method = clazz.getMethod("get", String.class);
            Object result = method.invoke(null, "ro.miui.ui.version.name"); //调用指定方法，这里是静态方法，第一个参数可以为空
            if (result != null && result instanceof String) //判断result为该类型或该类型的子类
                versionName = (String) result;
        } catch (Exception e) {

        }
        return versionName;
    }

    /**
     * An entry matches when the model equals it exactly, in all lowercase or in all uppercase: for
     * example, "XM50h" matches a model of "XM50h", "xm50h" or "XM50H" but not "Xm50H". A null
     * model gives false, and a null entry throws inside the loop, which also ends in false.
     */
    public static boolean isModelIn(String[] models) {
        String model = Build.MODEL;
        if (model == null) {
            return false;
        }
        try {
            for (String entry : models) {
                if (model.equals(entry) || model.equals(entry.toLowerCase()) || model.equals(entry.toUpperCase())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static boolean isMiui() {
        // The test ignores case, so a host such as "MIUI-build" matches, and a null host gives
        // false.
        return host != null && host.toLowerCase() != null && host.toLowerCase().contains("miui");
    }

    public static boolean isMeizu() {

        boolean isMeizuDevice;
        // Either the manufacturer or the brand equal to "Meizu", ignoring case, is enough.
        isMeizuDevice = (Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase("Meizu"))
                || (Build.BRAND != null && Build.BRAND.equalsIgnoreCase("Meizu"));
        return isMeizuDevice;
    }

    /**
     * Looks up a method with the given name and the parameters (int, int, String) declared
     * directly on the manager's runtime class, so inherited methods are not found. It then invokes
     * it with the boxed arguments. Any lookup, access or invocation failure prints the trace and
     * returns Integer -1, which callers must tell apart from a real result.
     */
    public static Object invokeAppOpsMethod(AppOpsManager appOpsManager,String method, int op, int callingUid, String packageName) {
        Class managerClass = appOpsManager.getClass();
        try{
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;

            Method opMethod = managerClass.getDeclaredMethod(method, paramTypes);
            Object[] args = new Object[3];
            args[0] = Integer.valueOf(op);
            args[1] = Integer.valueOf(callingUid);
            args[2] = packageName;

            return opMethod.invoke(appOpsManager, args);
        }catch (Exception exception)
        {
         exception.printStackTrace();
         return Integer.valueOf(-1);
        }
    }
}
