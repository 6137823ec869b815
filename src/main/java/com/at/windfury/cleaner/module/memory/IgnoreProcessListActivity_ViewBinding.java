/*
 * ButterKnife binding that fills the activity's RecyclerView and BlankLayout fields from the
 * required views rv_list and ll_blank, and sets both back to null on unbind before the base
 * binding unbinds.
 */
package com.at.windfury.cleaner.module.memory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity_ViewBinding;
import com.at.windfury.cleaner.module.base.view.BlankLayout;

public class IgnoreProcessListActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
    public IgnoreProcessListActivity target;

    public IgnoreProcessListActivity_ViewBinding(IgnoreProcessListActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        // A required lookup fails at bind time if the view is missing or of another type.
        target.mBlankLayout = Utils.findRequiredViewAsType(source, R.id.ll_blank, "field 'mBlankLayout'", BlankLayout.class);
    }

    @Override
    public void unbind() {
        IgnoreProcessListActivity target = this.target;
        // Unbinding twice throws, because the first unbind clears the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mBlankLayout = null;

        super.unbind();
    }
}
