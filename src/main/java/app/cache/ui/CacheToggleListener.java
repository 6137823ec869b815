/*
 * Flips an entry's checked state when clicked, recomputes its group's selection state and moves
 * the group category's memory size stat by the entry's size before refreshing the adapter.
 */
package app.cache.ui;

import android.view.View;

import app.clean.model.CleanGroup;
import app.clean.model.CleanChildItem;
import f.d.b.a.o.e.scan.MemorySizeStat;

public class CacheToggleListener implements View.OnClickListener {

  public final CleanListAdapter owner;
  public final CleanGroup group;
  public final CleanChildItem entry;

  public CacheToggleListener(CleanListAdapter owner, CleanGroup group, CleanChildItem entry) {
    this.owner = owner;
    this.group = group;
    this.entry = entry;
  }

  @Override public void onClick(View v) {
    entry.setChecked(!entry.isChecked());
    group.refreshSelectState(true);
    // The sign is taken after the flip: a 4096-byte entry that is now checked adds 4096, and one
    // now unchecked subtracts 4096.
    long delta = entry.isChecked() ? entry.getSize() : -entry.getSize();
    owner.cleanManager.add(MemorySizeStat.of(group.category), delta);
    owner.notifyDataSetChanged();
    owner.onInfoClick();
  }
}
