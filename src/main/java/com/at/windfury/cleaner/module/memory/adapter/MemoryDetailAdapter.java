/*
 * Shows a memory detail list: a temperature card at position 0, with running apps below it, all
 * read from a SectionedList. getItemViewType, onCreateViewHolder and onBindViewHolder share that
 * split. Type 0 builds a CPUViewHolder from a ThermalSnapshot, and type 1 builds an AppViewHolder
 * from a RunningAppModel. Tapping an app's icon toggles it in the caller's selected list and
 * notifies the SelectionListener. Tapping the card's action text starts result item 8 from the
 * activity.
 */
package com.at.windfury.cleaner.module.memory.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.at.windfury.cleaner.R;

import app.cpu.thief.ThermalLevel;
import app.thermal.TemperatureUnit;
import app.thermal.ThermalSnapshot;
import app.thermal.ThermalState;
import app.evsavan.util.EvsaVanUtil;
import app.process.model.RunningAppModel;
import app.home.section.SectionedList;
import app.ui.result.ResultItem;
import app.utils.AppIconLoader;
import app.evsavan.storage.size.FormattedSize;

import java.util.List;

public class MemoryDetailAdapter extends RecyclerView.Adapter {
    public Activity activity;

    public SectionedList<? extends Object> dataSource;

    /**
     * Owned by the caller and changed in place, so the caller sees each toggle. Membership is
     * decided by the list's contains and remove.
     */
    public List<RunningAppModel> selected;

    /**
     * Called on every toggle with no null check, so it must be non-null while app rows can be
     * tapped.
     */
    public SelectionListener listener;

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public MemoryDetailAdapter(Activity activity, SectionedList<? extends Object> dataSource, List<RunningAppModel> selected, SelectionListener listener) {
        this.activity = activity;
        this.dataSource = dataSource;
        this.selected = selected;
        this.listener = listener;
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        public ImageView appIconIv;

        @BindView(R.id.title)
        public TextView appNameTv;

        @BindView(2131296414)
        public TextView appSizeTv;

        @BindView(R.id.action_iv)
        public ImageView actionIv;

        public AppViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.action_iv)
        void clickAction() {
            int index = getAdapterPosition();

            if (index < 0) {
                return;
            }

            // Toggles membership: the first tap adds the app and a second tap removes it. The item
            // is cast to RunningAppModel only when it is added.
            if (selected.contains(dataSource.getItem(index))) {
                selected.remove(dataSource.getItem(index));
            } else {
                selected.add((RunningAppModel) dataSource.getItem(index));
            }

            // Rebinding makes onBindViewHolder switch the action icon to match the new selection
            // state.
            notifyItemChanged(index);

            listener.onSelectionChanged();
        }
    }

    public class CPUViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        public ImageView iconIv;

        @BindView(R.id.title)
        public TextView titleTv;

        @BindView(R.id.subtitle)
        public TextView subtitleTv;

        @BindView(R.id.action_tv)
        public TextView actionTv;

        public CPUViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.action_tv)
        void clickAction() {
            ResultItem item = ResultItem.forType(8);
            item.startFunction(activity, "memory_detail");
        }
    }

    @Override
    public int getItemCount() {
        return dataSource.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new CPUViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131492954, parent, false));
        } else {
            return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131492959, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The data source must hold a ThermalSnapshot at position 0 and RunningAppModel items
        // everywhere else, or these casts throw ClassCastException.
        if (getItemViewType(position) == 0) {
            CPUViewHolder cpuViewHolder = (CPUViewHolder) holder;

            ThermalSnapshot item = (ThermalSnapshot) dataSource.getItem(position);
            cpuViewHolder.iconIv.setImageResource(2131230957);
            // Converted to Celsius before formatting, whatever unit the snapshot holds.
            cpuViewHolder.titleTv.setText(item.temperature.convertTo(TemperatureUnit.Celsius).format());
            // The subtitle follows the ThermalState ordinal derived from the raw temperature.
            // Ordinals outside 0 to 3 match no case and set no subtitle.
            switch (ThermalState.fromTemperature(item.temperature).ordinal()) {
                case 0:
                    cpuViewHolder.subtitleTv.setText(2131755139);
                    break;

                case 1:
                    cpuViewHolder.subtitleTv.setText(2131755136);
                    break;

                case 2:
                    cpuViewHolder.subtitleTv.setText(2131755138);
                    break;

                case 3:
                    cpuViewHolder.subtitleTv.setText(2131755135);
                    break;
            }

            // The label depends only on whether the snapshot's state is ThermalLevel.NORMAL, not
            // on the temperature-derived state used above.
            cpuViewHolder.actionTv.setText(item.state == ThermalLevel.NORMAL ? 2131755128 : 2131755131);
            cpuViewHolder.actionTv.setBackgroundResource(2131230822);
        } else {
            final AppViewHolder appViewHolder = (AppViewHolder) holder;
            RunningAppModel app = (RunningAppModel) dataSource.getItem(position);
            appViewHolder.appIconIv.setImageDrawable(AppIconLoader.loadAppIcon(app.packageName));
            appViewHolder.appNameTv.setText(app.appName);
            FormattedSize memory = EvsaVanUtil.formatSize(app.memory);
            appViewHolder.appSizeTv.setText(memory.toString());

            // Selected and unselected apps get different icons, which is why each toggle calls
            // notifyItemChanged.
            appViewHolder.actionIv.setImageResource(selected.contains(app) ? 2131230945 : 2131230946);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the card. For example, position 0 gives 0, and positions 1, 2 and
        // beyond give 1.
        return position == 0 ? 0 : 1;
    }
}
