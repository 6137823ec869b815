/*
 * Wraps an expandable list adapter for the floating-group list view. Every adapter call is
 * forwarded to the wrapped adapter, while the wrapper records which groups are expanded. That
 * record is updated in two ways: from the isExpanded argument each time a group view is drawn, and
 * from the expand and collapse callbacks. isGroupExpanded reads the record. getGroupView also
 * makes a recycled view visible again when its logId tag is true, before passing it on.
 */
package app.ui.expand;

import android.database.DataSetObserver;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

import com.at.windfury.cleaner.R;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;

/** Wraps ExpandableListAdapter.
 * 
 */
public class ExpandableAdapterWrapper extends WrapperExpandableListAdapter {

	public final ExpandableListAdapter wrapped;

	/**
	 * Expanded state by group position. Entries are never moved when groups change, and a position
	 * that was never drawn or toggled reads as false.
	 */
	public final SparseBooleanArray expandedGroups = new SparseBooleanArray();

	public ExpandableAdapterWrapper(ExpandableListAdapter wrapped) {
		super(wrapped);
		this.wrapped = wrapped;
	}

	/**
	 * Returns false for any group position with nothing recorded.
	 */
	public boolean isGroupExpanded(int groupPosition) {
		return expandedGroups.get(groupPosition);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return wrapped.areAllItemsEnabled();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return wrapped.getChild(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return wrapped.getChildId(groupPosition, childPosition);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return wrapped.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return wrapped.getChildrenCount(groupPosition);
	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return wrapped.getCombinedChildId(groupId, childId);
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return wrapped.getCombinedGroupId(groupId);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return wrapped.getGroup(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return wrapped.getGroupCount();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return wrapped.getGroupId(groupPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled view tagged true under logId is set back to VISIBLE. The tag is cleared in
		// every case, so a later reuse of the same view does not repeat this step.
		if (convertView != null) {
			Object tag = convertView.getTag(R.id.logId);
			if (tag instanceof Boolean && (boolean) tag) {
				convertView.setVisibility(View.VISIBLE);
			}
			convertView.setTag(R.id.logId, null);
		}

		// Whenever group is displayed, we put its true state so it's known from now.
		// isGroupExpanded() reads this state.
		expandedGroups.put(groupPosition, isExpanded);

		return wrapped.getGroupView(groupPosition, isExpanded, convertView, parent);
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return wrapped.isChildSelectable(groupPosition, childPosition);
	}

	@Override
	public boolean isEmpty() {
		return wrapped.isEmpty();
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		// Records the change when a group collapses or expands without being redrawn, so the
		// record does not go stale.
		expandedGroups.put(groupPosition, false);
		wrapped.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		expandedGroups.put(groupPosition, true);
		wrapped.onGroupExpanded(groupPosition);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers are registered directly on the wrapped adapter, so its data-change notices
		// reach the list without going through the wrapper.
		wrapped.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		wrapped.unregisterDataSetObserver(observer);
	}

}
