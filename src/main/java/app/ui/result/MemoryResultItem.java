/*
 * Builds the category 5 memory card. Zero in value switches both the title and the summary to
 * their optimized strings. Otherwise the title is value formatted as a size and the summary uses
 * the other string. The card opens MemoryDetailActivity only below Android O.
 */
package app.ui.result;

import android.os.Build;

import app.evsavan.util.EvsaVanUtil;
import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.memory.MemoryDetailActivity;

public class MemoryResultItem extends ResultItem {
    public MemoryResultItem() {
        super(R.drawable.home_icon_memory_hint, 5);
    }

    @Override
    public Class<?> getTargetActivity() {
        return MemoryDetailActivity.class;
    }

    @Override
    public String getTitle() {
        String title;
        // Exact comparison with 0.0: a tiny nonzero value still takes the size branch.
        if(value == 0) {
            title = MyApplication.instance.getString(R.string.result_memory_optimized);
        } else {
            // The double is truncated to a long before formatting, so 1536.9 is formatted as 1536.
            title = EvsaVanUtil.formatSize((long) value).toString();
        }
        return title;
    }

    @Override
    public String getSummary() {
        String summary;
        if (value == 0) {
            summary = MyApplication.instance.getString(R.string.result_memory_hit1);
        } else {
            summary = MyApplication.instance.getString(R.string.result_memory_hit);
        }
        return summary;
    }
    @Override
    public boolean hasDetailPage() {
        // From Android O onward, startFunction opens the result page directly.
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
