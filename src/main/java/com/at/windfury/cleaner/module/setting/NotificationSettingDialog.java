/*
 * Dialog fragment that lists the choices for one notification setting. Its "key" argument picks
 * the title and is passed, together with itemListener, to SettingDialogAdapter, which fills the
 * list. The dialog spans the full width and is as tall as its content.
 */
package com.at.windfury.cleaner.module.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.at.windfury.cleaner.R;

import com.at.windfury.cleaner.module.setting.adapter.SettingDialogAdapter;

import app.ui.dialog.BaseDialogFragment;

public class NotificationSettingDialog extends BaseDialogFragment {

    /**
     * Bound by raw numeric id, the same number NotificationSettingDialog_ViewBinding looks up.
     */
    @BindView(2131296610)
    public RecyclerView mRecyclerView;

    @BindView(R.id.title)
    public TextView mTitleTv;

    /**
     * Must be set before initViews runs, because the adapter receives the value held at that
     * moment and a later assignment does not reach it.
     */
    public SettingDialogAdapter.Listener itemListener;

    @Override
    public void initViews(View contentView) {
        // Requires arguments holding a "key" string; if the bundle or the key is missing, the
        // switch below throws NullPointerException on the null String.
        String key = getArguments().getString("key");

        // For any other key the title keeps whatever the layout sets, and the adapter still
        // receives the key.
        switch (key) {
            case "key_memory_notify_pct":
                mTitleTv.setText(2131755280);
                break;
            case "key_storage_notify_pct":
                mTitleTv.setText(2131755285);
                break;
            case "junk_files_notify_size":
                mTitleTv.setText(2131755288);
                break;
            case "junk_files_notify_interval":
                mTitleTv.setText(2131755286);
                break;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new SettingDialogAdapter(key, itemListener));
    }

    @Override
    public int getHeight() {
        // Height wraps the title and list; width spans the screen.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return 2131492944;
    }
}
