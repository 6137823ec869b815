/*
 * Runs the app's splash screen and decides when to leave it. afterCreate reads whether the privacy
 * terms were accepted: if so it shows a countdown that ends in requestPermissions, otherwise it
 * shows the privacy texts and waits for the start button. requestPermissions asks for runtime
 * permissions and then either opens the wallpaper picker or goes home; the picker's result comes
 * back through onActivityResult, which also goes home. The navigated flag shared by these paths
 * makes goHome start HomeActivity and finish at most once.
 */
package com.at.windfury.cleaner.module.splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.activity.base.BaseActivity;
import com.at.windfury.cleaner.module.home.HomeActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import lib.ad.sdk.core.AdController;
import lib.ad.sdk.core.config.AdCore;
import lib.ad.sdk.core.event.AdCacheCompleteEvent;
import lib.ad.sdk.core.event.AdCloseEvent;
import lib.ad.sdk.manager.AdManager;
import cleaner.core.UserPreferences;
import app.utils.AppCleanHelper;
import lib.cleaner.base.app.config.ConfigHelper;
import app.runtime.LauncherModel;
import app.model.flag.VisibilityFlags;
import analytics.umeng.UmengEvent;
import app.evsavan.util.EvsaVanUtil;
import app.wallpaper.LiveWallpaperHelper;
import app.base.device.DeviceIdUtils;
import lib.device.common.util.DeviceUtil;
import util.log.Logger;
import util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv_check)
    public ImageView mIvCheck;
    @BindView(R.id.user_tv)
    public TextView mUserTv;
    @BindView(R.id.user_tv2)
    public TextView mAgreeTv;

    @BindView(R.id.splash_layout)
    public ConstraintLayout mSplashLayout;
    @BindView(R.id.ad_splash_layout)
    public ConstraintLayout mAdSplashLayout;
    @BindView(R.id.ad_layout)
    public FrameLayout mAdLayout;
    @BindView(R.id.skip_tv)
    public TextView mSkipTv;

    /**
     * Mirrors the privacy checkbox, which the view binding toggles; it starts true, so start
     * accepts the terms unless the user unchecked the box.
     */
    public boolean agreeChecked = true;
    public boolean adShown = false;

    public boolean agreedPrivacy = false;

    public String enterSource;

    /**
     * Decided in afterCreate and cleared in onActivityResult; after permissions it chooses between
     * the wallpaper picker and going home.
     */
    public boolean needWallpaperSetup = true;
    /**
     * Set by the first goHome call so later calls from the picker failure, its result or a click
     * return early.
     */
    public boolean navigated = false;

    public AdController adController;

    /**
     * Held so requestPermissions can stop the countdown when a button press arrives before it
     * finishes.
     */
    public Disposable countdownDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        AppCleanHelper.Holder.INSTANCE.shouldCleanOnFirstInstall();

        enterSource = "enter_app";
        new UmengEvent("f000_enter_flash").send(MyApplication.instance);

        // Registered here and unregistered in onDestroy so the subscribed handlers get events only
        // while this activity exists.
        MyApplication.eventBus.register(this);

        // The stored agreement defaults to true for users DeviceUtil does not treat as new, so
        // those users skip the privacy step.
        agreedPrivacy = LauncherModel.getInstance().appSettingsStore.getBoolean("key_agree_privacy", !DeviceUtil.isNewUser(this));
        adController = ((AdManager) AdCore.instance).controller;

        // The wallpaper guide is only offered without a live wallpaper, on channel 501/502 or a non-default config state
        boolean needGuide = false;
        if (!LiveWallpaperHelper.isLiveWallpaperSet()) {
            UserPreferences preferences = UserPreferences.InstanceHolder.INSTANCE;
            if (DeviceIdUtils.initialized) {
                Context context = MyApplication.instance.getApplicationContext();
                int state = ConfigHelper.getState();
                String channel = DeviceUtil.getChannel(context);
                boolean listedChannel = "501".equals(channel) || "502".equals(channel);
                // A state of -1 or 0 on any other channel keeps needGuide false, even when the
                // stored preference asks for the guide.
                if (listedChannel || (state != -1 && state != 0)) {
                    needGuide = preferences.showWallpaperGuide;
                }
            }
        }
        needWallpaperSetup = needGuide;

        if (agreedPrivacy) {
            adShown = false;
            Logger.log("AdCore", new Object[]{enterSource, "tryToLoadAd but not controller"});
            mSkipTv.setText(String.format(getString(R.string.skip_tip), 3));
            mSplashLayout.setVisibility(View.VISIBLE);

            // Counts down three seconds, then moves on to the permission request
            countdownDisposable = Observable.intervalRange(0, 3, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (mSkipTv != null) {
                                // Ticks 0, 1 and 2 arrive one second apart starting at once, so
                                // the label reads 3, 2, 1; the null check covers a tick after
                                // unbind has cleared mSkipTv.
                                mSkipTv.setText(String.format(getString(R.string.skip_tip), 3 - aLong));
                            }
                        }
                    })
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Completion comes right after the tick valued 2, about two seconds
                            // in, and leads into the same step the start and skip buttons use.
                            requestPermissions();
                        }
                    })
                    .subscribe();
            disposables.add(countdownDisposable);
        } else {
            // Without an agreement both splash layouts are hidden and only the privacy texts,
            // rendered from HTML strings, remain for the user to accept.
            mSplashLayout.setVisibility(View.INVISIBLE);
            mAdSplashLayout.setVisibility(View.INVISIBLE);
            mUserTv.setText(Html.fromHtml(getString(R.string.privacy_tip)));
            mAgreeTv.setText(Html.fromHtml(getString(R.string.agree_tip)));
        }
    }

    /**
     * Left empty so the back key does nothing while the splash is shown.
     */
    @Override
    public void onBackPressed() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAdClose(AdCloseEvent event) {
        throw new NullPointerException();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAdCacheComplete(AdCacheCompleteEvent event) {
        throw new NullPointerException();
    }

    @OnClick(R.id.set_wallpaper_btn)
    public void setWallpaper() {
        new UmengEvent("c000_splash_guide").send(MyApplication.instance);
        // Request code 1 ties the picker's result to the matching case in onActivityResult; if the
        // picker cannot start, the app goes home directly.
        if (!LiveWallpaperHelper.startWallpaperPicker(this, 1, true, false)) {
            goHome();
        }
    }

    public void requestPermissions() {
        // Stops the countdown first, so a button press during it does not lead to a second
        // permission request when the countdown completes.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }

        Disposable disposable = new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The grant result is ignored: granted or denied, the flow continues to
                        // the wallpaper picker or home.
                        if(needWallpaperSetup) {
                            setWallpaper();
                        } else {
                            goHome();
                        }
                    }
                });
        disposables.add(disposable);
    }

    public final void goHome(){
        // Guards against a second HomeActivity launch, since the picker failure path,
        // onActivityResult and the permission callback can all reach this.
        if(navigated){
            return;
        }
        navigated = true;

        startActivity(new Intent(this, HomeActivity.class));
        SplashActivity.this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                // Any result, cancelled or not, turns off the guide for later runs, both in memory
                // and in the stored preference.
                needWallpaperSetup = false;
                UserPreferences preferences = UserPreferences.InstanceHolder.INSTANCE;
                if (preferences.showWallpaperGuide) {
                    StringUtils.putBooleanPref(preferences.prefs.preferences, "key_wallpaper_guide", false);
                    preferences.showWallpaperGuide = false;
                }

                // Only a successful pick sends the event and posts the visibility flags; either
                // way the app then goes home.
                if (resultCode == RESULT_OK) {
                    new UmengEvent("a000_splash_guide").send(MyApplication.instance);
                    MyApplication.eventBus.post(new VisibilityFlags(false, true));
                }

                goHome();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.eventBus.unregister(this);
    }

    @OnClick({R.id.start, R.id.skip_tv})
    public void start(){
        // A stored agreement, or a checked box that is then saved as agreement, leads to the
        // permission request; an unchecked box only shows the no-agree tip.
        if(LauncherModel.getInstance().appSettingsStore.getBoolean("key_agree_privacy", false)) {
            requestPermissions();
        }else if(agreeChecked){
            LauncherModel.getInstance().appSettingsStore.putBoolean("key_agree_privacy", true);
            requestPermissions();
        }else {
            EvsaVanUtil.reportEvent(getApplicationContext(),R.string.no_agree_tip);
        }
    }

}
