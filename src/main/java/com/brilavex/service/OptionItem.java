package com.brilavex.service;

/**
 * Plain holder for one selectable option. The selected flag keeps the row's check box state when
 * the row is bound again.
 */
public class OptionItem {
    private String key;
    private String subtitle;
    private boolean selected;
    private String title;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String str) {
        this.subtitle = str;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String str) {
        this.key = str;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
