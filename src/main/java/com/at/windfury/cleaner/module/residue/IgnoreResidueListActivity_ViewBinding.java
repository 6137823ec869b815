/*
 * Binds the activity's list, tip and blank-layout fields to views looked up by id in the source
 * view, on top of the bindings done by the base class, and clears them again in unbind.
 */
package com.at.windfury.cleaner.module.residue;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity_ViewBinding;
import com.at.windfury.cleaner.module.base.view.BlankLayout;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;

public class IgnoreResidueListActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
    public IgnoreResidueListActivity target;

    public IgnoreResidueListActivity_ViewBinding(IgnoreResidueListActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails with an error naming the given field if the id is missing
        // or has the wrong view type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", FloatingGroupExpandableListView.class);
        target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
        target.mBlankLayout = Utils.findRequiredViewAsType(source, R.id.blank_layout, "field 'mBlankLayout'", BlankLayout.class);
    }

    @Override
    public void unbind() {
        IgnoreResidueListActivity target = this.target;
        // A second unbind call throws here, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mTipTv = null;
        target.mBlankLayout = null;

        // The subclass fields are cleared first, and the base class then releases its own
        // bindings.
        super.unbind();
    }
}
