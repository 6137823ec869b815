/*
 * Shows the ignore list as an expandable list with one group row per kind of ignored item, and
 * lets the user remove an entry from clean_ignore_table with its delete button. Group rows take
 * their icon and title from the group's config. Child rows choose icon, title and subtitle by the
 * entry's concrete IgnoreBean subclass. A delete removes the database row, mutates the shared
 * groups list in place, redraws, then posts a DeleteStartEvent on the application event bus. Both
 * row kinds reuse convertView through a ViewHolder stored under a keyed tag.
 */
package app.cache.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.at.windfury.cleaner.R;

import com.at.windfury.cleaner.MyApplication;

import app.cache.PackageCacheManager;
import app.clean.CleanManager;
import app.clean.ignore.IgnoreAdBean;
import app.clean.ignore.IgnoreBean;
import app.clean.ignore.IgnoreCacheAppBean;
import app.clean.ignore.IgnoreItemGroup;
import app.clean.ignore.IgnoreResidueBean;
import app.clean.ignore.IgnoreCachePathBean;
import f.d.b.a.o.e.scan.DeleteStartEvent;
import app.database.DatabaseException;
import app.launch.store.CleanIgnoreReader;
import app.ui.adapter.ExpandableGroupAdapter;
import app.utils.AppIconLoader;

import java.util.List;

public class CacheChildAdapter extends ExpandableGroupAdapter<IgnoreItemGroup> {

  /**
   * Singleton for this context; the delete handlers reach the ignore table through
   * cleanState.storage.ignoreReader.
   */
  public CleanManager cacheManager;

  public CacheChildAdapter(List<IgnoreItemGroup> groups, Context context) {
    super(groups, context);
    cacheManager = CleanManager.getInstance(context);
  }

  @Override public View createGroupView(int groupPosition, boolean isExpanded, View convertView,
      ViewGroup parent) {
    ViewHolder hld = null;
    if (convertView != null) {
      // The holder is looked up under the same key used for this layout, so a recycled child row
      // has no holder under this key and is inflated afresh instead of being misused.
      hld = (ViewHolder) convertView.getTag(2131492950);
    }
    if (hld == null) {
      hld = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(2131492950, parent, false);
      hld.rowView = convertView.findViewById(R.id.item_layout);
      hld.icon = (ImageView) convertView.findViewById(R.id.icon);
      hld.title = (TextView) convertView.findViewById(R.id.title);
      convertView.setTag(2131492950, hld);
    }
    IgnoreItemGroup group = groups.get(groupPosition);
    // Expanded and collapsed groups get different backgrounds.
    hld.rowView.setBackgroundResource(isExpanded ? 2131230825 : 2131230824);
    hld.icon.setImageResource(group.config.iconRes);
    hld.title.setText(group.config.title);
    return convertView;
  }

  @Override
  public View createChildView(final int groupPosition, int childPosition, boolean isLast,
      View convertView, ViewGroup parent) {
    ViewHolder hld;
    if (convertView != null) {
      hld = (ViewHolder) convertView.getTag(2131492951);
    } else {
      hld = null;
    }
    if (hld == null) {
      hld = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(2131492951, parent, false);
      hld.rowView = convertView;
      hld.icon = (ImageView) convertView.findViewById(R.id.icon);
      hld.title = (TextView) convertView.findViewById(R.id.title);
      hld.subTitle = (TextView) convertView.findViewById(R.id.desc);
      hld.deleteButton = (ImageView) convertView.findViewById(R.id.delete_button);
      convertView.setTag(2131492951, hld);
    }
    IgnoreItemGroup ignoreGroup = groups.get(groupPosition);
    final List<IgnoreBean> items = ignoreGroup.items;
    final IgnoreBean bean = items.get(childPosition);
    // Only the final child gets the other background: with 3 items, childPosition 2 is last.
    boolean last = childPosition == items.size() - 1;
    hld.rowView.setBackgroundResource(last ? 2131230827 : 2131230826);
    if (bean instanceof IgnoreCacheAppBean) {
      IgnoreCacheAppBean appBean = (IgnoreCacheAppBean) bean;
      hld.icon.setImageDrawable(AppIconLoader.loadAppIcon(appBean.packageName));
      String text = PackageCacheManager.instance.getCacheSizeText(appBean.packageName);
      // The size text replaces the title unless it is empty or merely echoes the package name
      // back, in which case the bean's own title is shown.
      if (TextUtils.isEmpty(text) || text.equals(appBean.packageName)) {
        hld.title.setText(bean.getTitle());
      } else {
        hld.title.setText(text);
      }
      // Rows are recycled, so every branch sets subtitle visibility explicitly rather than
      // inheriting it from the previous bind.
      hld.subTitle.setVisibility(View.GONE);
    } else if (bean instanceof IgnoreCachePathBean) {
      IgnoreCachePathBean pathBean = (IgnoreCachePathBean) bean;
      hld.icon.setImageDrawable(AppIconLoader.loadAppIcon(pathBean.key1));
      hld.title.setText(pathBean.title);
      String text = PackageCacheManager.instance.getCacheSizeText(pathBean.key1);
      // Same rule as app entries, but the size text goes into the subtitle and the stored subtitle
      // is the fallback.
      if (!TextUtils.isEmpty(text) && !text.equals(pathBean.key1)) {
        hld.subTitle.setText(text);
      } else {
        hld.subTitle.setText(pathBean.subTitle);
      }
      hld.subTitle.setVisibility(View.VISIBLE);
    } else if (bean instanceof IgnoreResidueBean) {
      hld.subTitle.setVisibility(View.GONE);
      // Residue and ad entries have no per-app icon and use the group's fallback icon.
      hld.icon.setImageResource(ignoreGroup.config.fallbackIconRes);
      hld.title.setText(bean.getTitle());
    } else if (bean instanceof IgnoreAdBean) {
      hld.subTitle.setVisibility(View.GONE);
      hld.icon.setImageResource(ignoreGroup.config.fallbackIconRes);
      hld.title.setText(bean.getTitle());
    }
    hld.deleteButton.setImageResource(2131230942);
    // The listener is rebuilt on every bind and captures this bind's bean, items and group, so a
    // recycled row deletes what it currently shows.
    hld.deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Remove the matching row from the ignore table
        if (bean instanceof IgnoreCacheAppBean) {
          IgnoreCacheAppBean appBean = (IgnoreCacheAppBean) bean;
          CleanIgnoreReader reader = cacheManager.cleanState.storage.ignoreReader;
          try {
            // App entries match on key_1 alone, so every row with that package in key_1 is
            // removed.
            reader.database.delete("clean_ignore_table", "key_1=?", new String[] {appBean.packageName});
          } catch (DatabaseException e) {
            e.printStackTrace();
          }
        } else if (bean instanceof IgnoreCachePathBean) {
          IgnoreCachePathBean subtitleItem = (IgnoreCachePathBean) bean;
          CleanIgnoreReader reader = cacheManager.cleanState.storage.ignoreReader;
          try {
            // Path entries match key_1 and key_2 together, removing only this path's row.
            reader.database.delete("clean_ignore_table", "key_1=? and key_2=?",
                new String[] {subtitleItem.key1, subtitleItem.key2});
          } catch (DatabaseException e) {
            e.printStackTrace();
          }
        } else if (bean instanceof IgnoreResidueBean) {
          IgnoreResidueBean residueBean = (IgnoreResidueBean) bean;
          CleanIgnoreReader reader = cacheManager.cleanState.storage.ignoreReader;
          try {
            // Residue entries are stored under the joined package names, so the key must be built
            // the same way to match.
            reader.database.delete("clean_ignore_table", "key_1=?", new String[] {residueBean.joinPackageNames()});
          } catch (DatabaseException e) {
            e.printStackTrace();
          }
        } else if (bean instanceof IgnoreAdBean) {
          IgnoreAdBean adBean = (IgnoreAdBean) bean;
          CleanIgnoreReader reader = cacheManager.cleanState.storage.ignoreReader;
          try {
            reader.database.delete("clean_ignore_table", "key_1=?", new String[] {adBean.path});
          } catch (DatabaseException e) {
            e.printStackTrace();
          }
        }
        // Removal from the in-memory list runs even when the database delete threw and was only
        // logged.
        items.remove(bean);
        // An emptied group is dropped so no header is left without children.
        if (items.isEmpty()) {
          groups.remove(ignoreGroup);
        }
        notifyDataSetChanged();
        DeleteStartEvent event = new DeleteStartEvent();
        MyApplication.eventBus.post(event);
      }
    });
    return convertView;
  }

  /**
   * Caches the row's views; group rows fill only rowView, icon and title, child rows also subTitle
   * and deleteButton.
   */
  private class ViewHolder {
    public View rowView;
    public ImageView icon;
    public TextView title;
    public TextView subTitle;
    public ImageView deleteButton;

    private ViewHolder() {
    }
  }
}
