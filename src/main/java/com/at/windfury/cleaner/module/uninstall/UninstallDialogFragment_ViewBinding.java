/*
 * The constructor fills the dialog fragment's view fields from the inflated view and sends
 * debounced taps on the uninstall text to clickUninstall. unbind clears the fields and the
 * listener again, and it may run only once per binding.
 */
package com.at.windfury.cleaner.module.uninstall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.R;

public class UninstallDialogFragment_ViewBinding implements Unbinder {
	public UninstallDialogFragment target;

	public View uninstallView;

	public UninstallDialogFragment_ViewBinding(final UninstallDialogFragment target, View source) {
		this.target = target;
		// findRequiredViewAsType throws if a view is missing or has another type, so the layout
		// must contain all five views.
		target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
		target.mTitleText = Utils.findRequiredViewAsType(source, 2131296754, "field 'mTitleText'", TextView.class);
		target.mVersionText = Utils.findRequiredViewAsType(source, 2131296771, "field 'mVersionText'", TextView.class);
		target.mSizeText = Utils.findRequiredViewAsType(source, 2131296760, "field 'mSizeText'", TextView.class);
		target.mDateText = Utils.findRequiredViewAsType(source, 2131296746, "field 'mDateText'", TextView.class);
		View view = Utils.findRequiredView(source, R.id.tv_uninstall, "method 'clickUninstall'");
		uninstallView = view;
		// The debouncing listener ignores a tap that quickly follows another, so a double tap
		// calls clickUninstall only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickUninstall();
			}
		});
	}

	@Override
	public void unbind() {
		UninstallDialogFragment target = this.target;
		// target is cleared on the first call, so a second unbind throws instead of running twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.mIcon = null;
		target.mTitleText = null;
		target.mVersionText = null;
		target.mSizeText = null;
		target.mDateText = null;
		// Removing the listener drops the anonymous class, which holds target, from the view.
		uninstallView.setOnClickListener(null);
		uninstallView = null;
	}
}
