/*
 * Child row click handler that takes the tapped sub-service's item string from menuAdapter and
 * passes it to MenuService.openService.
 */
package com.mobile.banking;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A sub-service tapped in the menu: opens it.
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final MenuService menu;

    ChildClickListener(MenuService menu) {
        this.menu = menu;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        menu.openService((String) menu.menuAdapter.getChild(groupPosition, childPosition));
        // Returning true tells the list that the click was handled.
        return true;
    }
}
