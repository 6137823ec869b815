/*
 * Builds the category 1 card, which shows value as a percentage with one decimal. In
 * startFunction, category 1 launches a content picker before hasDetailPage or the target is
 * checked.
 */
package app.ui.result;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;

public class CpuPercentResultItem extends ResultItem {
    public CpuPercentResultItem() {
        // An icon of 0 means no drawable.
        super(0, 1);
    }

    @Override
    public Class<?> getTargetActivity() {
        return null;
    }

    @Override
    public String getSummary() {
        return MyApplication.instance.getString(R.string.result_cpu_usage_common);
    }

    @Override
    public String getTitle() {
        // Value is a fraction: 0.456 becomes "45.6", with no percent sign. The default locale may
        // use a comma as the decimal separator.
        return String.format("%.1f", value * 100);
    }
    @Override
    public boolean hasDetailPage() {
        return true;
    }
    @Override
    public String getLottieFile() {
        return null;
    }
    @Override
    public String getImageDir() {
        return null;
    }
}
