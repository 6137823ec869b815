/*
 * Connects a settings-dialog row holder to its layout: the constructor finds the required text
 * view, stores it in the holder's mTextTv and routes debounced clicks on it to clickItem, while
 * unbind later clears that field and detaches the listener.
 */
package com.at.windfury.cleaner.module.setting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;

public class SettingDialogAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public SettingDialogAdapter.ItemViewHolder target;

    public View clickView;

    public SettingDialogAdapter$ItemViewHolder_ViewBinding(final SettingDialogAdapter.ItemViewHolder target, View source) {
        this.target = target;

        View view;
        target.mTextTv = Utils.castView(view = Utils.findRequiredView(source, R.id.text_tv, "field 'mTextTv' and method 'clickItem'"), R.id.text_tv, "field 'mTextTv'", TextView.class);
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickItem();
            }
        });
    }

    @Override
    public void unbind() {
        SettingDialogAdapter.ItemViewHolder target = this.target;
        // A second unbind call finds target already null and fails here, so the bindings are
        // cleared at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTv = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
