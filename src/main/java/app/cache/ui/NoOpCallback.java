/*
 * A dialog listener whose positive action does nothing, so confirming the dialog changes no state
 * here.
 */
package app.cache.ui;

import com.at.windfury.cleaner.dialog.common.AlertDialogFragment;

public class NoOpCallback extends AlertDialogFragment.AlertDialogListener {

    public NoOpCallback(CleanListAdapter adapter) {
        // nothing
    }

    @Override
    public void onPositiveClick() {
        // nothing
    }
}
