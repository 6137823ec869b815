/*
 * Full-screen, dimmed confirmation dialog whose content comes entirely from an AlertDialogConfig.
 * newInstance stores the config and shows the dialog. initViews then maps each config field onto
 * the bound views and hides parts that have no content. The companion binding class routes button
 * clicks to the config's listener, and the listener is dropped when the view is destroyed.
 */
package com.at.windfury.cleaner.dialog.common;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;

import app.ui.dialog.BaseDialogFragment;

public class AlertDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    public TextView mTitleText;
    @BindView(R.id.tv_content)
    public TextView mTipsText;
    @BindView(R.id.tv_negative)
    public TextView mNegativeText;
    @BindView(R.id.tv_positive)
    public TextView mPositiveText;
    @BindView(R.id.iv_banner)
    public ImageView mBanner;
    @BindView(R.id.icon)
    public ImageView mIcon;
    @BindView(R.id.info)
    public ImageView mInfoView;

    public AlertDialogConfig config;

    /**
     * Assigns config before calling display, then returns the displayed instance.
     */
    public static AlertDialogFragment newInstance(FragmentManager supportFragmentManager, AlertDialogConfig config) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.config = config;
        dialog.display(supportFragmentManager);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener releases whatever it references. Taps after this find no listener
        // and do nothing.
        if (config != null && config.listener != null) {
            config.listener = null;
        }
    }

    @Override
    public int getLayoutId() {
        return 2131492941;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getAnimationStyle() {
        return 2131820747;
    }

    @Override
    public float getDimAmount() {
        return 0.8f;
    }

    @Override
    public void initViews(View view) {
        // Without a config, or with a null title or message, no view is touched, so the layout's
        // own content and the default cancelable setting remain.
        if (config != null && config.title != null && config.message != null) {

            // An empty title hides the title view instead of showing a blank line.
            if (!TextUtils.isEmpty(config.title)) {
                mTitleText.setText(config.title);
            } else {
                mTitleText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(config.message)) {
                // Link movement makes clickable spans inside a styled message respond to taps.
                mTipsText.setMovementMethod(LinkMovementMethod.getInstance());
                mTipsText.setText(config.message);
            } else {
                mTipsText.setVisibility(View.GONE);
            }

            // Without positiveText, the label from the layout is kept.
            if (!TextUtils.isEmpty(config.positiveText)) {
                mPositiveText.setText(config.positiveText);
            }

            if (!TextUtils.isEmpty(config.negativeText)) {
                mNegativeText.setText(config.negativeText);
            } else {
                // When there is no negative button, the positive button is widened to 188dp,
                // converted for the screen density; at density 2.0 that is 376px.
                mNegativeText.setVisibility(View.GONE);
                int widthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 188f,
                        getResources().getDisplayMetrics());
                // Layout params are reassigned only when the width actually differs, which avoids
                // a needless relayout.
                if (mPositiveText.getLayoutParams().width != widthPx) {
                    mPositiveText.getLayoutParams().width = widthPx;
                    mPositiveText.setLayoutParams(mPositiveText.getLayoutParams());
                }
            }

            // iconRes takes precedence over iconDrawable; when neither is set, the icon is hidden.
            if (config.iconRes != 0) {
                mIcon.setVisibility(View.VISIBLE);
                mIcon.setImageResource(config.iconRes);
            } else if (config.iconDrawable != null) {
                mIcon.setVisibility(View.VISIBLE);
                mIcon.setImageDrawable(config.iconDrawable);
            } else {
                mIcon.setVisibility(View.GONE);
            }

            if (config.bannerRes != 0) {
                mBanner.setVisibility(View.VISIBLE);
                mBanner.setImageResource(config.bannerRes);
            } else {
                mBanner.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE keeps the info view's space in the layout when it is
            // hidden.
            mInfoView.setVisibility(config.infoVisible ? View.VISIBLE : View.INVISIBLE);
            setCancelable(config.cancelable);
        }
    }

    /**
     * Plain holder read by initViews and by the click handlers. negativeText starts from an app
     * string resource, so creating a config needs MyApplication.instance to be set; setting it to
     * null or empty removes the negative button.
     */
    public static class AlertDialogConfig {
        public String title;
        public CharSequence message;
        public String negativeText = MyApplication.instance.getString(2131755148);
        public String positiveText;
        public boolean infoVisible;
        public AlertDialogListener listener;
        public boolean cancelable;
        public int bannerRes;
        public int iconRes;
        public Drawable iconDrawable;
    }

    /**
     * Every callback defaults to a no-op, so callers override only the ones they need.
     */
    public abstract static class AlertDialogListener {
        public void onNegativeClick() {
            // for overriding
        }

        public void onPositiveClick() {
            // for overriding
        }

        public void onInfoClick() {
            // for overriding
        }
    }
}
