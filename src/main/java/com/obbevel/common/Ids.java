/*
 * Copies the generated view ids of the rate, no-ads and share dialogs and of one record row into
 * public constants, one field per view, each equal to its generated id.
 */
package com.obbevel.common;

/**
 * Holds the view id resources of the offer dialogs and the record row.
 */
public final class Ids {

    public static final int rateTitle = R.id.rateTitle;
    public static final int rateText = R.id.rateText;
    public static final int rateButton = R.id.rateButton;
    public static final int rateSkipButton = R.id.rateSkipButton;

    /**
     * The no-ads dialog has a panel id but no title or text id, unlike the rate and share dialogs.
     */
    public static final int noAdsPanel = R.id.noAdsPanel;
    public static final int noAdsButton = R.id.noAdsButton;
    public static final int noAdsSkipButton = R.id.noAdsSkipButton;

    public static final int shareTitle = R.id.shareTitle;
    public static final int shareText = R.id.shareText;
    public static final int shareButton = R.id.shareButton;
    public static final int shareSkipButton = R.id.shareSkipButton;

    public static final int recordName = R.id.recordName;
    public static final int recordPoints = R.id.recordPoints;
}
