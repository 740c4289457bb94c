package com.zalbevo.belralio.popupmenu;

/**
 * One row of a sort menu: the order id, its title, its icon (drawable id) and the sort way
 * ("asc" or "desc") chosen by a tap.
 */
public class BelralioPopupMenuItem {

    private final int id;
    private final String title;
    private final int icon;
    private final String way;

    public BelralioPopupMenuItem(int id, String title, int icon, String way) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.way = way;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getWay() {
        return way;
    }
}
