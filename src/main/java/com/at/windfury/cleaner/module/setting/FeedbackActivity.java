/*
 * Feedback screen in which initView focuses the text field and shows the keyboard after a short
 * delay, and finish hides the keyboard again. Sending is handled by the click listener that
 * FeedbackActivity_ViewBinding attaches to the send view.
 */
package com.at.windfury.cleaner.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity;

import lib.toolbar.util.ToolbarHelper;

public class FeedbackActivity extends BaseDetailActivity {

    @BindView(R.id.et_content)
    public EditText mContentEt;

    /**
     * Assigned in initView and used by both the delayed show and finish, so finish depends on
     * initView having run.
     */
    public InputMethodManager inputMethodManager;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden only when the input method reports it is active, using the text
        // field's window token.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(mContentEt.getWindowToken(), 0);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolbarHelper.setup(this, 0, mToolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Looked up once here and reused for both showing and hiding the keyboard.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Focus is enabled in touch mode as well, so requestFocus succeeds on a touch screen, and
        // showSoftInput needs a focused view.
        mContentEt.setFocusable(true);
        mContentEt.setFocusableInTouchMode(true);
        mContentEt.requestFocus();
        // The keyboard request is posted 100 ms later on the main looper, which gives the window
        // time to attach and take focus before showSoftInput runs.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(mContentEt, InputMethodManager.RESULT_SHOWN);
            }
        }, 100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }
}
