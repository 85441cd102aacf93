package com.obbevel.common.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obbevel.common.activity.DataProvider;
import com.obbevel.common.prefs.GamePrefs;
import com.obbevel.common.sound.MusicController;

/**
 * Shows a full screen ad after every {@link #ACTIONS_PER_AD} user actions, unless the game is
 * ad-free.
 */
public final class AdController {

    /**
     * One controller per process, made when the class loads.
     */
    private static final AdController instance = new AdController();

    /**
     * How many user actions pass between two full screen ads.
     */
    static final int ACTIONS_PER_AD = 10;

    /**
     * Set by init. isAdFree reads it, so init must run first.
     */
    Context context;

    InterstitialAd interstitial;

    /**
     * Told when the full screen ad closes and when it loads.
     */
    AdListener closedCallback;

    AdListener loadedCallback;

    /**
     * Counts across the whole process and is never reset.
     */
    int actions = 0;

    public static AdController getInstance() {
        return instance;
    }

    public void init(final Context context) {
        this.context = context;
        if (!isAdFree()) {
            interstitial = new InterstitialAd(context);
            // The callbacks are read when the ad fires, so setCallbacks may run before or after
            // init.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (closedCallback != null) {
                        closedCallback.onAdClosed();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (loadedCallback != null) {
                        loadedCallback.onAdLoaded();
                    }
                }
            });
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    public void setCallbacks(final AdListener closed, final AdListener loaded) {
        closedCallback = closed;
        loadedCallback = loaded;
    }

    /**
     * Counts a user action; every {@link #ACTIONS_PER_AD}th one shows the full screen ad if it
     * has loaded, pausing the music until the ad closes.
     */
    public void onUserAction() {
        actions++;
        // Shows on actions 10, 20, 30 and so on. If the ad has not loaded at the 10th, the next
        // chance is the 20th.
        if (actions % ACTIONS_PER_AD == 0 && interstitial != null && interstitial.isLoaded()
                && !isAdFree()) {
            MusicController.pause();
            interstitial.show();
        }
    }

    /**
     * Drops the full screen ad; no more are shown until the next init.
     */
    public void release() {
        // With interstitial null, onUserAction never shows an ad.
        interstitial = null;
    }

    public boolean isAdFree() {
        return new GamePrefs(context, DataProvider.getInstance().getGameName()).isAdFree();
    }
}
