/*
 * Builds the category 10 card. The title is a fixed literal, while the summary depends on whether
 * value is zero. There is no target activity, animation or image folder.
 */
package app.ui.result;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;

public class ImageCountResultItem extends ResultItem {
    public ImageCountResultItem() {
        super(R.drawable.home_icon_image_hint, 10);
    }

    @Override
    public Class<?> getTargetActivity() {
        return null;
    }

    @Override
    public String getTitle() {
        // Returns the same literal whatever value holds.
        return "48张";
    }

    @Override
    public String getSummary() {

        String summary;
        // Zero selects the optimized string; any other value, including a negative one, selects
        // the common string.
        if (value == 0) {
            summary = MyApplication.instance.getString(R.string.result_image_duplicate_optimized);
        } else {
            summary = MyApplication.instance.getString(R.string.result_image_duplicate_common);
        }
        return summary;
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
