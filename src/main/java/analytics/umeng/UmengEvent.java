/*
 * Sends one event down two paths. First it queues an ExtraInfo report with pn 4 that carries every
 * field. Then it passes a MobclickAgent event whose attribute map holds only the non-empty fields,
 * plus the device model and OS version.
 */
package analytics.umeng;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.at.windfury.cleaner.MyApplication;
import com.umeng.analytics.MobclickAgent;

import app.statistic.StatisticAgent;
import app.device.info.ExtraInfo;

import java.util.HashMap;
import java.util.Map;

import analytics.event.AnalyticsEvent;

public class UmengEvent extends AnalyticsEvent {

    public UmengEvent(String eventName) {
        super(eventName);
    }

    @Override
    public void send(Context context) {
        // The report is built from the application instance, not from the context passed in.
        ExtraInfo info = new ExtraInfo(MyApplication.instance, null);
        info.pn = 4;
        StatisticAgent.IdProvider atProvider = StatisticAgent.getInstance().idProvider;
        info.at = atProvider != null ? atProvider.getId() : "1";
        info.op = eventName;
        info.oj = object;
        info.ac = position;
        info.et = entrance;
        info.sr = result;
        info.tb = tab;
        info.mk = module;
        info.ob = relativeObject;
        info.enqueue();

        // Empty fields are left out of the map. For example, with only object set to "x" and
        // result left at "1", the map holds object, result, model and os.
        Map<String, Object> map = new HashMap<>();

        if (!TextUtils.isEmpty(object)) {
            map.put("object", object);
        }
        if (!TextUtils.isEmpty(result)) {
            map.put("result", result);
        }
        if (!TextUtils.isEmpty(entrance)) {
            map.put("entrance", entrance);
        }
        if (!TextUtils.isEmpty(tab)) {
            map.put("tab", tab);
        }
        if (!TextUtils.isEmpty(relativeObject)) {
            map.put("relative_object", relativeObject);
        }
        if (!TextUtils.isEmpty(position)) {
            map.put("position", position);
        }
        if (!TextUtils.isEmpty(module)) {
            map.put("module", module);
        }
        map.put("model", Build.MODEL);
        map.put("os", Build.VERSION.RELEASE);

        // Unlike the report above, this call uses the context passed in.
        MobclickAgent.onEventObject(context, eventName, map);
    }
}
