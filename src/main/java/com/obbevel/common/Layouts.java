package com.obbevel.common;

/**
 * Holds the layout resource ids the library inflates.
 */
public final class Layouts {

    /**
     * dialogLayout is the about layout, shown under Strings.dialogTitle.
     */
    public static final int dialogLayout = R.layout.about;
    public static final int rateDialog = R.layout.rate_dialog;
    public static final int noAdsDialog = R.layout.no_ads_dialog;
    public static final int shareDialog = R.layout.share_dialog;
    public static final int recordRow = R.layout.record_row;
}
