/*
 * Opens a detail dialog when a TextRecord row is clicked; SimpleItem and any other entry types do
 * nothing. The message starts with the record's description, or a formatted fallback built from
 * its title and parent name. That text is passed through the format string for the record's level,
 * then followed by the size and the file and directory counts. DeleteConfirmCallback serves as the
 * dialog listener.
 */
package app.cache.ui;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.at.windfury.cleaner.activity.base.BaseActivity;
import com.at.windfury.cleaner.dialog.common.AlertDialogFragment;

import app.clean.model.CleanItem;
import app.clean.model.CleanChildItem;
import app.clean.model.CleanParentItem;
import app.clean.model.SimpleItem;
import app.clean.model.TextRecord;
import app.evsavan.util.EvsaVanUtil;

public class CacheDetailListener implements View.OnClickListener {

  public final CleanListAdapter owner;
  public final CleanChildItem entry;
  public final CleanParentItem summary;

  public CacheDetailListener(CleanListAdapter owner, CleanChildItem entry, CleanParentItem summary) {
    this.owner = owner;
    this.entry = entry;
    this.summary = summary;
  }

  @Override public void onClick(View v) {
    if (entry instanceof TextRecord) {
      CleanItem parent = summary;
      TextRecord record = (TextRecord) entry;
      String description = record.description;
      if (TextUtils.isEmpty(description)) {
        // Without a parent the fallback uses an empty name.
        String parentName = parent != null ? parent.getName() : "";
        description = Html.fromHtml(
            String.format(owner.context.getString(2131755117), record.title, parentName)).toString();
      }
      // Text resource for the record's level, falling back to level 0
      int levelRes = owner.iconResByType.get(record.level);
      // A 0 result falls back to the entry for level 0.
      if (levelRes == 0) {
        levelRes = owner.iconResByType.get(0);
      }
      String text = new StringBuilder().append(description)
          .append(owner.context.getString(2131755125)).toString();
      Spanned spanned;
      // Levels of 10 and above are wrapped by an extra format string before the level format;
      // level 12 is formatted twice, level 3 once.
      if (record.level >= 10) {
        String wrapped = String.format(owner.context.getString(2131755122), text);
        spanned = Html.fromHtml(String.format(owner.context.getString(levelRes), wrapped));
      } else {
        spanned = Html.fromHtml(String.format(owner.context.getString(levelRes), text));
      }
      int dirCount = record.dirCount;
      int fileCount = record.fileCount;
      String countLabel = owner.context.getResources().getString(2131755099);
      String fileUnit = owner.context.getResources().getString(2131755100);
      String dirUnit = owner.context.getResources().getString(2131755101);
      // Appending the Spanned keeps only its text, since the message is built as a plain String.
      String message = new StringBuilder().append((Object) spanned).append("\n")
          .append(owner.context.getResources().getString(2131755103)).append(" : ")
          .append(EvsaVanUtil.formatFileSize(record.size).toString())
          .append("\n")
          .append(countLabel + " : " + fileCount + " " + fileUnit + " , " + dirCount + " " + dirUnit)
          .toString();
      AlertDialogFragment.AlertDialogConfig cfg = new AlertDialogFragment.AlertDialogConfig();
      cfg.message = message;
      cfg.title = record.title;
      cfg.positiveText = owner.context.getString(2131755096);
      cfg.cancelable = true;
      cfg.negativeText = "";
      cfg.listener = new DeleteConfirmCallback(owner);
      AlertDialogFragment.newInstance(((BaseActivity) owner.context).getHostFragmentManager(), cfg);
    } else if (entry instanceof SimpleItem) {
      // Simple items show no detail dialog.
    }
  }
}
