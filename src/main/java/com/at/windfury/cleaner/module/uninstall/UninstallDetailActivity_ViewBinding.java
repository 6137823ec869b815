/*
 * Binds UninstallDetailActivity's toolbar, tab panel, list, search icon, cancel button, title and
 * search box to its fields after the base binding has run, and attaches the search and cancel
 * click behavior. Search hides the title and icon, shows the box and the cancel button, focuses
 * the box and forces the soft keyboard open. Cancel restores the title bar, clears the search and
 * hides the keyboard. unbind clears every field and listener before the base unbind.
 */
package com.at.windfury.cleaner.module.uninstall;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.module.base.BaseDetailActivity_ViewBinding;
import com.at.windfury.cleaner.view.TopPanel;

public class UninstallDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
	public UninstallDetailActivity target;

	public View searchClickView;

	public View cancelClickView;

	public UninstallDetailActivity_ViewBinding(UninstallDetailActivity target, View source) {
		super(target, source);
		this.target = target;
		target.mToolbar = Utils.findRequiredViewAsType(source, 2131296729, "field 'mToolbar'",
										Toolbar.class);
		target.mTopPanel = Utils.findRequiredViewAsType(source, 2131296733, "field 'mTopPanel'",
										TopPanel.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131296610, "field 'mRecyclerView'",
										RecyclerView.class);
		View view = Utils.findRequiredView(source, 2131296648, "field 'mSearchIv' and method 'clickSearch'");
		target.mSearchIv = Utils.castView(view, 2131296648, "field 'mSearchIv'",
										ImageView.class);
		searchClickView = view;
		// The handler uses mCancelTv, mSearchEt and mTitleTv, which are bound further down. This
		// works because a click can only arrive after the constructor has finished.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.mToolbar.setTitleTextColor(target.getResources().getColor(android.R.color.transparent));
				target.mSearchIv.setVisibility(View.INVISIBLE);
				target.mCancelTv.setVisibility(View.VISIBLE);
				target.mSearchEt.setVisibility(View.VISIBLE);
				target.mTitleTv.setVisibility(View.GONE);
				target.mSearchEt.setFocusable(true);
				target.mSearchEt.setFocusable(true);
				target.mSearchEt.setFocusableInTouchMode(true);
				target.mSearchEt.requestFocus();
				target.mSearchEt.findFocus();
				target.inputMethodManager.showSoftInput(target.mSearchEt, InputMethodManager.SHOW_FORCED);
			}
		});
		view = Utils.findRequiredView(source, 2131296379, "field 'mCancelTv' and method 'clickCancel'");
		target.mCancelTv = Utils.castView(view, 2131296379, "field 'mCancelTv'",
										TextView.class);
		cancelClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.mToolbar.setTitleTextColor(target.getResources().getColor(2131099816));
				target.mTitleTv.setVisibility(View.VISIBLE);
				target.mSearchIv.setVisibility(View.VISIBLE);
				target.mCancelTv.setVisibility(View.INVISIBLE);
				target.mSearchEt.setVisibility(View.INVISIBLE);
				// Clearing the text fires the activity's afterTextChanged with an empty string.
				// That rebuilds the list unfiltered and stores "" as the keyword, which the next
				// line then replaces with null.
				target.mSearchEt.setText("");
				target.searchKeyword = null;
				target.mSearchEt.setFocusable(false);
				if (target.inputMethodManager.isActive()) {
					target.inputMethodManager.hideSoftInputFromWindow(target.mSearchEt.getWindowToken(), 0);
				}
			}
		});
		target.mTitleTv = Utils.findRequiredViewAsType(source, 2131296726, "field 'mTitleTv'",
										TextView.class);
		target.mSearchEt = Utils.findRequiredViewAsType(source, 2131296645, "field 'mSearchEt'",
										EditText.class);
	}

	@Override
	public void unbind() {
		UninstallDetailActivity target = this.target;
		// A second unbind fails here because target is cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.mToolbar = null;
		target.mTopPanel = null;
		target.mRecyclerView = null;
		target.mSearchIv = null;
		target.mCancelTv = null;
		target.mTitleTv = null;
		target.mSearchEt = null;
		searchClickView.setOnClickListener(null);
		searchClickView = null;
		cancelClickView.setOnClickListener(null);
		cancelClickView = null;
		// The base class's views are released last, after this class's own fields and listeners.
		super.unbind();
	}
}
