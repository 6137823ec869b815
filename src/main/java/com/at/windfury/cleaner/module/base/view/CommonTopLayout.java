/*
 * Header view for function screens: it inflates its own layout, exposes setters for the
 * background, title, content and scan line images, and getTitle reads the title back.
 * setScanProgress slides the scan line across the screen by a fraction and hides it once the
 * fraction reaches one.
 */
package com.at.windfury.cleaner.module.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.at.windfury.cleaner.R;

import app.lib.common.util.DensityUtils;

public class CommonTopLayout extends ConstraintLayout {

    @BindView(R.id.top_tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.top_icon)
    public ImageView mTopBgIv;
    @BindView(R.id.top_icon_scan)
    public ImageView mScanIv;

    public CommonTopLayout(Context context) {
        this(context, null);
    }

    public CommonTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_common_top, this);
        ButterKnife.bind(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setTopBg(@DrawableRes int res) {
        mTopBgIv.setImageResource(res);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void setScan(@DrawableRes int res) {
        mScanIv.setImageResource(res);
    }

    /**
     * 0-1之内
     */
    public void setScanProgress(float progress) {
        float start = 0;
        // The travel is the screen width less 32 dp and the line's own width; with a screen width
        // of 1080, 32 dp as 96 px and a 24 px line, end is 960, so progress 0.5 gives 480. Before
        // layout getWidth is 0 and the travel is longer.
        float end = DensityUtils.screenWidth
                - DensityUtils.dpToPx(32)
                - mScanIv.getWidth();
        float current = (end - start) * progress;
        mScanIv.setTranslationX(current);

        // Values are not clamped: 1 or more hides the line, and a negative value moves it left
        // while it stays visible.
        if (progress >= 1f) {
            mScanIv.setVisibility(View.INVISIBLE);
        } else {
            if (mScanIv.getVisibility() != View.VISIBLE) {
                mScanIv.setVisibility(View.VISIBLE);
            }
        }
    }

    public CharSequence getTitle() {
        return mTvTitle.getText();
    }

}
