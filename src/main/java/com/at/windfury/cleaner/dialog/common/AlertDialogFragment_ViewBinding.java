/*
 * Binds AlertDialogFragment's seven view fields to the source view and fails if any id is missing
 * or has the wrong type. It also attaches debounced click handlers to the negative, positive and
 * info views. Each handler reads the fragment's config at click time, so a listener set or cleared
 * later is honoured. unbind nulls the fields, detaches the three handlers and may run only once; a
 * second call throws IllegalStateException.
 */
package com.at.windfury.cleaner.dialog.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;

public class AlertDialogFragment_ViewBinding implements Unbinder {
  public AlertDialogFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  public View viewNegative;

  public View viewPositive;

  public View viewInfo;

  public AlertDialogFragment_ViewBinding(final AlertDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    target.mTipsText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTipsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_negative, "field 'mNegativeText' and method 'onNegativeClick'");
    target.mNegativeText = Utils.castView(view, R.id.tv_negative, "field 'mNegativeText'", TextView.class);
    viewNegative = view;
    // The debouncing listener ignores taps that arrive too quickly after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AlertDialogFragment.AlertDialogConfig config = target.config;
        if (config != null) {
          AlertDialogFragment.AlertDialogListener listener = config.listener;
          // The dialog closes only when a listener exists; if the config or its listener is null,
          // a tap leaves the dialog open.
          if (listener != null) {
            listener.onNegativeClick();
            target.dismissAllowingStateLoss();
          }
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_positive, "field 'mPositiveText' and method 'onPositiveClick'");
    target.mPositiveText = Utils.castView(view, R.id.tv_positive, "field 'mPositiveText'", TextView.class);
    viewPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AlertDialogFragment.AlertDialogConfig config = target.config;
        if (config != null) {
          AlertDialogFragment.AlertDialogListener listener = config.listener;
          if (listener != null) {
            // The listener runs before dismissal, so the dialog is still attached while it runs.
            listener.onPositiveClick();
            target.dismissAllowingStateLoss();
          }
        }
      }
    });
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mBanner'", ImageView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.info, "field 'mInfoView' and method 'onInfoClick'");
    target.mInfoView = Utils.castView(view, R.id.info, "field 'mInfoView'", ImageView.class);
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AlertDialogFragment.AlertDialogConfig config = target.config;
        if (config != null) {
          AlertDialogFragment.AlertDialogListener listener = config.listener;
          if (listener != null) {
            // Unlike the two buttons, an info tap leaves the dialog open.
            listener.onInfoClick();
          }
        }
      }
    });
  }

  @Override
  public void unbind() {
    AlertDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mTipsText = null;
    target.mNegativeText = null;
    target.mPositiveText = null;
    target.mBanner = null;
    target.mIcon = null;
    target.mInfoView = null;

    // The handlers capture the fragment, so removing them from the views stops the views from
    // keeping it reachable.
    viewNegative.setOnClickListener(null);
    viewNegative = null;
    viewPositive.setOnClickListener(null);
    viewPositive = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
  }
}
