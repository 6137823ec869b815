/*
 * Wires one uninstall-list row to its AppViewHolder. The constructor looks up the row's icon,
 * title, size, date and action views by id and stores them in the holder's fields. It then
 * attaches debounced click listeners, so the action view calls clickAction and a second view calls
 * clickItem. unbind reverses this by nulling the holder's fields and detaching both listeners; the
 * two views are kept in fields only so unbind can reach them.
 */
package com.at.windfury.cleaner.module.uninstall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.at.windfury.cleaner.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UninstallAppAdapter$AppViewHolder_ViewBinding implements Unbinder {
	public UninstallAppAdapter.AppViewHolder holder;

	public View actionView;

	public View itemView;

	public UninstallAppAdapter$AppViewHolder_ViewBinding(UninstallAppAdapter.AppViewHolder holder,
														 View view) {
		this.holder = holder;
		holder.appIconIv = Utils.findRequiredViewAsType(view, R.id.icon, "field 'appIconIv'",
										ImageView.class);
		holder.appNameTv = Utils.findRequiredViewAsType(view, R.id.title, "field 'appNameTv'",
										TextView.class);
		holder.appSizeTv = Utils.findRequiredViewAsType(view, 2131296415, "field 'appSizeTv'",
										TextView.class);
		holder.dateTv = Utils.findRequiredViewAsType(view, 2131296694, "field 'dateTv'",
										TextView.class);
		// A single lookup serves both the actionIv field and the click handler, so the same view
		// is cast into the holder and also kept in actionView.
		View action = Utils.findRequiredView(view, 2131296688, "field 'actionIv' and method 'clickAction'");
		holder.actionIv = Utils.castView(action, 2131296688, "field 'actionIv'", ImageView.class);
		actionView = action;
		action.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				holder.clickAction();
			}
		});
		view = Utils.findRequiredView(view, 2131296779, "method 'clickItem'");
		itemView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				holder.clickItem();
			}
		});
	}

	@Override
	public void unbind() {
		UninstallAppAdapter.AppViewHolder holder = this.holder;
		// A second unbind fails here, since holder is cleared by the first.
		if (holder == null) throw new IllegalStateException("Bindings already cleared.");
		this.holder = null;
		holder.appIconIv = null;
		holder.appNameTv = null;
		holder.appSizeTv = null;
		holder.dateTv = null;
		holder.actionIv = null;
		actionView.setOnClickListener(null);
		actionView = null;
		itemView.setOnClickListener(null);
		itemView = null;
	}
}
