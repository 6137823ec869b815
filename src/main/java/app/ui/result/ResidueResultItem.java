/*
 * Builds the category 3 residue card, which opens ResidueDetailActivity on every version.
 * ResultItem gives category 3 its own analytics tags. The summary is value formatted as a file
 * size, or null when value is zero.
 */
package app.ui.result;

import app.evsavan.util.EvsaVanUtil;
import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.residue.ResidueDetailActivity;

public class ResidueResultItem extends ResultItem {
    public ResidueResultItem() {
        super(R.drawable.home_icon_trash_hint, 3);
    }

    @Override
    public Class<?> getTargetActivity() {
        return ResidueDetailActivity.class;
    }

    @Override
    public String getTitle() {
        return MyApplication.instance.getString(R.string.result_residue_clean_up);
    }

    @Override
    public String getSummary() {
        if (value == 0) {
            // Returns null rather than text, so callers must handle a missing summary.
            return null;
        }
        // The double is truncated to a long first, so 2048.9 becomes 2048 before formatFileSize.
        return EvsaVanUtil.formatFileSize((long) value).toString();

    }
    @Override
    public boolean hasDetailPage() {
        // Unlike the memory, CPU and battery cards, this card keeps its detail page on every
        // Android version.
        return true;
    }


    @Override
    public String getLottieFile() {
        return "lottie_residue_result.json";
    }
    @Override
    public String getImageDir() {
        return "images/residue_result";
    }
}
