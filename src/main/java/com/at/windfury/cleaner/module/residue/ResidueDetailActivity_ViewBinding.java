/*
 * Binds the residue detail screen's views to its activity and wires the clean button. The
 * superclass binds its own views first. A click on the button acts on the presenter according to
 * the current scan stage, then sends an analytics event, opens the result page and closes the
 * screen. unbind clears these fields and the button listener before handing off to the superclass,
 * and a second unbind throws.
 */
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
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;

import app.clean.CleanEventDispatcher;
import app.task.queue.CleanSession;
import f.d.b.a.o.e.scan.ScanState;
import app.cache.ui.ResidueCleaner;
import analytics.umeng.UmengEvent;
import app.task.queue.CleanSession.JunkScanner;

public class ResidueDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  /**
   * Held until unbind; once it is null, the binding counts as cleared, and unbind checks for that.
   */
  public ResidueDetailActivity target;

  /**
   * Kept apart from target.mCleanBtn so that unbind can still detach the click listener after that
   * field is nulled.
   */
  public View cleanBtnView;

  public ResidueDetailActivity_ViewBinding(final ResidueDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'mListView'", FloatingGroupExpandableListView.class);
    View view;
    // One lookup feeds both the field and the listener: findRequiredView fails if btn_clean is
    // absent, and castView checks that it is a TextView.
    target.mCleanBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_clean, "field 'mCleanBtn' and method 'clean'"), R.id.btn_clean, "field 'mCleanBtn'", TextView.class);
    cleanBtnView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap runs this body once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        HomeActivity.lastCheckTime = 0L;
        ResidueCleaner cleaner = target.presenter;
        // react to the cleaner's current stage
        switch (cleaner.manager.scanStage) {
          case SCAN_ING: {
            // stop the running scan and drop its results
            CleanSession scanner = cleaner.sizeHelper.cleanState;
            JunkScanner task = scanner.scanner;
            if (task != null) {
              task.cancel();
            }
            System.currentTimeMillis();
            long scanTime = ScanState.SCAN_ING.timestamp;
            break;
          }
          case SCAN_SUSPEND:
          case SCAN_FINISH:
          case DELETE_SUSPEND:
          case DELETE_FINISH:
            // start deleting unless a deletion already runs or is done
            if (cleaner.idle && !cleaner.finished) {
              CleanEventDispatcher holder = cleaner.manager;
              // The stage is switched to DELETE_ING and stamped before the post, so event bus
              // subscribers get the new stage with its start time; startClean runs only after they
              // are told.
              holder.scanStage = ScanState.DELETE_ING;
              holder.scanStage.timestamp = System.currentTimeMillis();
              MyApplication.eventBus.post(holder.scanStage);
              target.startClean();
            }
            break;
          case DELETE_ING:
            // move the pending groups into the list
            // addAll must come before clear, or the pending groups would be lost.
            cleaner.groups.addAll(cleaner.pendingGroups);
            cleaner.pendingGroups.clear();
            break;
          default:
            break;
        }
        // Every stage, including a cancelled scan, falls through to here: the result page opens
        // with the activity's resultText and this screen finishes.
        Bundle bundle = new Bundle();
        bundle.putString("result_text", target.resultText);
        UmengEvent event = new UmengEvent("c000_function_clean");
        // tab carries the numeric category as text, so category 2 is sent as "2".
        event.tab = String.valueOf(target.actionType.category);
        event.entrance = target.actionType.source;
        event.send(MyApplication.instance);
        target.actionType.openResultPage(target, bundle);
        target.finish();
      }
    });
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", CommonTopLayout.class);
  }

  @Override
  public void unbind() {
    ResidueDetailActivity target = this.target;
    // Guards against a double unbind, which would otherwise hit the listener of an already cleared
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mCleanBtn = null;
    target.mTopLayout = null;

    // The listener is removed through the saved view, because target.mCleanBtn was nulled just
    // above.
    cleanBtnView.setOnClickListener(null);
    cleanBtnView = null;

    // The superclass unbinds last, after this class's own fields are cleared.
    super.unbind();
  }
}
