/*
 * Dialog listener whose negative click does nothing; the constructor stores nothing from owner.
 */
package app.cache.ui;

import com.at.windfury.cleaner.dialog.common.AlertDialogFragment;

public class DeleteConfirmCallback extends AlertDialogFragment.AlertDialogListener {

  public DeleteConfirmCallback(CleanListAdapter owner) {
  }

  @Override public void onNegativeClick() {
  }
}
