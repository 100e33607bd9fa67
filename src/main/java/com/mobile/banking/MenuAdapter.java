/*
 * Feeds an ExpandableListView from a list of group item strings and a map from each whole group
 * string to its child strings. Groups and children share one row layout, filled by splitting the
 * item on pipes. Ids are plain positions.
 */
package com.mobile.banking;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import com.jalnolin.pugb.R;

/**
 * The service menu: one group per entry, with the sub-services of a "C" entry as its children.
 * Each item is "im|sc|sn|cat|desc"; a row shows the name sn and the description desc.
 */
public class MenuAdapter extends BaseExpandableListAdapter {

    final Activity activity;
    final List<String> groups;
    /**
     * Every group string needs an entry here, even an empty list, because getChildrenCount calls
     * size on the result of the lookup.
     */
    final HashMap<String, List<String>> children;

    public MenuAdapter(Activity activity, List<String> groups, HashMap<String, List<String>> children) {
        this.activity = activity;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Two groups with the same string share one child list.
        return children.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // A position is used as the id and changes when the list changes, which matches
        // hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; only the pair of group and child positions is unique.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row((String) getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row((String) getChild(groupPosition, childPosition), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list's child click listener to be called.
        return true;
    }

    private View row(String item, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its two text views are set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.menu_item, parent, false);
        }
        // The -1 limit keeps trailing empty fields, so "a|b|Loans|C|" still gives five fields with
        // an empty description; fewer than five fields throws ArrayIndexOutOfBoundsException.
        String[] fields = item.split("\\|", -1);
        ((TextView) convertView.findViewById(R.id.txtServiceName)).setText(fields[2]);
        ((TextView) convertView.findViewById(R.id.txtServiceDesc)).setText(fields[4]);
        return convertView;
    }
}
