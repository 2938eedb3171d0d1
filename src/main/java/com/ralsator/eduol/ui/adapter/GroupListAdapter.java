/*
 * Base for two-level expandable lists: subclasses supply the groups, each group's children and a
 * group title, and this class derives counts, lookups, position ids and the group row from them.
 * Group rows share one layout showing the title; child rows are left to subclasses. getGroups and
 * getChildren are called again on every lookup, so they should return the current lists.
 */
package com.ralsator.eduol.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ralsator.eduol.R;

import java.util.List;

/**
 * 分组列表的共同部分：组为 getGroups() 的元素，子项为 getChildren(组)（null 为没有），下标即 id；
 * 组行为 mycourse_group_item，显示 getGroupTitle(组)。子项的行由子类绑定。
 */
public abstract class GroupListAdapter<G, C> extends BaseExpandableListAdapter {

    private final Context context;

    protected GroupListAdapter(Context context) {
        this.context = context;
    }

    protected abstract List<G> getGroups();

    protected abstract List<C> getChildren(G group);

    protected abstract String getGroupTitle(G group);

    /**
     * convertView 为空时从 layoutId 新建
     */
    protected View inflate(View convertView, int layoutId, ViewGroup parent) {
        // Reuses the recycled row when there is one; otherwise it inflates without attaching,
        // because the list adds the row itself.
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @Override
    public int getGroupCount() {
        List<G> groups = getGroups();
        // A null group list counts as zero groups.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are looked up through the group on every call; a null child list counts as
        // zero, so the group shows no rows.
        List<C> children = getChildren(getGroup(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return getGroups().get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return getChildren(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups: the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift whenever the data changes, so they are not reported as
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The title is bound on every call, since a recycled row still holds the previous group's
        // text.
        convertView = inflate(convertView, R.layout.mycourse_group_item, parent);
        ((TextView) convertView.findViewById(R.id.mycourse_group_contitle)).setText(getGroupTitle(getGroup(groupPosition)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
