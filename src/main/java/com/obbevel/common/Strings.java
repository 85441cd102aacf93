/*
 * Copies the generated string ids that the shared menu, dialogs, score screens, reports and
 * sharing use into public constants, grouped by where they appear.
 */
package com.obbevel.common;

/**
 * Holds the string resource ids the library uses.
 */
public final class Strings {

    public static final int gameName = R.string.app_name;

    /**
     * Menu titles; each suffix matches the item id in ObbevelActivity.onOptionsItemSelected, and
     * menuItem306 also titles the more games dialog and labels its home page button.
     */
    public static final int menuItem300 = R.string.menu_new_game;
    public static final int menuItem301 = R.string.menu_scores;
    public static final int menuItem302 = R.string.menu_help;
    public static final int menuItem303 = R.string.menu_settings;
    public static final int menuItem304 = R.string.menu_sound;
    public static final int menuItem305 = R.string.menu_about;
    public static final int menuItem306 = R.string.menu_more_games;
    public static final int menuItem307 = R.string.menu_quit;
    public static final int menuItem308 = R.string.menu_full_version;

    /**
     * The quit dialog's title and its yes and no buttons; close labels the close button of the
     * more games dialog.
     */
    public static final int quitTitle = R.string.quit_title;
    public static final int yes = R.string.yes;
    public static final int no = R.string.no;
    public static final int close = R.string.close;

    public static final int dialogTitle = R.string.about_title;

    public static final int scoreTitle = R.string.score_title;
    public static final int bonusFormat = R.string.bonus_format;
    public static final int placeFormat = R.string.place_format;

    public static final int classicTabTitle = R.string.classic_tab_title;
    public static final int totalTabTitle = R.string.total_tab_title;
    public static final int totalTabDescription = R.string.total_tab_description;
    public static final int loadingMessage = R.string.loading_message;
    public static final int noConnection = R.string.no_connection;
    public static final int noRecords = R.string.no_records;

    public static final int sendReportsTitle = R.string.send_reports_title;
    public static final int sendReportsMessage = R.string.send_reports_message;
    public static final int sendButton = R.string.send_button;
    public static final int clearButton = R.string.clear_button;
    public static final int reportSubject = R.string.report_subject;
    /**
     * Holds the same id as gameName, so both names give the app name.
     */
    public static final int reportAppName = R.string.app_name;
    public static final int reportIntro = R.string.report_intro;
    public static final int supportEmail = R.string.support_email;

    public static final int shareOfferText = R.string.share_offer_text;
    public static final int shareMessage = R.string.share_message;
    public static final int shareSubject = R.string.share_subject;
    public static final int shareChooserTitle = R.string.share_chooser_title;
}
