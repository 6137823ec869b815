/*
 * Binds AboutActivity's two text views into its fields and gives each a click listener. Each
 * listener opens WebViewActivity with a fixed page address and a title string. unbind reverses the
 * binding, and both the constructor and unbind call the parent binding for the shared
 * detail-screen views.
 */
package com.at.windfury.cleaner.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity_ViewBinding;

public class AboutActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  /**
   * Set to null by the first unbind, which marks the bindings as cleared.
   */
  public AboutActivity target;

  /**
   * Kept so unbind can still detach the listener after the activity's field has been cleared.
   */
  public View userView;

  public View privacyView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, so a missing view fails here
    // at bind time instead of later as a null.
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'mUserTv' and method 'clickUser'");
    target.mUserTv = Utils.castView(view, R.id.tv_user, "field 'mUserTv'", TextView.class);
    userView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still pending,
    // so a quick double tap opens one page, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The title is looked up on the activity at click time.
        WebViewActivity.start(target, "https://docs.example/doc/user-agreement", target.getString(2131755039));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'mPrivacyTv' and method 'clickPrivacy'");
    target.mPrivacyTv = Utils.castView(view, R.id.tv_privacy, "field 'mPrivacyTv'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        WebViewActivity.start(target, "https://docs.example/doc/privacy-policy", target.getString(2131755037));
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserTv = null;
    target.mPrivacyTv = null;

    // Listeners are removed before the view references are dropped, because the anonymous
    // listeners capture target.
    userView.setOnClickListener(null);
    userView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;

    // The parent clears its own bindings after this class has cleared its fields.
    super.unbind();
  }
}
