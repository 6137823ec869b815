/*
 * Serves a list of ProcessGroup objects to an expandable list view. Each list position is a group,
 * and each group's items list supplies its children. Counts, lookups and ids come from positions,
 * while subclasses build the rows through createGroupView and createChildView. Ids are plain
 * positions, so the adapter reports them as unstable, and children cannot be selected.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import app.process.model.ProcessGroup;

import java.util.List;

public abstract class ExpandableGroupAdapter<T extends ProcessGroup> extends BaseExpandableListAdapter {

	public List<T> groups;
	public Context context;

	public ExpandableGroupAdapter(List<T> groups, Context context) {
		this.groups = groups;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	/**
	 * The id is the position, so it changes whenever the list is reordered; this matches
	 * hasStableIds returning false.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	/**
	 * Returns the same object as getGroup, but typed as T, so callers don't need a cast.
	 */
	public T getTypedGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// All view building is handed to the subclass with the same arguments, including the
		// recycled convertView.
		return createGroupView(groupPosition, isExpanded, convertView, parent);

	}

	public abstract View createGroupView(int groupPosition,
			boolean isExpanded, View convertView, ViewGroup parent);

	@Override
	public int getChildrenCount(int groupPosition) {
		// Uses the group's size(), so each group's items list must be non-null.
		return groups.get(groupPosition).size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Because ProcessGroup is raw-typed here, the child comes back as a plain Object that the
		// subclass must cast.
		return groups.get(groupPosition).items.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		return createChildView(groupPosition, childPosition, isLastChild, view,
				parent);
	}

	public abstract View createChildView(int groupPosition,
			int childPosition, boolean isLastChild, View view, ViewGroup parent);

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
