/*
 * Result screen for a finished cleaning function. On creation it registers on the event bus; for
 * the boost category opened from the notification, it sums the memory of apps held under a
 * ValueStore key, stores that as result_text and starts boosting them. initView either plays the
 * function's Lottie animation, whose end listener reveals the result, or reveals it at once.
 * showResult picks the text from the category and result_text and requests two interstitials.
 * finish may open the wallpaper guide after a boost.
 */
package com.at.windfury.cleaner.module.result;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseFunctionActivity;
import com.at.windfury.cleaner.module.wallpaper.WallpaperGuideActivity;

import app.boost.BoostManager;
import app.wallpaper.LiveWallpaperHelper;
import app.model.flag.EntryListHolder;
import app.process.model.RunningAppModel;
import app.runtime.LauncherModel;
import app.runtime.ValueStore;
import app.settings.AppSettingsStore;
import analytics.umeng.UmengEvent;
import app.evsavan.util.EvsaVanUtil;

import lib.ad.sdk.core.event.AdCloseEvent;
import lib.device.common.util.DeviceUtil;
import lib.toolbar.util.ToolbarHelper;
import support.ads.manager.Stats;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This screen finishes a clean. It may play a completion animation, then shows a result text
 * picked by actionType.category and result_text, and sends analytics events.
 */
public class CleanResultActivity extends BaseFunctionActivity {

    @BindView(R.id.ad_content)
    public ViewGroup mAdContent;
    @BindView(R.id.back_iv)
    public ImageView mBackIv;

    @BindView(R.id.other_view)
    public View mBg;
    @BindView(R.id.title_rl)
    public View mIcon;

    @BindView(R.id.lottie_animation_view)
    public LottieAnimationView mLottieAnimationView;

    @BindView(R.id.result_gp)
    public ConstraintLayout mResultGp;

    @BindView(R.id.result_tv)
    public TextView mResultTv;

    /**
     * onCreate reads the superclass field super.fromNotification, not this static string.
     */
    public static String fromNotification = "from_notification";

    /**
     * Runs when the completion animation ends: it hides the animation view, shows the result, and
     * on 8.0 and later posts an empty EntryListHolder for categories 2, 5, 7 and 8.
     */
    public AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            mLottieAnimationView.setVisibility(View.GONE);
            showResult();
            // Below 8.0, or for any other category, nothing is posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                switch (actionType.category) {
                    case 2:
                        MyApplication.eventBus.post(new EntryListHolder(new ArrayList<>()));
                        break;
                    case 8:
                    case 7:
                    case 5:
                        MyApplication.eventBus.post(new EntryListHolder(new ArrayList<>()));
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_result;
    }

    @Override
    public void initView(Bundle bundle) {
        ToolbarHelper.setup(this, 0, mResultGp);
        String resultText = getIntent().getStringExtra("result_text");
        // 8.0 及以上始终播放完成动画
        boolean isAtLeastO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        // The animation is skipped when result_text is empty and the version is below 8.0, and
        // when the function has no animation folder or file.
        if ((TextUtils.isEmpty(resultText) && !isAtLeastO)) {
            mLottieAnimationView.setVisibility(View.GONE);
            showResult();
        } else if (!TextUtils.isEmpty(actionType.getImageDir())
                && !TextUtils.isEmpty(actionType.getLottieFile())) {
            // The listener is attached before playback starts, so showResult runs only once the
            // animation ends.
            mLottieAnimationView.addAnimatorListener(animatorListener);
            mLottieAnimationView.setImageAssetsFolder(actionType.getImageDir());
            mLottieAnimationView.setAnimation(actionType.getLottieFile());
            mLottieAnimationView.playAnimation();

            // 埋点统计
            UmengEvent event = new UmengEvent("f000_function_clean_animation");
            // This animation event reports the same category and entrance fields that showResult
            // reports later as the finish event.
            event.tab = String.valueOf(actionType.category);
            event.entrance = actionType.source;
            event.send(MyApplication.instance);
        } else {
            // A function without an animation (uninstall, photos) shows its result at once.
            mLottieAnimationView.setVisibility(View.GONE);
            showResult();
        }
    }

    @Override
    public void onBackPressed() {
        // While the animation plays, back is ignored, so the result is reached before the screen
        // can be left this way; afterwards the default handling applies.
        if (!mLottieAnimationView.isAnimating()) {
            super.onBackPressed();
        }
    }

    public void showResult() {
        // Reached from either non-animated branch of initView or from the end of the animation.
        UmengEvent event = new UmengEvent("f000_function_finish");
        event.tab = String.valueOf(actionType.category);
        event.entrance = actionType.source;
        event.send(MyApplication.instance);
        mResultGp.setVisibility(View.VISIBLE);
        String resultText = getIntent().getStringExtra("result_text");
        // With no text, a fixed title is shown per category: 7 gives no_ads, 8
        // battery_saver_title, 2 boost_title, and any other no_junk.
        if (TextUtils.isEmpty(resultText)) {
            switch (actionType.category) {
                case 7:
                    mResultTv.setText(R.string.no_ads);
                    break;
                case 8:
                    mResultTv.setText(R.string.battery_saver_title);
                    break;
                case 2:
                    mResultTv.setText(R.string.boost_title);
                    break;
                default:
                    mResultTv.setText(R.string.no_junk);
                    break;
            }
        } else {
            // With text, the value fills a category template; category 2 has none of its own here
            // and falls to clean_finished, like every category but 7 and 8.
            switch (actionType.category) {
                case 7:
                    mResultTv.setText(String.format(getString(R.string.block_ads), resultText));
                    break;
                case 8:
                    mResultTv.setText(String.format(getString(R.string.most_battery_saver), resultText));
                    break;
                default:
                    mResultTv.setText(String.format(getString(R.string.clean_finished), resultText));
                    break;
            }
        }
        // Two interstitial requests follow, tagged with the function's result tag and its end tag.
        Stats.Ads.showInterstitial(actionType.getResultTag());
        Stats.Ads.showInterstitial(actionType.getEndTag());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAdClose(AdCloseEvent event) {
        throw null;
    }

    @Override
    public void finish() {
        super.finish();
        // Only the boost category counts toward the wallpaper guide, and only when no live
        // wallpaper is set and the device is not restricted; otherwise the counter stays
        // unchanged.
        if (actionType.category == 2) {
            LauncherModel launcherModel = LauncherModel.getInstance();
            AppSettingsStore appSettingsStore = launcherModel.appSettingsStore;
            // The count is read before it is incremented, so stored values 0, 5, 10 open the
            // guide: the first qualifying finish shows it, the next four do not, and the fifth
            // after that does.
            int launchCount = appSettingsStore.getInt("key_start_boot_time", 0);
            if (!LiveWallpaperHelper.isLiveWallpaperSet() && !DeviceUtil.isRestricted(this)) {
                appSettingsStore.putInt("key_start_boot_time", launchCount + 1);
                if ( launchCount % 5 == 0) { // 每 5 次弹出一次
                    WallpaperGuideActivity.start(this);
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; the AdCloseEvent subscriber receives events only
        // while registered.
        MyApplication.eventBus.register(this);
        if (actionType.category == 2 && super.fromNotification) {
            UmengEvent event = new UmengEvent("c000_notification_bar");
            event.entrance = "5";
            event.send(MyApplication.instance);
            List<RunningAppModel> runningAppList = (List) ValueStore.take("key_to_boost_running_apps");
            // A missing or empty list skips both the size text and the boost.
            if (runningAppList != null && !runningAppList.isEmpty()) {
                long total = 0;
                // Adds up each app's memory; for example, 100 and 250 give 350, which formatSize
                // turns into the result_text shown later.
                for (RunningAppModel model : runningAppList) {
                    total += model.memory;
                }
                Intent intent = getIntent();
                intent.putExtra("result_text", EvsaVanUtil.formatSize(total).toString());
                BoostManager manager = BoostManager.instance;
                manager.saveBoostTime();
                manager.logMode();
                manager.createStrategy().start(runningAppList);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, ending the registration made in onCreate.
        MyApplication.eventBus.unregister(this);
    }
}
