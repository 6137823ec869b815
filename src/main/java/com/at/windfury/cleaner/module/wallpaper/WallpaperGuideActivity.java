/*
 * Guide screen that plays a Lottie animation while its bound buttons offer closing or opening the
 * live wallpaper picker with request code 1. When the picker returns RESULT_OK for that request,
 * it shows a success toast, posts VisibilityFlags(true) so wallpaper engines show their spinner,
 * and finishes.
 */
package com.at.windfury.cleaner.module.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.activity.base.BaseActivity;

import support.ui.message.Messages;

import app.model.flag.VisibilityFlags;

public class WallpaperGuideActivity extends BaseActivity {
    @BindView(R.id.animation_view)
    public LottieAnimationView mAnimationView;

    public static void start(Context context) {
        Intent intent = new Intent(context, WallpaperGuideActivity.class);
        // NEW_TASK allows launching from a non-activity context such as a service; SINGLE_TOP
        // reuses an instance already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_wallpaper_guide;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        mAnimationView.playAnimation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one passed to startWallpaperPicker in the view binding.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Messages.Toaster.show(this, getString(R.string.wallpaper_set_suc));
            VisibilityFlags entity = new VisibilityFlags(true);
            MyApplication.eventBus.post(entity);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the animation once the screen is destroyed.
        mAnimationView.cancelAnimation();
    }
}
