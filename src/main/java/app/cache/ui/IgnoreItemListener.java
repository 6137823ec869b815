/*
 * Handles a long press on a row of the clean list. It picks an action from the ordinal of the
 * group's category: either a confirmation dialog that adds the row's item to the ignore table, or
 * a hand-off to CleanListAdapter.confirmDelete. The constructor captures the adapter, the group,
 * the row item, the row list and a FormattedSize that only confirmDelete uses. When the user
 * confirms an ignore, the dialog listener writes a row to "clean_ignore_table" through the clean
 * session's storage. It then removes the item from the session's results, lowers the session's
 * size stats, takes the row out of the list, drops the group once that list is empty and refreshes
 * the adapter.
 */
package app.cache.ui;

import android.content.ContentValues;
import android.text.Html;
import android.view.View;

import app.clean.CleanManager;
import app.clean.ignore.IgnoreAdBean;
import app.clean.ignore.IgnoreCacheAppBean;
import app.clean.ignore.IgnoreResidueBean;
import app.clean.model.CacheAppInfo;
import app.clean.model.CleanChildItem;
import app.clean.model.CacheInfo;
import app.clean.model.CleanCategory;
import app.clean.model.CleanGroup;
import app.clean.model.CleanParentItem;
import app.clean.model.ScanItem;
import f.d.b.a.o.e.scan.FileSizeStat;
import f.d.b.a.o.e.scan.MemorySizeStat;
import app.task.queue.CleanSession;
import app.database.DatabaseException;
import app.utils.AppIconLoader;
import app.evsavan.storage.size.FormattedSize;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.activity.base.BaseActivity;
import com.at.windfury.cleaner.dialog.common.AlertDialogFragment;

import java.util.List;

public class IgnoreItemListener implements View.OnLongClickListener {
    /**
     * Rows shown under the group. Expanded children sit in it next to their parent, and when it
     * becomes empty the whole group is removed from the adapter.
     */
    public final List items;
    public final CleanParentItem item;
    public final CleanListAdapter adapter;
    /**
     * Passed unchanged to CleanListAdapter.confirmDelete; the ignore branches never read it.
     */
    public final FormattedSize action;
    public final CleanGroup group;

    public IgnoreItemListener(CleanListAdapter adapter, CleanGroup group, CleanParentItem item, List items, FormattedSize action) {
        this.adapter = adapter;
        this.group = group;
        this.item = item;
        this.items = items;
        this.action = action;
    }

    /**
     * Always returns true, so the long press counts as consumed even when the ordinal matches no
     * case and nothing happens.
     */
    @Override
    public boolean onLongClick(View view) {
        // cases are the ordinals of the group's category
        switch(this.group.category.ordinal()) {
            case 0:
                // Ordinal 0 acts only when the item is a CacheAppInfo; any other item type reaches
                // the break without a dialog.
                if(this.item instanceof CacheAppInfo) {
                    AlertDialogFragment.AlertDialogConfig dialog = new AlertDialogFragment.AlertDialogConfig();
                    // The icon is loaded from the app's package, while the other two ignore
                    // dialogs use a fixed category icon resource.
                    dialog.iconDrawable = AppIconLoader.loadAppIcon(((CacheAppInfo)this.item).packageName);

                    dialog.title = this.adapter.context.getString(R.string.ignore);
                    // The message is a string resource filled with the item's total size and
                    // parsed as HTML, so tags in the resource render as styled text.
                    dialog.message = Html.fromHtml(this.adapter.context.getString(R.string.clean_dialog_ignore_item_desc, new Object[]{this.item.getTotalSize()}));
                    dialog.positiveText = this.adapter.context.getString(R.string.ignore);
                    dialog.listener = new AlertDialogFragment.AlertDialogListener() {
                        @Override
                        public void onPositiveClick() {
                            CacheAppInfo c = (CacheAppInfo)IgnoreItemListener.this.item;
                            CleanSession cleanSession = CleanManager.getInstance(IgnoreItemListener.this.adapter.context).cleanState;

                            // drop an earlier ignore entry of this package before it is stored again
                            try {
                                // A failed delete is only printed; the insert below still runs.
                                cleanSession.storage.ignoreReader.database.delete("clean_ignore_table", "key_1=? and type=?", new String[]{c.packageName, "2"});
                            } catch (DatabaseException e) {
                                e.printStackTrace();
                            }
                            IgnoreCacheAppBean bean = new IgnoreCacheAppBean(c);
                            ContentValues values = new ContentValues();
                            // The stored row holds the bean's type, its title and, in key_1, the
                            // package name, which is the same key the delete above matches.
                            values.put("type", Integer.valueOf(bean.type));
                            values.put("title", bean.title);
                            values.put("key_1", bean.packageName);
                            try {
                                cleanSession.storage.ignoreReader.database.insert("clean_ignore_table", values);
                            } catch (DatabaseException e) {
                                e.printStackTrace();
                            }
                            // When the item is not fully unchecked, only checked children are
                            // summed. For example, children of 10, 20 and 30 bytes with the first
                            // and third checked give 40, so the memory stat drops by 40 while the
                            // file stat below drops by all of c.size.
                            if(!c.isUnchecked()) {
                                long selectedSize = 0L;
                                for(CleanChildItem entry : c.children) {
                                    selectedSize += entry.isChecked() ? entry.getSize() : 0L;
                                }
                                cleanSession.sizeStats.add(MemorySizeStat.of(CleanCategory.APP_CACHE), -selectedSize);
                            }
                            cleanSession.cacheResults.remove(c);
                            // The file stat always falls by the item's full size, whatever was
                            // checked.
                            cleanSession.sizeStats.add(FileSizeStat.of(CleanCategory.APP_CACHE), -c.size);
                            // expanded children are listed as well
                            if(c.expanded) {
                                IgnoreItemListener.this.items.removeAll(c.children);
                            }

                            // The parent row is removed after its children, so an expanded item
                            // leaves no rows behind that would keep the list from emptying.
                            IgnoreItemListener.this.items.remove(IgnoreItemListener.this.item);
                            // Only an item that carried some selection changes the selected
                            // totals, so only then is the group's select state recomputed and
                            // adapter.onInfoClick called.
                            if(!c.isUnchecked()) {
                                IgnoreItemListener.this.group.refreshSelectState(false);
                                IgnoreItemListener.this.adapter.onInfoClick();
                            }

                            if(IgnoreItemListener.this.items.isEmpty()) {
                                IgnoreItemListener.this.adapter.groups.remove(IgnoreItemListener.this.group);
                            }

                            // Runs last, so the list is redrawn once, after every list and group
                            // change above.
                            IgnoreItemListener.this.adapter.notifyDataSetChanged();
                        }
                    };
                    // The dialog is only shown here; session, table and list change only when
                    // onPositiveClick runs.
                    AlertDialogFragment.newInstance(((BaseActivity)this.adapter.context).getHostFragmentManager(), dialog);
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
                // These ordinals skip the ignore dialog and pass the adapter, the item and the
                // FormattedSize to confirmDelete.
                CleanListAdapter.confirmDelete(this.adapter, this.item, this.action);
                break;
            case 8:
                AlertDialogFragment.AlertDialogConfig adDialog = new AlertDialogFragment.AlertDialogConfig();
                // Ordinal 8 treats every item as a ScanItem; the cast happens when the positive
                // click runs, not here.
                adDialog.iconRes = CleanCategory.AD.iconRes;
                adDialog.title = this.adapter.context.getString(R.string.ignore);
                adDialog.message = Html.fromHtml(this.adapter.context.getString(R.string.clean_dialog_ignore_item_desc, new Object[]{this.item.getTotalSize()}));
                adDialog.positiveText = this.adapter.context.getString(R.string.ignore);
                adDialog.listener = new AlertDialogFragment.AlertDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        ScanItem s = (ScanItem)IgnoreItemListener.this.item;
                        CleanSession cleanSession = CleanManager.getInstance(IgnoreItemListener.this.adapter.context).cleanState;
                        IgnoreAdBean bean = new IgnoreAdBean(s);
                        ContentValues values = new ContentValues();
                        values.put("type", Integer.valueOf(bean.type));
                        values.put("title", bean.title);
                        // For an ad item the key is its path, and no earlier entry is deleted
                        // before this insert.
                        values.put("key_1", bean.path);
                        try {
                            cleanSession.storage.ignoreReader.database.insert("clean_ignore_table", values);
                        } catch (DatabaseException e) {
                            e.printStackTrace();
                        }
                        cleanSession.adResults.remove(s);
                        // The memory stat is lowered only for a checked item, while the
                        // select-state refresh below runs for any item that is not fully
                        // unchecked.
                        if(s.isChecked()) {
                            cleanSession.sizeStats.add(MemorySizeStat.of(CleanCategory.AD), -s.size);
                        }
                        cleanSession.sizeStats.add(FileSizeStat.of(CleanCategory.AD), -s.size);

                        IgnoreItemListener.this.items.remove(IgnoreItemListener.this.item);
                        if(!s.isUnchecked()) {
                            IgnoreItemListener.this.group.refreshSelectState(false);
                            IgnoreItemListener.this.adapter.onInfoClick();
                        }

                        if(IgnoreItemListener.this.items.isEmpty()) {
                            IgnoreItemListener.this.adapter.groups.remove(IgnoreItemListener.this.group);
                        }

                        IgnoreItemListener.this.adapter.notifyDataSetChanged();
                    }
                };
                AlertDialogFragment.newInstance(((BaseActivity)this.adapter.context).getHostFragmentManager(), adDialog);

                break;
            case 2:
                AlertDialogFragment.AlertDialogConfig residueDialog = new AlertDialogFragment.AlertDialogConfig();
                residueDialog.iconRes = CleanCategory.RESIDUE.iconRes;
                residueDialog.title = this.adapter.context.getString(R.string.ignore);
                residueDialog.message = Html.fromHtml(this.adapter.context.getString(R.string.clean_dialog_ignore_item_desc, new Object[]{this.item.getTotalSize()}));
                residueDialog.positiveText = this.adapter.context.getString(R.string.ignore);
                residueDialog.listener = new AlertDialogFragment.AlertDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        // Ordinal 2 treats the item as a CacheInfo and follows the same steps as
                        // the ad branch, keyed on package names.
                        CacheInfo c = (CacheInfo)IgnoreItemListener.this.item;
                        CleanSession cleanSession = CleanManager.getInstance(IgnoreItemListener.this.adapter.context).cleanState;
                        IgnoreResidueBean bean = new IgnoreResidueBean(c);
                        ContentValues values = new ContentValues();
                        values.put("type", Integer.valueOf(bean.type));
                        values.put("title", bean.title);
                        // All of the bean's package names are joined into this one key_1 value.
                        values.put("key_1", bean.joinPackageNames());
                        try {
                            cleanSession.storage.ignoreReader.database.insert("clean_ignore_table", values);
                        } catch (DatabaseException e) {
                            e.printStackTrace();
                        }
                        cleanSession.residualResults.remove(c);
                        // Same stat rule as the ad branch: the memory stat falls only for a
                        // checked item, and the file stat falls by its whole size.
                        if(c.isChecked()) {
                            cleanSession.sizeStats.add(MemorySizeStat.of(CleanCategory.RESIDUE), -c.size);
                        }
                        cleanSession.sizeStats.add(FileSizeStat.of(CleanCategory.RESIDUE), -c.size);

                        IgnoreItemListener.this.items.remove(IgnoreItemListener.this.item);
                        if(!c.isUnchecked()) {
                            IgnoreItemListener.this.group.refreshSelectState(false);
                            IgnoreItemListener.this.adapter.onInfoClick();
                        }

                        if(IgnoreItemListener.this.items.isEmpty()) {
                            IgnoreItemListener.this.adapter.groups.remove(IgnoreItemListener.this.group);
                        }

                        IgnoreItemListener.this.adapter.notifyDataSetChanged();
                    }
                };
                AlertDialogFragment.newInstance(((BaseActivity)this.adapter.context).getHostFragmentManager(), residueDialog);
                break;
        }

        return true;
    }
}
