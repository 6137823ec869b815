/*
 * Builds the uninstall card shared by categories 4 and 6; the constructor keeps whichever category
 * forType passes. It opens UninstallDetailActivity on every version. The summary shows value as a
 * whole count with a literal suffix, or null when value is not positive.
 */
package app.ui.result;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.uninstall.UninstallDetailActivity;

public class UninstallResultItem extends ResultItem {
    public UninstallResultItem(int category) {
        // The category is taken from the caller instead of being fixed, unlike the other items.
        super(R.drawable.home_icon_uninstall_hint, category);
    }

    @Override
    public Class<?> getTargetActivity() {
        return UninstallDetailActivity.class;
    }

    @Override
    public String getTitle() {
        return MyApplication.instance.getString(R.string.result_uninstall);
    }

    @Override
    public String getSummary() {
        // Only a value above zero produces text; zero or a negative value returns null.
        if (value > 0) {
            StringBuilder builder = new StringBuilder();
            // The cast truncates the value, so 3.7 becomes "3" followed by the suffix.
            builder.append((int)value).append("个");
            return builder.toString();
        } else {
            return null;
        }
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
