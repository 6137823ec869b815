/*
 * Shared base for screens. onCreate runs a fixed sequence: beforeCreate, layout inflation with
 * view binding, afterCreate (which calls initView), then system UI flag changes. Subclasses
 * therefore hook in by overriding those steps rather than onCreate, and they supply the layout
 * through getLayoutId. Rx subscriptions added to disposables are disposed in onDestroy. One
 * LoadingDialog instance is created lazily and then reused by showLoading and dismissLoading.
 */
package com.at.windfury.cleaner.activity.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import io.reactivex.disposables.CompositeDisposable;

import com.at.windfury.cleaner.dialog.common.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds the simple name of the runtime subclass, not BaseActivity; a subclass named
     * MainActivity yields "MainActivity".
     */
    public final String tag = getClass().getSimpleName();
    public CompositeDisposable disposables = new CompositeDisposable();
    public LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    /**
     * cancelable is applied only when the dialog is first created; later calls re-show the same
     * instance without changing it.
     */
    public void showLoading(boolean cancelable) {
        if (loadingDialog == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            LoadingDialog dialog = new LoadingDialog();
            dialog.display(fragmentManager);
            dialog.setCancelable(cancelable);
            loadingDialog = dialog;
        } else if (!loadingDialog.isAdded()) {
            // The isAdded check keeps the same fragment from being added a second time while it is
            // still showing.
            loadingDialog.display(getSupportFragmentManager());
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            // The state-loss variant lets dismissal happen even after the activity has saved its
            // state, where a plain dismiss would throw.
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(Color.WHITE);
        beforeCreate(savedInstanceState);
        int layout = getLayoutId();
        // A zero layout id skips inflation and binding and leaves content setup to the subclass;
        // afterCreate still runs either way.
        if (layout != 0) {
            setContentView(layout);
            // Binding must come after setContentView so the views it looks up exist.
            ButterKnife.bind(this);
        }
        afterCreate(savedInstanceState);
        // This runs last, after the subclass hooks, so flags those hooks set on the decor view
        // survive except the light status bar bit.
        applySystemUiFlags(this);
    }

    // Keeps the layout stable and, on API 23+, clears the light status bar flag.
    private void applySystemUiFlags(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // The stable-layout bit is ORed onto the current flags instead of replacing them.
        int flags = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        decorView.setSystemUiVisibility(flags);
    }

    public void beforeCreate(Bundle savedInstanceState) {
        // for overriding
    }

    public void afterCreate(Bundle savedInstanceState) {
        // for overriding
        initView(savedInstanceState);
    }

    /**
     * Called at the end of afterCreate, so screens that build their views here run after binding.
     */
    public void initView(Bundle savedInstanceState) {
        // for overriding
    }

    public FragmentManager getHostFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every subscription tracked here ends; anything added to the composite after this point
        // is disposed immediately.
        disposables.dispose();
    }

}
