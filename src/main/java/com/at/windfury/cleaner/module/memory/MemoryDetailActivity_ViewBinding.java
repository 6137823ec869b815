/*
 * ButterKnife binding for the memory screen: it fills the top layout, list and clean view fields
 * and attaches the clean action to the clean view. A click boosts the current selection: it stores
 * a copy under the boost key, resets the home card's memory value, has BoostManager record the
 * time, log its mode and start a strategy on the selected apps, then sends an analytics event and
 * opens the result page with the total size. unbind clears the fields and the click listener.
 */
package com.at.windfury.cleaner.module.memory;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity_ViewBinding;
import com.at.windfury.cleaner.module.base.view.CommonTopLayout;
import com.at.windfury.cleaner.module.home.HomeActivity;

import app.runtime.ValueStore;
import app.boost.BoostManager;
import app.process.model.RunningAppModel;
import analytics.umeng.UmengEvent;
import app.evsavan.util.EvsaVanUtil;

import java.util.ArrayList;

public class MemoryDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
    public MemoryDetailActivity target;

    /**
     * Kept so unbind can detach the click listener.
     */
    public View cleanButton;

    public MemoryDetailActivity_ViewBinding(final MemoryDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", CommonTopLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        View view1 = Utils.findRequiredView(source, R.id.clean_layout, "field 'mCleanView' and method 'clean'");
        target.mCleanView = view1;
        cleanButton = view1;
        // ButterKnife's debouncing listener filters rapid repeat taps.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Uses the constructor's final target argument, not the field that unbind clears.
                MemoryDetailActivity activity = target;
                // An empty selection does nothing; updateTotal also disables the view in that
                // case.
                if (!activity.selectedApps.isEmpty()) {
                    ValueStore.put("key_to_boost_running_apps", new ArrayList<>(activity.selectedApps));
                    HomeActivity.memoryCardValue = 0L;
                    BoostManager manager = BoostManager.instance;
                    manager.saveBoostTime();
                    manager.logMode();
                    manager.createStrategy().start(activity.selectedApps);
                    long total = 0;
                    for (RunningAppModel model : activity.selectedApps) {
                        total += model.memory;
                    }
                    final Bundle bundle = new Bundle();
                    // result_text is added only for a positive total; otherwise the result page
                    // gets an empty bundle.
                    if (total > 0) {
                        bundle.putString("result_text", EvsaVanUtil.formatSize(total).toString());
                    }
                    final UmengEvent event = new UmengEvent("c000_function_clean");
                    event.tab = String.valueOf(activity.actionType.category);
                    event.entrance = activity.actionType.source;
                    event.send(MyApplication.instance);
                    activity.actionType.openResultPage(activity, bundle);
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void unbind() {
        MemoryDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopLayout = null;
        target.mRecyclerView = null;
        target.mCleanView = null;

        // Detaches the listener so the view no longer refers to the captured activity.
        cleanButton.setOnClickListener(null);
        cleanButton = null;

        super.unbind();
    }
}
