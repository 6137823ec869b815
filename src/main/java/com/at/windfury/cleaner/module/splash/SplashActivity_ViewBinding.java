/*
 * Wires SplashActivity to its layout: the constructor looks up each required view, stores the ones
 * SplashActivity declares as fields and gives each clickable view a debounced listener that calls
 * back into the activity. The View fields keep those clickable views so unbind can detach their
 * listeners after clearing the activity's fields; unbind works once, and a second call throws.
 */
package com.at.windfury.cleaner.module.splash;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.setting.WebViewActivity;

import app.runtime.LauncherModel;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;

    public View agreeView;
    public View userView;
    public View checkView;
    public View skipView;
    public View startView;
    public View skipButtonView;
    public View wallpaperView;

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the given description if the id is missing from the
        // layout, so the layout must contain every id used here.
        target.mIvCheck = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_check, "field 'mIvCheck' and method 'check'"), R.id.iv_check, "field 'mIvCheck'",ImageView.class);
        checkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Each tap flips agreeChecked, swaps the checkbox image and saves the new state as
                // the privacy agreement right away, so unchecking also stores false.
                target.agreeChecked = !target.agreeChecked;
                target.mIvCheck.setImageResource(target.agreeChecked?R.drawable.checkbox_button_normal: R.drawable.uncheck);

                LauncherModel.getInstance().appSettingsStore.putBoolean("key_agree_privacy", target.agreeChecked);
            }
        });
        target.mUserTv = Utils.castView(view = Utils.findRequiredView(source, R.id.user_tv, "field 'mUserTv' and method 'clickUser'"), R.id.user_tv, "field 'mUserTv'", TextView.class);
        userView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Opens the user-terms page in WebViewActivity with the user_tip string as its
                // title.
                WebViewActivity.start(target,"https://docs.example/doc/user",target.getString(R.string.user_tip));
            }
        });
        target.mAgreeTv = Utils.castView(view = Utils.findRequiredView(source, R.id.user_tv2, "field 'mAgreeTv' and method 'clickAgree'"), R.id.user_tv2, "field 'mAgreeTv'", TextView.class);
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Same pattern for the privacy policy page, titled with the privacy_policy string.
                WebViewActivity.start(target,"https://docs.example/doc/agree",target.getString(R.string.privacy_policy));
            }
        });
        // The privacy layout is only checked for presence; no field receives it.
        Utils.findRequiredViewAsType(source, R.id.privacy_layout, "field 'mPrivacyLayout'", ConstraintLayout.class);
        target.mSplashLayout = Utils.findRequiredViewAsType(source, R.id.splash_layout, "field 'mSplashLayout'", ConstraintLayout.class);
        target.mAdSplashLayout = Utils.findRequiredViewAsType(source, R.id.ad_splash_layout, "field 'mAdSplashLayout'", ConstraintLayout.class);
        target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'mAdLayout'", FrameLayout.class);
        // The skip label doubles as a button: it shows the countdown, and a tap runs start, the
        // same path as the start button.
        target.mSkipTv = Utils.castView(view = Utils.findRequiredView(source, R.id.skip_tv, "field 'mSkipTv' and method 'start'"), R.id.skip_tv, "field 'mSkipTv'", TextView.class);
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.start();
            }
        });
        startView = view = Utils.findRequiredView(source, R.id.start, "method 'start'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.start();
            }
        });
        // The skip_ad_tv view calls requestPermissions directly, bypassing the agreement check
        // that start performs.
        skipButtonView = view = Utils.findRequiredView(source, R.id.skip_ad_tv, "method 'skip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.requestPermissions();
            }
        });
        // Routes the wallpaper button to setWallpaper, which opens the picker or goes home.
        wallpaperView = view = Utils.findRequiredView(source, R.id.set_wallpaper_btn, "method 'setWallpaper'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setWallpaper();
            }
        });
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // Cleared bindings leave target null, so a repeat call fails here instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCheck = null;
        target.mUserTv = null;
        target.mAgreeTv = null;
        target.mSplashLayout = null;
        target.mAdSplashLayout = null;
        target.mAdLayout = null;
        target.mSkipTv = null;

        // Each stored view drops its click listener so no callback can reach the activity after
        // this point.
        checkView.setOnClickListener(null);
        checkView = null;
        userView.setOnClickListener(null);
        userView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
        skipView.setOnClickListener(null);
        skipView = null;
        startView.setOnClickListener(null);
        startView = null;
        skipButtonView.setOnClickListener(null);
        skipButtonView = null;
        wallpaperView.setOnClickListener(null);
        wallpaperView = null;
    }
}
