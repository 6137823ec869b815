/*
 * Builds the battery result card for category 7. It opens BatteryDetailActivity, and it picks one
 * of two summary strings depending on whether value is zero. A detail page is offered only below
 * Android O; from O onward, startFunction goes straight to the result page.
 */
package app.ui.result;

import android.os.Build;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.battery.BatteryDetailActivity;

public class BatteryResultItem extends ResultItem {

    public BatteryResultItem() {
        // forType(7) builds this class, so the category here must stay 7 to match.
        super(R.drawable.home_icon_battery_hint, 7);
    }

    @Override
    public Class<?> getTargetActivity() {
        return BatteryDetailActivity.class;
    }

    @Override
    public String getTitle() {
        // A string literal, unlike the summary, which comes from resources.
        return "超强省电";
    }

    @Override
    public String getSummary() {
        String summary;
        // The test is an exact comparison of the double with 0.0.
        if (value == 0) {
            summary = MyApplication.instance.getString(R.string.result_battery_hit1);
        } else {
            summary = MyApplication.instance.getString(R.string.result_battery_hit);
        }
        return summary;
    }
    @Override
    public boolean hasDetailPage() {
        // Returning false makes startFunction skip the detail activity and open
        // CleanResultActivity instead.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }
    @Override
    public String getLottieFile() {
        return "lottie_battery_result.json";
    }

    @Override
    public String getImageDir() {
        return "images/battery_result";
    }
}
