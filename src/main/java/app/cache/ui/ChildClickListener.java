/*
 * Handles a tap on a parent row's check mark. The item's selection is flipped once through the
 * adapter's toggleChild. The exception is an unchecked gallery-thumbnail file item, which instead
 * gets a confirmation dialog whose callback receives the same adapter, group and item.
 */
package app.cache.ui;

import android.view.View;

import com.at.windfury.cleaner.activity.base.BaseActivity;
import com.at.windfury.cleaner.dialog.common.AlertDialogFragment;

import app.clean.model.CacheInfo;
import app.clean.model.CleanFileItem;
import app.clean.model.CleanGroup;
import app.clean.model.CleanParentItem;
import app.clean.model.FileFlag;

public class ChildClickListener implements View.OnClickListener {
    public final CleanListAdapter adapter;
    public final CleanGroup group;
    public final CleanParentItem child;

    public ChildClickListener(CleanListAdapter adapter, CleanGroup group, CleanParentItem child) {
        this.adapter = adapter;
        this.group = group;
        this.child = child;
    }

    @Override
    public void onClick(View v) {
        // Every path except the dialog ends in exactly one toggleChild call; case 0 toggles
        // directly and clears the flag so the item is not toggled a second time below.
        boolean needUnselect = true;
        switch (child.category.ordinal()) {
            case 0:
                adapter.toggleChild(group, child);
                needUnselect = false;
                break;
            case 2:
                if (!child.isAllSelected()) {
                    ((CacheInfo) child).fileTypes.isEmpty();
                }
                break;
            case 6:
                CleanFileItem fileItem = (CleanFileItem) child;
                // Only an unchecked gallery-thumbnail item is held back: the flag is cleared, so
                // nothing is toggled now, and what follows depends on the dialog's
                // RemoveItemCallback.
                if (fileItem.fileFlag.equals(FileFlag.GALLERY_THUMBNAILS) && !fileItem.isChecked) {
                    AlertDialogFragment.AlertDialogConfig config = new AlertDialogFragment
                            .AlertDialogConfig();
                    config.title = adapter.context.getString(2131755104);
                    config.message = adapter.context.getString(2131755107);
                    config.listener = new RemoveItemCallback(adapter, group, child);
                    AlertDialogFragment.newInstance(((BaseActivity) adapter.context)
                            .getHostFragmentManager(), config);
                    needUnselect = false;
                }
        }

        if (needUnselect) {
            adapter.toggleChild(group, child);
        }
    }

}
