package com.obbevel.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obbevel.common.activity.base.Settings;
import com.obbevel.common.ads.AdBanner;
import com.obbevel.common.ads.AdController;
import com.obbevel.common.ads.RemoveAdChecker;
import com.obbevel.common.ads.UpdateCheckReset;
import com.obbevel.common.ads.VelcomDetector;
import com.obbevel.common.crash.CrashReporter;
import com.obbevel.common.game.BallType;
import com.obbevel.common.game.Board;
import com.obbevel.common.menu.MenuBuilder;
import com.obbevel.common.offer.StatsRecorder;
import com.obbevel.common.prefs.GamePrefs;
import com.obbevel.common.sound.MusicController;
import com.obbevel.common.sound.SoundEffect;
import com.obbevel.common.toast.Toaster;
import com.obbevel.common.ui.DialogHelper;

import java.lang.reflect.Constructor;

/**
 * Base screen of a game: holds the shared parts (metrics, prefs, stats, ads, sound), runs the
 * options menu and its dialogs, and joins the game's own methods to {@link GameActivityHost}.
 * The game sets prefs, stats and adBanner in its onCreate, after this onCreate has run.
 */
public abstract class ObbevelActivity extends Activity implements GameActivityHost {

    /**
     * Sound on/off, in the default shared preferences; the settings screen writes it too.
     */
    private static final String SOUND_KEY = "obbevel.sound";

    public static boolean skipStartDialog = false;

    /**
     * True only when this package is the paid one named by getProductId.
     */
    public static boolean isPaidVersion = false;

    /**
     * Static, so it holds for every instance in the process. Only set to true here, in onCreate
     * for the paid version.
     */
    public static boolean adsRemoved = false;

    /**
     * The menu item view class and its constructor, looked up once by MenuItemViewFactory.
     */
    public static Class iconMenuItemClass;
    public static Constructor iconMenuItemConstructor;
    /**
     * The two-argument view constructor signature the layout inflater calls.
     */
    public static Class[] constructorParamTypes = new Class[] {Context.class, AttributeSet.class};

    public DisplayMetrics displayMetrics;
    public Typeface defaultTypeface;
    public GamePrefs prefs;
    public StatsRecorder stats;
    public AdBanner adBanner;
    public AdBanner popupHolder;
    public boolean optionsMenuOpened = false;

    /**
     * Made with the activity on the ui thread, so posted runnables run there.
     */
    private final Handler delayHandler = new Handler();

    private boolean paused = false;

    private boolean gameStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up first, before anything else in onCreate runs.
        CrashReporter.getInstance().init(this);
        isPaidVersion = getPackageName().equals(getProductId());
        // The paid version shows no ads.
        if (isPaidVersion) {
            adsRemoved = true;
        }
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        defaultTypeface = Typeface.DEFAULT_BOLD;
        VelcomDetector.detect(this);
        AdController.getInstance().setCallbacks(new AdClosedCallback(this), new AdLoadedCallback(this));
        // Must come before anything is inflated with this inflater. LayoutInflater takes
        // setFactory only once and throws if a factory is set again.
        getLayoutInflater().setFactory(new MenuItemViewFactory(this));
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(5894);
        decor.setOnSystemUiVisibilityChangeListener(new ActivitySystemUiListener(this, decor));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets onResume tell a return from pause apart from the first start. Music and banner are
        // resumed only in the first case.
        paused = true;
        MusicController.pause();
        if (adBanner != null) {
            adBanner.pause();
        }
    }

    /**
     * Takes up a sound setting changed on the settings screen, resumes the music and the ad
     * banner after a pause and, once the game has its prefs, checks whether the offered game
     * is installed now.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MusicController.setEnabled(isSoundOn());
        if (paused) {
            paused = false;
            playMusic();
            if (adBanner != null) {
                adBanner.resume();
            }
        }
        // prefs stays null until the game sets it; the download is skipped then.
        if (prefs != null) {
            new RemoveAdChecker(prefs, this).startRemoveAdDownload();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it always asks first.
        showQuitDialog();
    }

    /**
     * @return the store id of the full (paid) version
     */
    public abstract String getProductId();

    public abstract void startGame(boolean app);

    public abstract void refreshBoard();

    public abstract boolean processMoves();

    public abstract int getSoundResId(SoundEffect effect);

    public abstract BallType getEmptyBallType();

    protected abstract int getMusicResId();

    /**
     * Defaults to the product id. Item 308 builds the store link from it.
     */
    public String getLabel() {
        return getProductId();
    }

    public BallType getCurrentType() {
        return getEmptyBallType();
    }

    public int getSoundId(SoundEffect effect) {
        return getSoundResId(effect);
    }

    public void onMoveMade() {
        refreshBoard();
    }

    public Typeface getTypeface() {
        return defaultTypeface;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Shows the text as a popup over the screen; longDuration keeps it longer.
     */
    public void showMessage(String text, boolean longDuration) {
        Toaster.showMessage(this, getWindow().getDecorView(), text, Color.WHITE, 26,
                longDuration ? 3000 : 1500, defaultTypeface);
    }

    private boolean isSoundOn() {
        // Defaults to true, so sound is on until turned off.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(SOUND_KEY, true);
    }

    public void setSoundEnabled(boolean enabled) {
        MusicController.setEnabled(enabled);
        // Written before playMusic, which reads the setting back and plays only when it is on.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(SOUND_KEY, enabled).commit();
        if (enabled) {
            playMusic();
        }
    }

    public void playMusic() {
        if (isSoundOn()) {
            MusicController.getInstance().play();
        }
    }

    /**
     * Called at the end of each startGame. The first game after launch resets the update check;
     * the very first game of all also opens the options menu once, through DelayedMenuRunnable.
     */
    public void onGameStarted() {
        // gameStarted is per instance, so a recreated activity runs this block again.
        if (!gameStarted) {
            gameStarted = true;
            // prefs must be set by now, or this throws NullPointerException.
            new UpdateCheckReset(prefs, this).resetUpdateChecked();
            prefs.incrementGameStarts();
            if (prefs.getGameStarts() == 1) {
                // Posted rather than run, so the menu opens after the current ui message, once
                // startGame has returned.
                delayHandler.post(new DelayedMenuRunnable(this));
            }
        }
    }

    /**
     * Opens the options menu after the given number of seconds, unless it was opened before.
     */
    public void runDelayedAction(int seconds) {
        if (!optionsMenuOpened) {
            // Long multiplication, so large values do not overflow int; e.g. 5 gives 5000 ms.
            // optionsMenuOpened is checked only when posting.
            delayHandler.postDelayed(new MenuOpenRunnable(this), seconds * 1000L);
        }
    }

    public static Bitmap decodeScaledBitmap(Resources res, int id, int w, int h) {
        // createScaledBitmap returns the source itself when the size already matches. Only a
        // separate source is recycled.
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    public static void recycleDrawable(Drawable drawable) {
        // Only bitmap drawables are freed; the bitmap must not be drawn after this.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().recycle();
        }
    }

    public void prepareView(ImageView view) {
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Lines the board grid up with the panel above it.
     */
    public void bindBoard(GridView grid, LinearLayout container, Board board) {
        // Only the left and right padding are copied; top and bottom are zero.
        grid.setPadding(container.getPaddingLeft(), 0, container.getPaddingRight(), 0);
    }

    /**
     * @return the row of the cell under the touch, or -1 when no cell is there
     */
    public int getTouchRow(MotionEvent event, GridView grid, Board board) {
        // The event's coordinates must be relative to the grid, as for a touch delivered to it.
        int position = grid.pointToPosition((int) event.getX(), (int) event.getY());
        // E.g. position 17 with 8 columns gives row 2 (and column 1 below). Zero columns throws
        // ArithmeticException.
        return position == GridView.INVALID_POSITION ? -1 : position / board.getCols();
    }

    /**
     * @return the column of the cell under the touch, or -1 when no cell is there
     */
    public int getTouchColumn(MotionEvent event, GridView grid, Board board) {
        int position = grid.pointToPosition((int) event.getX(), (int) event.getY());
        return position == GridView.INVALID_POSITION ? -1 : position % board.getCols();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuBuilder.addMenuItems(menu, true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cases 300 to 308 match the numbered names in MenuIcons and Strings.
        switch (item.getItemId()) {
        case 300: // new game
            startGame(true);
            return true;
        case 301: // scores: the game's own ScoresTab
            // The game must declare an activity named ScoresTab in its own package, or
            // startActivity throws ActivityNotFoundException.
            startActivity(new Intent().setClassName(this, getPackageName() + ".ScoresTab"));
            return true;
        case 302: // help
            showDialog(200);
            return true;
        case 303: // settings
            startActivity(new Intent(this, Settings.class));
            return true;
        case 304: // sound on/off
            // Flips the stored setting, not just the music.
            setSoundEnabled(!isSoundOn());
            return true;
        case 305: // about
            DialogHelper.showDialog(this);
            return true;
        case 306: // more games
            showMoreGamesDialog();
            return true;
        case 307: // quit
            showQuitDialog();
            return true;
        case 308: // the full version's store page
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getLabel())));
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Yes quits the game, no closes the dialog. The free version also shows the ad for the full
     * version.
     */
    private void showQuitDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setTitle(Strings.quitTitle);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // No ad in the paid version, nor while the game has not set adBanner.
        if (!isPaidVersion && adBanner != null) {
            layout.addView(adBanner.createPremiumAd());
        }
        // Buttons stack in the order added: yes above no.
        addButton(layout, Strings.yes, new QuitClickListener(this, dialog));
        addButton(layout, Strings.no, new DialogCloseListener(this, dialog));
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Shows a fresh ad banner, the popup holder, with its front ad, a button to the games' home
     * page and a close button. A click on the front ad also closes the dialog.
     */
    private void showMoreGamesDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setTitle(Strings.menuItem306);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout adLayout = new RelativeLayout(this);
        // popupHolder is replaced each time this dialog opens.
        popupHolder = new AdBanner(this, "YOUR_AD_UNIT_ID");
        // attach adds nothing for an ad-free game, so adLayout stays empty.
        popupHolder.attach(adLayout);
        layout.addView(adLayout);
        layout.addView(popupHolder.createFrontAd());
        // Only clicks on the layout itself close it here; the buttons take their own clicks.
        layout.setOnClickListener(new RestartClickListener(this, dialog));
        addButton(layout, Strings.menuItem306, popupHolder.createMarketListener());
        addButton(layout, Strings.close, new RestartClickListener(this, dialog));
        dialog.setContentView(layout);
        dialog.show();
    }

    private void addButton(LinearLayout layout, int text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }
}
