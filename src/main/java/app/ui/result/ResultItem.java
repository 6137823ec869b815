/*
 * Serializable base for result cards. forType maps a numeric type to a subclass whose category
 * matches that type. startFunction records analytics and then takes one of three routes: a content
 * picker, the item's detail activity, or CleanResultActivity. The item travels inside intents as a
 * Serializable extra, so every field must stay serializable. startFunction also stores source,
 * which getResultTag and getEndTag then read.
 */
package app.ui.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.module.result.CleanResultActivity;

import analytics.umeng.UmengEvent;
import analytics.event.AnalyticsEvent;
import tracking.stats.core.Stats;

import java.io.Serializable;

public abstract class ResultItem implements Serializable {
    /**
     * A drawable id, or 0 for no icon.
     */
    public int iconRes;
    /**
     * What this holds depends on the subclass: a size, a count, or a fraction shown as a
     * percentage.
     */
    public double value;
    /**
     * Chooses the route in startFunction and the tag family in the tag methods.
     */
    public int category;
    public String source;

    /**
     * Subclasses pass a drawable id, or 0, as iconRes.
     */
    public ResultItem(int iconRes, int category) {
        this.iconRes = iconRes;
        this.category = category;
    }

    /**
     * Each listed code returns a subclass whose constructor sets that same category. Codes 4 and 6
     * share UninstallResultItem, which keeps the code it is given. Any other code, such as 9,
     * returns DefaultResultItem, whose category is 0, not the requested code.
     */
    public static ResultItem forType(int type) {
        switch (type) {
            case -1:
                return new EmptyResultItem();
            case 3:
                return new ResidueResultItem();
            case 5:
                return new MemoryResultItem();
            case 7:
                return new BatteryResultItem();
            case 8:
                return new CpuResultItem();
            case 1:
                return new CpuPercentResultItem();
            case 2:
                return new MemoryUsageResultItem();
            case 10:
                return new ImageCountResultItem();
            case 4:
            case 6:
                return new UninstallResultItem(type);
            default:
                return new DefaultResultItem();
        }
    }

    /**
     * The result depends on source. Before startFunction sets it, source is null, so category 3
     * gives "func_result_residue".
     */
    public String getResultTag() {
        String resultTag;
        if(category == 3) {
            if("func_guide".equals(source)) {
                resultTag = "func_result_residue_first";
            } else {
                resultTag = "func_result_residue";
            }
        } else {
            resultTag = "func_result_common";
        }
        return resultTag;
    }

    /**
     * Follows the same branching as getResultTag but with end tags: category 3 with source
     * "func_guide" gives "func_end_residue_first".
     */
    public String getEndTag() {
        String endTag;
        if(category == 3) {
            if("func_guide".equals(source)) {
                endTag = "func_end_residue_first";
            } else {
                endTag = "func_end_residue";
            }
        } else {
            endTag = "func_end_common";
        }
        return endTag;
    }

    public final void startFunction(Activity activity, String source) {
        // Source must be stored first, because the tag methods below read it.
        this.source = source;
        UmengEvent event = new UmengEvent("c000_function");
        event.tab = String.valueOf(category);
        event.entrance = source;
        event.send(MyApplication.instance);

        // Three reports go out on every call, before any navigation: the interrupt tag, the result
        // tag, then the end tag.
        String keyInterrupt = "func_interrupt_common";
        Stats.Tracker.report(keyInterrupt, activity);
        String resultTag = getResultTag();
        Stats.Tracker.report(resultTag, activity);
        String endTag = getEndTag();
        Stats.Tracker.report(endTag, activity);

        // Category 1 is checked before hasDetailPage, so its items always open the content picker.
        if (category == 1) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.setType("*/*");
            photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivity(photoPickerIntent);
        } else if (hasDetailPage()) {
            UmengEvent detailEvent = new UmengEvent("f000_function_details");
            detailEvent.tab = String.valueOf(category);
            detailEvent.entrance = this.source;
            detailEvent.send(MyApplication.instance);

            Class<?> target = getTargetActivity();
            // A null target ends the call after the detail event, with no navigation.
            if (target != null) {
                Intent intent = new Intent(activity, target);
                // The item itself is the extra, which is why ResultItem is Serializable.
                intent.putExtra("EXTRA_ACTION_TYPE", this);
                activity.startActivity(intent);
            }
        } else {
            // Items without a detail page go straight to the result page with no extra bundle.
            openResultPage(activity, null);
        }
    }

    public final void openResultPage(Activity activity, Bundle extra) {
        Intent intent = new Intent(activity, CleanResultActivity.class);
        intent.putExtra("EXTRA_ACTION_TYPE", this);
        // The extra bundle is merged after the item is put, so a key named EXTRA_ACTION_TYPE in
        // the bundle would replace the item.
        if (extra != null) {
            intent.putExtras(extra);
        }
        activity.startActivity(intent);
    }
    /**
     * Defaults to true; several subclasses return false below Android O.
     */
    public boolean hasDetailPage() { return true; }
    abstract public String getTitle();
    abstract public Class<?> getTargetActivity();
    abstract public String getSummary();
    abstract public String getLottieFile();
    abstract public String getImageDir();
}
