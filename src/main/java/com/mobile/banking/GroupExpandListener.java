package com.mobile.banking;

import android.widget.ExpandableListView;

/**
 * Keeps one group open at a time. An entry that is not a category ("C") is itself a service and
 * opens at once.
 */
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final MenuService menu;

    GroupExpandListener(MenuService menu) {
        this.menu = menu;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        for (int i = 0; i < menu.menuAdapter.getGroupCount(); i++) {
            if (i != groupPosition) {
                menu.menuList.collapseGroup(i);
            }
        }
        String item = (String) menu.menuAdapter.getGroup(groupPosition);
        if (!item.split("\\|", -1)[3].equalsIgnoreCase("C")) {
            menu.menuList.collapseGroup(groupPosition);
            menu.openService(item);
        }
    }
}
