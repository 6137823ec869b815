/*
 * A constraint-layout row that shows one permission. After inflation ButterKnife fills the five
 * view fields, and setPermission then stores a permission key and a PermissionActions callback and
 * picks the icon, title and tip for that key. The status-icon click handler in
 * PermissionItemLayout_ViewBinding reads that key and callback later, so a tap does nothing until
 * setPermission has run.
 */
package com.at.windfury.cleaner.permission;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.at.windfury.cleaner.R;

import com.at.windfury.cleaner.module.residue.view.ItemLoadingView;

public class PermissionItemLayout extends ConstraintLayout {
    @BindView(R.id.icon) public ImageView mIcon;
    @BindView(2131296373) public ImageView mStatusView;
    @BindView(R.id.title) public TextView mTitleVew;
    @BindView(2131296721) public TextView mTipView;
    @BindView(2131296605) public ItemLoadingView mProgressView;

    /**
     * Null until setPermission runs, and the status-icon click handler ignores taps while it is
     * null.
     */
    public PermissionActions callback;
    public String permissionKey = "";

    public PermissionItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PermissionItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding here, once the children exist, is what lets setPermission use mIcon, mTitleVew
        // and mTipView; calling setPermission before inflation finishes would hit null fields.
        ButterKnife.bind(this);
    }

    public void setPermission(String key, PermissionActions actions) {
        permissionKey = key;
        callback = actions;
        // Zero means no resource was chosen. A key outside the four cases leaves both at zero, so
        // the guards below keep the text views' earlier text, and the icon is left unchanged too.
        int title = 0;
        int tip = 0;
        switch (key) {
            case "toast_permission":
                title = 2131755312;
                tip = 2131755313;
                mIcon.setImageResource(2131230996);
                break;
            case "auto_boot_permission":
                title = 2131755301;
                tip = 2131755302;
                mIcon.setImageResource(2131230995);
                break;
            case "background_protect_permission": {
                title = 2131755305;
                tip = 2131755306;
                mIcon.setImageResource(2131230998);
                break;
            }
            case "show_in_lock_screen_permission": {
                title = 2131755318;
                tip = 2131755317;
                mIcon.setImageResource(2131230997);
                break;
            }
        }
        if (title != 0) {
            mTitleVew.setText(title);
        }
        if (tip != 0) {
            mTipView.setText(tip);
        }
    }

    public interface PermissionActions {
    }
}
