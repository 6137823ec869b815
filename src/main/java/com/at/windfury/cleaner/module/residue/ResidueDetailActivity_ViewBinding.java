package com.at.windfury.cleaner.module.residue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity_ViewBinding;
import com.at.windfury.cleaner.module.base.view.CommonTopLayout;
import com.at.windfury.cleaner.module.home.HomeActivity;
import com.at.windfury.cleaner.view.floatlistview.FloatingGroupExpandableListView;

import app.cleaner.shared.core.feature.residue.ResidueStatusHolder;
import app.cleaner.shared.core.feature.residue.scan.ResidueScanner;
import app.cleaner.shared.core.feature.residue.state.ResidueStatus;
import app.cache.ui.ResidueCleaner;
import analytics.umeng.UmengEvent;
import app.cleaner.shared.core.task.scan.ScanTask;

/**
 * Adds the residue screen's list, clean button and top bar to the bindings made by the base class.
 * unbind clears these before the base fields.
 */
public class ResidueDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  public ResidueDetailActivity target;

  public View cleanBtnView;

  public ResidueDetailActivity_ViewBinding(final ResidueDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'mListView'", FloatingGroupExpandableListView.class);
    View view;
    target.mCleanBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_clean, "field 'mCleanBtn' and method 'clean'"), R.id.btn_clean, "field 'mCleanBtn'", TextView.class);
    // The button is also kept here so unbind can detach its listener after the target's field is
    // nulled.
    cleanBtnView = view;
    // The debouncing listener drops rapid repeat taps, so one tap runs the clean step once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        HomeActivity.lastCheckTime = 0L;
        ResidueCleaner cleaner = target.residueCleaner;
        // react to the cleaner's current status (by ordinal)
        switch (cleaner.statusHolder.status.ordinal()) {
          case 0: {
            // stop the running scan and drop its results
            ResidueScanner scanner = cleaner.controller.scanner;
            scanner.results.clear();
            ScanTask task = scanner.task;
            // No task exists if no scan was started, so cancel is skipped.
            if (task != null) {
              task.cancel();
            }
            System.currentTimeMillis();
            long scanTime = ResidueStatus.SCAN_ING.time;
            break;
          }
          case 1:
          case 4:
          case 5:
            // start deleting unless a deletion already runs or is done
            if (!(cleaner.deleting || cleaner.cleaned)) {
              ResidueStatusHolder holder = cleaner.controller.deleter.statusHolder;
              holder.status = ResidueStatus.DELETE_ING;
              // The time is stamped before the post, so subscribers see the start time of
              // DELETE_ING.
              holder.status.time = System.currentTimeMillis();
              MyApplication.eventBus.post(holder.status);
              cleaner.deleteTask.start();
            }
            break;
          case 3:
            // move the pending items into the list
            cleaner.merged = true;
            // addAll must come before clear, or the pending items would be lost.
            cleaner.residueList.addAll(cleaner.pendingList);
            cleaner.pendingList.clear();
            break;
          default:
            break;
        }
        // Every status ends here. "result_text" is the key that CleanResultActivity reads back.
        Bundle bundle = new Bundle();
        bundle.putString("result_text", target.resultText);
        UmengEvent event = new UmengEvent("c000_function_clean");
        event.tab = String.valueOf(target.functionInfo.type);
        event.entrance = target.functionInfo.entrance;
        event.send(MyApplication.instance);
        target.functionInfo.startResultActivity(target, bundle);
        target.finish();
      }
    });
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", CommonTopLayout.class);
  }

  @Override
  public void unbind() {
    ResidueDetailActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mCleanBtn = null;
    target.mTopLayout = null;

    // The saved view is used because target.mCleanBtn is already null.
    cleanBtnView.setOnClickListener(null);
    cleanBtnView = null;

    // The base bindings are cleared last.
    super.unbind();
  }
}
