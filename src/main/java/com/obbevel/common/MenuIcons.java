/*
 * Gives each options menu item a framework icon; the number in a field name is the item id that
 * ObbevelActivity handles, from 300 for a new game to 308 for the full version's store page.
 */
package com.obbevel.common;

/**
 * Holds the options menu icons (framework icons) and the menu item background.
 */
public final class MenuIcons {

    public static final int menuItem300 = android.R.drawable.ic_menu_add;
    public static final int menuItem301 = android.R.drawable.ic_menu_agenda;
    public static final int menuItem302 = android.R.drawable.ic_menu_help;
    public static final int menuItem303 = android.R.drawable.ic_menu_preferences;
    public static final int menuItem304 = android.R.drawable.ic_menu_manage;
    public static final int menuItem305 = android.R.drawable.ic_menu_info_details;
    public static final int menuItem306 = android.R.drawable.ic_menu_more;
    public static final int menuItem307 = android.R.drawable.ic_menu_close_clear_cancel;
    public static final int menuItem308 = android.R.drawable.ic_menu_upload;

    /**
     * Both fields hold the same drawable id, so either name gives the same item background.
     */
    public static final int menuItemBackground = R.drawable.menu_item_background;
    public static final int BACKGROUND = R.drawable.menu_item_background;
}
