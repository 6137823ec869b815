/*
 * Renders cleaning scan results as an expandable list of groups and keeps selection, selected-size
 * totals and bus notices in step with taps. Each group's items list holds parent entries and,
 * while a parent is expanded, its children spliced in after it by GroupToggleListener, so
 * createChildView draws either kind by the item's type. toggleGroup and toggleChild push a new
 * selection down to children, record the size change, redraw and call onInfoClick, which posts
 * whether anything is still selected. confirmDelete builds the details dialog for a tapped entry,
 * and groupSize supplies the total shown in each group header.
 */
package app.cache.ui;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.at.windfury.cleaner.R;
import com.bumptech.glide.Glide;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.activity.base.BaseActivity;
import com.at.windfury.cleaner.dialog.common.AlertDialogFragment;
import com.at.windfury.cleaner.function.clean.file.FileType;
import com.at.windfury.cleaner.module.residue.view.ItemLoadingView;

import app.boost.IgnoreListManager;
import app.evsavan.util.EvsaVanUtil;
import app.clean.CleanEventDispatcher;
import app.clean.filetype.ExtensionClassifier;
import app.clean.model.CacheAppInfo;
import app.clean.model.CacheInfo;
import app.clean.model.CleanCategory;
import app.clean.model.CleanGroup;
import app.clean.model.CleanItem;
import app.clean.model.CleanChildItem;
import app.clean.model.CleanParentItem;
import app.clean.model.ItemCounter;
import app.clean.model.ItemOrigin;
import app.clean.model.MemoryCleanItem;
import app.clean.model.SysCacheItem;
import f.d.b.a.o.e.scan.FileSizeStat;
import f.d.b.a.o.e.scan.MemorySizeStat;
import f.d.b.a.o.e.scan.NoteType;
import f.d.b.a.o.e.scan.ScanConfig;
import f.d.b.a.o.e.scan.ScanEvent;
import f.d.b.a.o.e.scan.ScanState;
import app.base.device.DeviceIdUtils;
import app.process.model.RunningAppModel;
import app.runtime.LauncherModel;
import cleaner.core.widget.SelectionState;
import app.ui.adapter.ExpandableGroupAdapter;
import app.utils.AppCleanHelper;
import app.utils.AppIconLoader;
import app.evsavan.storage.size.FormattedSize;
import util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CleanListAdapter extends ExpandableGroupAdapter<CleanGroup> {

    /**
     * Maps four type keys to resource ids; a key without an entry reads back as SparseIntArray's
     * default, 0.
     */
    public SparseIntArray iconResByType = new SparseIntArray() {
        {
            this.put(0, 2131755118);
            this.put(1, 2131755119);
            this.put(2, 2131755121);
            this.put(10, 2131755120);
        }
    };
    /**
     * Shared dispatcher singleton; toggleChild and the group check add size deltas to it, and
     * confirmDelete reads its scan stage.
     */
    public CleanEventDispatcher cleanManager;

    public CleanListAdapter(List<CleanGroup> list, Activity context) {
        super(list, context);
        this.cleanManager = CleanEventDispatcher.getInstance();
        Log.d("JKL", "CleanListAdapter: ");
        // The posted flag lives on the enum constants, so it outlives any one adapter; each new
        // adapter clears it on every ScanEvent before any group is drawn.
        for (ScanEvent f : ScanEvent.values()) {
            f.posted = false;
        }
    }

    /**
     * One holder type serves the group row and both child layouts; loadingView is only looked up
     * for group rows and stays null in child holders.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView iconView;
        public TextView titleView;
        public ItemLoadingView loadingView;
        public ImageView checkView;
        public TextView sizeView;

        public ViewHolder() {
        }
    }

    @Override
    public View createGroupView(final int groupPosition, boolean isExpanded, View
            convertView, ViewGroup parent) {
        // The holder is stored with the layout id as the tag key, so a view from another layout
        // yields null and a fresh row is inflated rather than reusing mismatched views.
        ViewHolder holder = convertView != null ? (ViewHolder) convertView.getTag(2131492950) : null;
        if (holder == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(2131492950, parent, false);
            holder.rootView = convertView.findViewById(2131296779);
            holder.iconView = convertView.findViewById(R.id.icon);
            holder.titleView = convertView.findViewById(R.id.title);
            holder.loadingView = convertView.findViewById(2131296602);
            holder.checkView = convertView.findViewById(2131296688);
            holder.sizeView = convertView.findViewById(2131296415);
            convertView.setTag(2131492950, holder);
        }
        final CleanGroup cleanGroup = groups.get(groupPosition);

        // The alternate background needs both an expanded group and at least one item; an expanded
        // but empty group keeps the collapsed one.
        boolean showMoreButton = isExpanded && cleanGroup.size() != 0;
        holder.rootView.setBackgroundResource(showMoreButton ? 2131230825 : 2131230824);
        holder.iconView.setImageResource(cleanGroup.category.groupIconRes);
        holder.titleView.setText(cleanGroup.title);

        // groupSize picks the header total, and EvsaVanUtil turns it into display text.
        FormattedSize sizeInfo = EvsaVanUtil.formatFileSize(this.groupSize(cleanGroup));
        holder.sizeView.setText(sizeInfo.toString());

        // Three check images: fully selected, partly selected, and anything else, which covers
        // NONE_SELECTED.
        if (cleanGroup.selectState == SelectionState.ALL_SELECTED) {
            holder.checkView.setImageResource(2131230945);
        } else if (cleanGroup.selectState == SelectionState.MULT_SELECTED) {
            holder.checkView.setImageResource(2131230947);
        } else {
            holder.checkView.setImageResource(2131230974);
        }

        // A new listener per bind captures this position's group, so a recycled header acts on the
        // group it now shows.
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isTrash = true;
                CleanCategory category = cleanGroup.category;
                // For ordinal 2, a group that is not fully selected is first checked entry by
                // entry. Entries without file types are checked at once and their size is added to
                // ResidueFileSize, while entries with types are collected and already fully
                // selected ones are skipped. For example, with three unselected CacheInfo items,
                // one without types: that one is checked, infos holds two, and 3 != 2, so the
                // group is marked MULT_SELECTED before toggleGroup runs.
                switch (category.ordinal()) {
                    case 0:
                        boolean initialized = DeviceIdUtils.initialized;
                        break;
                    case 2:
                        if (!cleanGroup.isAllSelected()) {
                            HashSet set = new HashSet();
                            List<CleanItem> items = cleanGroup.items;
                            ArrayList<CacheInfo> infos = new ArrayList();
                            for (CleanItem i : items) {
                                if (i.isItem()) {
                                    CacheInfo c = (CacheInfo) i;
                                    if (c.isAllSelected()) {
                                        continue;
                                    }
                                    if (c.fileTypes.isEmpty()) {
                                        cleanManager.addMemorySize(MemorySizeStat.ResidueFileSize, c.fileSize);
                                        c.setChecked(true);
                                    } else {
                                        set.addAll(c.fileTypes);
                                        infos.add(c);
                                    }
                                }
                            }
                            if (!set.isEmpty()) {
                                if (items.size() != infos.size()) {
                                    cleanGroup.selectState = SelectionState.MULT_SELECTED;
                                    notifyDataSetChanged();
                                }
                                onInfoClick();
                                toggleGroup(cleanGroup);
                                infos.size();
                                // toggleGroup already ran here, so the flag is cleared to keep the
                                // group from being flipped a second time below.
                                isTrash = false;
                            }
                        }
                        break;
                }
                // Every other category and case flips the whole group once.
                if (isTrash) {
                    toggleGroup(cleanGroup);
                }
            }
        });
        // An expanded group has finished loading: the spinner stops, and unless the category is
        // APK or BIG_FILE, a task posting its ScanEvent is handed to AppCleanHelper.schedule with
        // 300L.
        if (cleanGroup.expanded) {
            holder.loadingView.cancelAnimation();
            holder.loadingView.setVisibility(View.INVISIBLE);
            CleanCategory category = cleanGroup.category;
            if (category != CleanCategory.APK && category != CleanCategory.BIG_FILE) {
                final ScanEvent scanFlag = ScanEvent.of(category);
                AppCleanHelper.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // isDone is read when the task runs, not when the row is bound, so an
                        // event whose work has finished by then is not posted.
                        if (!scanFlag.isDone()) {
                            scanFlag.posted = true;
                            MyApplication.eventBus.post(scanFlag);
                        }

                    }
                }, 300L);
            }
        } else {
            // Collapsed groups show the running loading animation.
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.loadingView.playAnimation();
        }

        // An active group hides the loading view even while collapsed, and shows the check mark
        // except for BIG_FILE, which gets none.
        if (cleanGroup.active) {
            holder.loadingView.setVisibility(View.INVISIBLE);
            holder.checkView.setVisibility(cleanGroup.category.equals(CleanCategory.BIG_FILE) ?
                    View.GONE : View.VISIBLE);
        }
        return convertView;

    }

    /**
     * Any state other than ALL_SELECTED, including MULT_SELECTED, becomes ALL_SELECTED, and
     * ALL_SELECTED becomes NONE_SELECTED. The new state is then copied to every parent entry and
     * to its children's checks.
     */
    public final void toggleGroup(CleanGroup cleanGroup) {
        cleanGroup.selectState = cleanGroup.selectState == SelectionState.ALL_SELECTED ? SelectionState.NONE_SELECTED : SelectionState.ALL_SELECTED;
        for (CleanItem i : cleanGroup.items) {
            if (i.isItem()) {
                CleanParentItem parentItem = (CleanParentItem) i;
                parentItem.selectState = cleanGroup.selectState;
                for (CleanChildItem childItem : parentItem.children) {
                    childItem.setChecked(cleanGroup.isAllSelected());
                }
            }
        }
        // The redraw and the nothing-selected notice come before the size post.
        notifyDataSetChanged();
        onInfoClick();
        // This sets rather than adds: the category's stat becomes the whole group size or 0 and is
        // posted sticky, so later subscribers also receive it. For example, a 5000-byte group
        // posts 5000 when selected and 0 when cleared.
        long memorySize = cleanGroup.isAllSelected() ? groupSize(cleanGroup) : 0L;
        MemorySizeStat memorySizeStat = MemorySizeStat.of(cleanGroup.category);
        memorySizeStat.size = memorySize;
        EventBus.getDefault().postSticky(memorySizeStat);
        // Selecting the app-cache group also posts a ScanConfig built with true.
        if (cleanGroup.category.equals(CleanCategory.APP_CACHE)
                && (cleanGroup.selectState.equals(SelectionState.ALL_SELECTED) || cleanGroup.selectState.equals(SelectionState.MULT_SELECTED))) {
            ScanConfig scanConfig = new ScanConfig(true);
            MyApplication.eventBus.post(scanConfig);
        }
    }

    /**
     * Stops at the first group not NONE_SELECTED and posts NOT_NOTE; NONE is posted only when
     * every group, or no group at all, is NONE_SELECTED.
     */
    public final void onInfoClick() {
        boolean isSelectedNone = true;
        for (int i = 0; i < getGroupCount(); ++i) {
            CleanGroup cleanGroup = (CleanGroup) this.getGroup(i);
            isSelectedNone = cleanGroup.selectState.equals(SelectionState.NONE_SELECTED);
            if (!isSelectedNone) {
                break;
            }
        }

        MyApplication.eventBus.post(isSelectedNone ? NoteType.NONE : NoteType.NOT_NOTE);
    }

    /**
     * The item's type picks the row: ordinal 0 is a parent entry and ordinal 1 a child entry; any
     * other type returns convertView as passed in.
     */
    @Override
    public View createChildView(final int groupPosition, final int childPosition, boolean
            isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        CleanGroup cleanGroup = this.groups.get(groupPosition);
        final CleanItem child = (CleanItem) this.getChild(groupPosition, childPosition);
        switch (child.type.ordinal()) {
            case 0:
                CleanParentItem fileItem = (CleanParentItem) child;
                holder = convertView != null ? (ViewHolder) convertView.getTag(2131492951)
                        : null;
                if (holder == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(2131492951, parent, false);
                    holder.rootView = convertView;
                    holder.iconView = convertView.findViewById(R.id.icon);
                    holder.titleView = convertView.findViewById(R.id.title);
                    // Colour and size are set only at inflation; since the holder stays with the
                    // view, every reuse keeps them.
                    holder.titleView.setTextColor(Color.parseColor("#cecdd4"));
                    holder.titleView.setTextSize(13.0F);
                    holder.checkView = convertView.findViewById(2131296688);
                    holder.sizeView = convertView.findViewById(2131296415);
                    convertView.setTag(2131492951, holder);
                }

                holder.titleView.setText(childLabel(fileItem));
                FormattedSize sizeInfo = EvsaVanUtil.formatFileSize(fileItem.getSize());
                holder.sizeView.setText(sizeInfo.toString());
                if (fileItem.selectState == SelectionState.ALL_SELECTED) {
                    holder.checkView.setImageResource(2131230945);
                } else if (fileItem.selectState == SelectionState.MULT_SELECTED) {
                    holder.checkView.setImageResource(2131230947);
                } else {
                    holder.checkView.setImageResource(2131230974);
                }

                // SYS_CACHE groups hide the parent's check mark.
                holder.checkView.setVisibility(cleanGroup.category.equals(CleanCategory
                        .SYS_CACHE) ? View.GONE : View.VISIBLE);
                holder.checkView.setOnClickListener(new ChildClickListener(this, cleanGroup, fileItem));
                // The icon source depends on the item's category ordinal. Glide.clear runs before
                // a direct image is set, so a load still pending from the row's earlier use cannot
                // overwrite it.
                switch (fileItem.category.ordinal()) {
                    case 0:
                        if (fileItem instanceof CacheAppInfo) {
                            Glide.with(context).clear(holder.iconView);
                            // An app-cache entry's path is what the app icon loader receives.
                            holder.iconView.setImageDrawable(AppIconLoader.loadAppIcon(fileItem.getPath()));
                        } else {
                            Glide.with(context).clear(holder.iconView);
                            holder.iconView.setImageResource(2131230879);
                        }
                        break;
                    case 5:
                        holder.iconView.setImageDrawable(AppIconLoader.loadApkIcon(fileItem.getPath()));
                        break;
                    case 6:
                        String path = fileItem.getPath();
                        // File entries choose between a thumbnail and the category icon by the
                        // type ExtensionClassifier maps from the path.
                        FileType type = ExtensionClassifier.getFileType(ExtensionClassifier.typeByExt, path);
                        switch (type.ordinal()) {
                            // Video, music and image files show a thumbnail of the file itself.
                            case 0:
                            case 1:
                            case 4:
                                Glide.with(context).clear(holder.iconView);
                                Glide.with(context).load(new File(path)).placeholder(fileItem.category.itemIconRes).into(holder.iconView);
                                break;
                            default:
                                Glide.with(context).clear(holder.iconView);
                                holder.iconView.setImageResource(fileItem.category.itemIconRes);
                        }
                        break;
                    case 9:
                        holder.iconView.setImageDrawable(AppIconLoader.loadAppIcon(fileItem.getPath()));
                        break;
                    default:
                        holder.iconView.setImageResource(fileItem.category.itemIconRes);
                }
                // The last entry of the group's list gets the closing background, with indexOf
                // matching by equals; with four items, the one at index 3 is last.
                List childs = cleanGroup.items;
                boolean isLast = childs.indexOf(fileItem) == childs.size() - 1;
                holder.rootView.setBackgroundResource(isLast ? 2131230827 : 2131230826);
                // A tap goes to GroupToggleListener, which expands or collapses the children
                // inside this same list; a long press goes to IgnoreItemListener.
                holder.rootView.setOnClickListener(new GroupToggleListener(this, fileItem, sizeInfo, childs));
                holder.rootView.setOnLongClickListener(new IgnoreItemListener(this, cleanGroup, fileItem, childs, sizeInfo));
                break;
            case 1:
                CleanChildItem subItem = (CleanChildItem) child;
                // The parent entry is the item of this group that shares the sub item's key
                CleanParentItem parentItem = null;
                // parentItem stays null when no entry matches, and the listeners below then
                // receive null.
                for (CleanItem i : cleanGroup.items) {
                    if (i.getKey().equals(subItem.getKey()) && i.isItem()) {
                        parentItem = (CleanParentItem) i;
                        break;
                    }
                }
                // A separate layout id as the tag key keeps parent and child holders from being
                // swapped on recycled views.
                holder = convertView != null ? (ViewHolder) convertView.getTag(2131492952)
                        : null;
                if (holder == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(2131492952, parent, false);
                    holder.rootView = convertView;
                    holder.iconView = convertView.findViewById(R.id.icon);
                    holder.titleView = convertView.findViewById(R.id.title);
                    holder.checkView = convertView.findViewById(2131296688);
                    holder.sizeView = convertView.findViewById(2131296415);
                    convertView.setTag(2131492952, holder);
                }
                List subItems = cleanGroup.items;
                boolean isLastSubItem = subItems.indexOf(subItem) == subItems.size() - 1;
                holder.rootView.setBackgroundResource(isLastSubItem ? 2131230827 : 2131230826);
                // A child has only two check states, checked or not.
                holder.checkView.setImageResource(subItem.isChecked() ? 2131230945 : 2131230974);
                holder.checkView.setOnClickListener(new CacheToggleListener(this, cleanGroup, subItem));
                // System entries return early, so the file-row setup below never runs for them.
                if (subItem.origin.equals(ItemOrigin.SYS)) {
                    holder.checkView.setVisibility(View.GONE);
                    SysCacheItem sysItem = (SysCacheItem) subItem;
                    Glide.with(context).clear(holder.iconView);
                    // A system cache entry shows its app's icon, name and cache size; it is freed
                    // by the system, so it has no check of its own, nor the taps of a file row.
                    holder.iconView.setImageDrawable(AppIconLoader.loadAppIcon(sysItem.packageName));
                    holder.titleView.setText(sysItem.getName());
                    holder.sizeView.setText(EvsaVanUtil.formatFileSize(sysItem.getSize()).toString());
                    // The listeners are cleared because a recycled view may still carry those of a
                    // file row.
                    holder.rootView.setOnClickListener(null);
                    holder.rootView.setOnLongClickListener(null);
                    return convertView;
                }
                // Restores visibility, since a view recycled from a system entry left the check
                // GONE.
                holder.checkView.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(2131230897);
                holder.titleView.setText(subItem.getName());
                FormattedSize subSizeInfo = EvsaVanUtil.formatFileSize(subItem.getSize());
                holder.sizeView.setText(subSizeInfo.toString());
                holder.rootView.setOnClickListener(new CacheDetailListener(this, subItem, parentItem));
                holder.rootView.setOnLongClickListener(new CacheDeleteListener(this, parentItem, subItem, subItems, cleanGroup));
                break;
        }
        return convertView;
    }

    /**
     * Flips only between ALL_SELECTED and NONE_SELECTED, so a partly selected entry becomes fully
     * selected. It then sets each child's check to match and lets the group recompute its own
     * state with refreshSelectState(false).
     */
    public final void toggleChild(CleanGroup cleanGroup, CleanParentItem child) {
        child.selectState = child.selectState == SelectionState.ALL_SELECTED ? SelectionState.NONE_SELECTED : SelectionState.ALL_SELECTED;
        for (CleanChildItem childItem : child.children) {
            childItem.setChecked(child.isAllSelected());
        }
        cleanGroup.refreshSelectState(false);

        // Unlike toggleGroup, this is a delta: a 2000-byte entry adds 2000 when selected and
        // subtracts 2000 when cleared.
        long memory = child.isAllSelected() ? child.getSize() : -child.getSize();
        cleanManager.addMemorySize(MemorySizeStat.of(cleanGroup.category), memory);
        // The list is redrawn and the bus told whether anything stays selected, as after
        // toggleGroup.
        notifyDataSetChanged();
        onInfoClick();
    }

    /**
     * RESIDUE entries must be CacheInfo; their label replaces the name.
     */
    public final String childLabel(CleanParentItem cleanParentItem) {
        if (cleanParentItem.category.equals(CleanCategory.RESIDUE)) {
            CacheInfo cacheInfo = (CacheInfo) cleanParentItem;
            return cacheInfo.label;
        } else {
            return cleanParentItem.getName();
        }
    }

    /**
     * Does nothing while the dispatcher's scan stage is DELETE_ING. Memory entries get a dialog of
     * app name, icon and memory size. Other entries get a details dialog with the size, counts for
     * residue and ad items, and a trimmed path.
     */
    public static void confirmDelete(CleanListAdapter adapter, CleanParentItem child, final FormattedSize sizeInfo) {
        if (!adapter.cleanManager.scanStage.equals(ScanState.DELETE_ING)) {
            if (child.category == CleanCategory.MEMORY) {
                final RunningAppModel runningAppModel = ((MemoryCleanItem) child).memoryInfo;
                final BaseActivity activity = (BaseActivity) adapter.context;
                FormattedSize memorySize = EvsaVanUtil.formatSize(runningAppModel.memory);
                IgnoreListManager ignoreListManager = LauncherModel.getInstance().ignoreListManager;
                AlertDialogFragment.AlertDialogConfig config = new AlertDialogFragment
                        .AlertDialogConfig();
                config.title = runningAppModel.appName;
                config.iconDrawable = AppIconLoader.loadAppIcon(runningAppModel.packageName);
                config.message = memorySize + activity.getString(2131755149);
                config.positiveText = activity.getString(2131755096);
                config.negativeText = "";
                config.infoVisible = true;
                // Confirming goes to LaunchCallback with the running app model and activity.
                config.listener = new LaunchCallback(adapter, activity, runningAppModel);

                AlertDialogFragment.newInstance(activity.getHostFragmentManager(), config);
            } else {
                // Every storage root is removed wherever it occurs in the path. Outside residue
                // and ad items the name is removed from its end too. For example,
                // "/storage/emulated/0/Download/a.apk" with root "/storage/emulated/0" becomes
                // "/Download/".
                String path = child.getPath();
                for (String storagePath : EvsaVanUtil.getStoragePaths(adapter.context)) {
                    path = path.replace(storagePath, "");
                }
                // The message starts with a resource string and the formatted size passed in from
                // the row.
                String message = adapter.context.getResources().getString(2131755103) + " : " + sizeInfo;
                CleanCategory category = child.category;
                if (category != CleanCategory.RESIDUE && category != CleanCategory.AD) {
                    // When the path does not end with the name, it is kept whole.
                    path = path.endsWith(child.getName()) ? path.substring(0, path.length() - child.getName().length()) : path;
                } else {
                    // Residue and ad entries must implement ItemCounter; their directory and file
                    // counts go on a second line.
                    ItemCounter counter = (ItemCounter) child;
                    message = StringUtils.newBuilderWith(message, "\n").append(adapter
                            .context.getResources().getString(2131755099)).append(" : ").append(counter.getDirCount()).append(" ").append(adapter.context.getResources().getString(2131755101)).append(" , ").append(counter.getFileCount()).append(" ").append(adapter.context.getResources().getString(2131755100)).toString();
                }
                // SYS_CACHE entries leave out the path line.
                String message2Show = child.category != CleanCategory.SYS_CACHE ? StringUtils.newBuilderWith(message, "\n").append(adapter.context.getResources().getString(2131755102)).append(" : ").append(path).toString() : message;
                AlertDialogFragment.AlertDialogConfig config = new AlertDialogFragment.AlertDialogConfig();
                config.title = adapter.childLabel(child);
                config.message = message2Show;
                config.negativeText = "";
                config.positiveText = adapter.context.getString(2131755096);
                config.listener = new NoOpCallback(adapter);
                AlertDialogFragment.newInstance(((BaseActivity) adapter.context).getHostFragmentManager(), config);
            }
        }
    }

    /**
     * RESIDUE totals are summed from the group's own entries, with a null or empty list giving 0;
     * other categories read the total kept in their FileSizeStat.
     */
    public final long groupSize(CleanGroup cleanGroup) {
        long nSize = 0L;
        if (cleanGroup.category.equals(CleanCategory.RESIDUE)) {
            List<CleanItem> items = cleanGroup.items;
            if (items != null && !items.isEmpty()) {
                for (CleanItem i : items) {
                    nSize += i.getSize();
                }
            }
        } else {
            nSize = FileSizeStat.of(cleanGroup.category).getTotalSize();
        }
        return nSize;
    }

}
