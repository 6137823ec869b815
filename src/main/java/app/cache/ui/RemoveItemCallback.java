/*
 * A dialog listener that, on the positive action, passes its stored group and item to the
 * adapter's toggleChild. All three fields are set once, in the constructor.
 */
package app.cache.ui;

import app.clean.model.CleanGroup;
import app.clean.model.CleanParentItem;
import com.at.windfury.cleaner.dialog.common.AlertDialogFragment;

public class RemoveItemCallback extends AlertDialogFragment.AlertDialogListener {
    public final CleanListAdapter adapter;
    public final CleanParentItem item;
    public final CleanGroup group;

    public RemoveItemCallback(CleanListAdapter adapter, CleanGroup group, CleanParentItem item) {
        this.adapter = adapter;
        this.group = group;
        this.item = item;
    }

    @Override
    public void onPositiveClick() {
        this.adapter.toggleChild(this.group, this.item);
    }
}
