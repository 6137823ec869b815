/*
 * Empty-state view that inflates its own layout into itself, binds the icon and text, and lets
 * callers set both from resources in one call.
 */
package com.at.windfury.cleaner.module.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.at.windfury.cleaner.R;

public class BlankLayout extends ConstraintLayout {

    @BindView(R.id.blank_icon)
    public ImageView mIcon;
    @BindView(R.id.tv_content)
    public TextView mContent;

    public BlankLayout(Context context) {
        this(context, null);
    }

    public BlankLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlankLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With this as root the layout's children are added to this view, so bind has to come
        // after the inflate to find them.
        LayoutInflater.from(context).inflate(R.layout.layout_common_blank, this);
        ButterKnife.bind(this);
    }

    /**
     * Both arguments are resource ids.
     */
    public void setIconAndText(@DrawableRes int iconId, @StringRes int contentId) {
        mIcon.setImageResource(iconId);
        mContent.setText(contentId);
    }
}
