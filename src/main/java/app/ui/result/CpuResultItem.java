/*
 * Builds the category 8 card, with a fixed title and summary from resources. It opens
 * CPUDetailActivity, but only below Android O, and it names its animation file and image folder.
 */
package app.ui.result;

import android.os.Build;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.cpu.CPUDetailActivity;

public class CpuResultItem extends ResultItem {
    public CpuResultItem() {
        // forType(8) builds this class, so the category here must stay 8 to match.
        super(R.drawable.home_icon_cpu_hint, 8);
    }

    @Override
    public Class<?> getTargetActivity() {
        return CPUDetailActivity.class;
    }

    @Override
    public String getTitle() {
        return MyApplication.instance.getString(R.string.result_cpu_hit);
    }

    @Override
    public String getSummary() {
        return MyApplication.instance.getString(R.string.result_cpu_hit1);
    }
    @Override
    public boolean hasDetailPage() {
        // From Android O onward, startFunction opens the result page instead of CPUDetailActivity.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    @Override
    public String getLottieFile() {
        return "lottie_cpu_cool.json";
    }


    @Override
    public String getImageDir() {
        return "images/cpu_cool";
    }
}
