/*
 * Item for category -1: a check icon with a title from resources, an empty summary, and no target
 * or assets.
 */
package app.ui.result;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;

public class EmptyResultItem extends ResultItem {
    public EmptyResultItem() {
        super(R.drawable.home_icon_check_tick, -1);
    }

    @Override
    public String getTitle() {
        return MyApplication.instance.getString(R.string.result_empty_hint);
    }

    @Override
    public Class<?> getTargetActivity() {
        return null;
    }

    @Override
    public String getSummary() {
        // Returns an empty string rather than null, unlike several other items.
        return "";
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
