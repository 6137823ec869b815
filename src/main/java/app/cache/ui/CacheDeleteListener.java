/*
 * Handles a long press on a row of the cleanup list. Only a TextRecord under a CacheAppInfo
 * triggers anything: a confirmation dialog that, when accepted, stores the record in
 * clean_ignore_table and removes it from the scan results. Confirming updates the shared
 * CleanSession, shrinking the app's size, its children and the size stats. It then prunes the
 * adapter's flat row list and groups and refreshes the view.
 */
package app.cache.ui;

import android.content.ContentValues;
import android.text.Html;
import android.view.View;

import com.at.windfury.cleaner.activity.base.BaseActivity;
import com.at.windfury.cleaner.dialog.common.AlertDialogFragment;

import app.clean.CleanManager;
import app.clean.ignore.IgnoreCachePathBean;
import app.clean.model.CacheAppInfo;
import app.clean.model.CleanCategory;
import app.clean.model.CleanGroup;
import app.clean.model.CleanChildItem;
import app.clean.model.CleanParentItem;
import app.clean.model.TextRecord;
import f.d.b.a.o.e.scan.FileSizeStat;
import f.d.b.a.o.e.scan.MemorySizeStat;
import app.task.queue.CleanSession;
import app.database.DatabaseException;
import app.launch.store.CleanIgnoreReader;
import app.utils.AppIconLoader;

import java.util.List;

public class CacheDeleteListener implements View.OnLongClickListener {

  public final CleanListAdapter owner;
  public final CleanParentItem header;
  public final CleanChildItem entry;
  /**
   * Flat list of rows shown for the group, holding both parent and child items.
   */
  public final List entries;
  public final CleanGroup group;

  public CacheDeleteListener(CleanListAdapter owner, CleanParentItem header, CleanChildItem entry,
      List entries, CleanGroup group) {
    this.owner = owner;
    this.header = header;
    this.entry = entry;
    this.entries = entries;
    this.group = group;
  }

  @Override public boolean onLongClick(View v) {
    // Other header and entry combinations show nothing, yet the method still returns true and so
    // consumes the long press.
    if ((header instanceof CacheAppInfo) && (entry instanceof TextRecord)) {
      AlertDialogFragment.AlertDialogConfig cfg = new AlertDialogFragment.AlertDialogConfig();
      CacheAppInfo app = (CacheAppInfo) header;
      cfg.iconDrawable = AppIconLoader.loadAppIcon(app.packageName);
      cfg.title = owner.context.getString(2131755232);
      cfg.message = Html.fromHtml(owner.context.getString(2131755219, entry.getName()));
      cfg.positiveText = owner.context.getString(2131755232);
      cfg.listener = new AlertDialogFragment.AlertDialogListener() {
        @Override
        public void onPositiveClick() {
          CacheAppInfo appInfo = (CacheAppInfo) header;
          TextRecord target = (TextRecord) entry;
          CleanSession state =
              CleanManager.getInstance(owner.context).cleanState;
          // Store the record in the ignore table
          IgnoreCachePathBean ignoreItem = new IgnoreCachePathBean(target);
          ignoreItem.subTitle = state.labelProvider.getLabel(target.path);
          CleanIgnoreReader reader = state.storage.ignoreReader;
          ContentValues values = new ContentValues();
          // key_1 and key_2 are the columns CacheChildAdapter later matches on to remove this
          // entry again.
          values.put("type", Integer.valueOf(ignoreItem.type));
          values.put("title", ignoreItem.title);
          values.put("sub_title", ignoreItem.subTitle);
          values.put("key_1", ignoreItem.key1);
          values.put("key_2", ignoreItem.key2);
          try {
            reader.database.insert("clean_ignore_table", values);
          } catch (DatabaseException e) {
            e.printStackTrace();
          }
          appInfo.children.remove(target);
          // The app's total drops by the record: 50 MB minus a 20 MB record leaves 30 MB.
          appInfo.size -= target.size;
          if (appInfo.children.isEmpty()) {
            state.cacheResults.remove(appInfo);
          }
          // The memory stat is reduced only for records flagged cacheItem, while the file stat is
          // always reduced.
          if (target.cacheItem) {
            state.sizeStats.add(MemorySizeStat.of(CleanCategory.APP_CACHE), -target.size);
          }
          state.sizeStats.add(FileSizeStat.of(CleanCategory.APP_CACHE), -target.size);
          // The child row is present in entries only while its parent is expanded.
          if (appInfo.expanded) {
            entries.remove(entry);
          }
          if (appInfo.children.isEmpty()) {
            // The parent row goes once its last child is gone.
            entries.remove(appInfo);
          }
          // With no rows left the whole group is removed; otherwise its select state is
          // recomputed.
          if (entries.isEmpty()) {
            owner.groups.remove(group);
          } else {
            group.refreshSelectState(true);
          }
          owner.onInfoClick();
          owner.notifyDataSetChanged();
        }
      };
      AlertDialogFragment.newInstance(((BaseActivity) owner.context).getHostFragmentManager(), cfg);
    }
    return true;
  }
}
