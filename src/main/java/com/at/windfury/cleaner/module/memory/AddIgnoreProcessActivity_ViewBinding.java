/*
 * ButterKnife binding that, after the base binding, looks up rv_list into the activity's
 * RecyclerView field and sets it back to null on unbind.
 */
package com.at.windfury.cleaner.module.memory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity_ViewBinding;

public class AddIgnoreProcessActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
    public AddIgnoreProcessActivity target;

    public AddIgnoreProcessActivity_ViewBinding(AddIgnoreProcessActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddIgnoreProcessActivity target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
