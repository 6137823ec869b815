/*
 * Builds the category 2 card, which shows value as a usage percentage. It opens
 * MemoryDetailActivity below Android O and uses the same animation file and image folder as the
 * category 5 memory card.
 */
package app.ui.result;

import android.os.Build;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.memory.MemoryDetailActivity;

public class MemoryUsageResultItem extends ResultItem {
    public MemoryUsageResultItem() {
        super(0, 2);
    }

    @Override
    public Class<?> getTargetActivity() {
        return MemoryDetailActivity.class;
    }

    @Override
    public String getTitle() {
        // Value is a fraction: 0.853 gives "85.3". The result has no percent sign and follows the
        // default locale's decimal separator.
        return String.format("%.1f", value * 100);
    }

    @Override
    public String getSummary() {
        return MyApplication.instance.getString(R.string.result_memory_usage_common);
    }
    @Override
    public boolean hasDetailPage() {
        // On Android O and later, startFunction bypasses MemoryDetailActivity.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }
    @Override
    public String getLottieFile() {
        return "lottie_memory_result.json";
    }


    @Override
    public String getImageDir() {
        return "images/memory_result";
    }
}
