/*
 * Runs a word-placing game in which each tap puts the left slot's letter figure onto a 6-row,
 * 5-column board. processMoves then searches from each non-highlighted, non-empty, non-block tile
 * for adjacent chains that the dictionary accepts as words. Found words go to timed MoveTask
 * posts, and announceWord and removeWord show a word, fade its tiles and add its score. The fields
 * left, middle and right form a queue of upcoming figures that refreshSlots shifts after each
 * placement. Before each placement onBallTapped snapshots the board, score, word count and figures
 * so that undoMove can restore one move.
 */
package com.obbevel.wordx;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chartboost.sdk.Chartboost;
import com.obbevel.common.BoardManager;
import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.activity.DataProvider;
import com.obbevel.common.ads.AdController;
import com.obbevel.common.ads.AdBanner;
import com.obbevel.common.game.BallTile;
import com.obbevel.common.game.BallType;
import com.obbevel.common.game.BlockTile;
import com.obbevel.common.game.Board;
import com.obbevel.common.game.EmptyTile;
import com.obbevel.common.game.Tile;
import com.obbevel.common.prefs.GamePrefs;
import com.obbevel.common.sound.MusicController;
import com.obbevel.common.sound.SoundController;
import com.obbevel.common.sound.SoundEffect;
import com.obbevel.common.offer.StatsRecorder;
import com.obbevel.common.toast.Toaster;
import com.obbevel.common.scores.RewardBanner;
import com.obbevel.wordx.figure.BallPosition;
import com.obbevel.wordx.figure.Dictionary;
import com.obbevel.wordx.figure.Figure;
import com.obbevel.wordx.figure.LetterGenerator;
import com.obbevel.wordx.figure.TileScoring;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class WordX extends ObbevelActivity {

	/**
	 * Number of board columns; startGame builds Board(height, width), which gives 6 rows by 5
	 * columns, and sets the GridView to this many columns.
	 */
	public static int width = 5;
	public static int height = 6;
	public static int initialMode = 1;

	/**
	 * Size passed to Figure.createRandom whenever refreshSlots needs a new figure.
	 */
	private static int FIGURE_SIZE = 4;
	/**
	 * Added to the score for every placed figure, before any word score.
	 */
	private static int MOVE_COST = 1;

	// Layout for GridView.
	private LinearLayout boardContainer;

	// Panels for slot viewer.
	LinearLayout leftPanel, middlePanel, rightPanel;

	public LinearLayout mainLayout;

	public int selectedIndex = -1;

	public int targetScore = 100;

	// game score (words found).
	int words = 0;

	// game board object.
	Board board = null;

	// adapter for board content (GridView).
	BoardAdapter boardAdapter;

	// game logic coordinator.
	BoardManager manager = new BoardManager(this);

	// handler to schedule animation.
	Handler movesHandler = new Handler();

	ArrayList highlightGroup = new ArrayList();

	// pending list of elements to remove.
	ArrayList<Tile> pending = new ArrayList<Tile>();

	// handler to schedule animation
	final Handler handler = new Handler();

	// if user can undo move
	boolean canCancel = false;

	// undo button
	ImageView cancel = null;

	// currently created and saved figures for undoing
	Figure savedLeft = null;
	Figure savedRight = null;
	Figure savedMiddle = null;
	/**
	 * One list per board row holding the tile objects present before the last placement; undoMove
	 * puts these objects back with setTile.
	 */
	ArrayList<ArrayList<Tile>> savedTileRows = new ArrayList<ArrayList<Tile>>();
	/**
	 * Highlight flags matching savedTileRows cell for cell; undoMove picks each cell's highlight
	 * and drawable from them.
	 */
	ArrayList<ArrayList<Boolean>> savedHighlightRows = new ArrayList<ArrayList<Boolean>>();

	/**
	 * Score before the last placement; undoMove adds the difference needed to return to it.
	 */
	int savedScore = 0;

	int savedWords = 0;

	// Cache for all drawables.
	PieceDrawableCache cache;

	// cleared when the game is over
	boolean end = true;

	// figure in the left slot
	Figure left = null;

	// figure in the right slot
	Figure right = null;

	// figure in the middle slot
	Figure middle = null;

	// positions of tapped cells
	Vector tappedPositions = new Vector();

	// rewards banner used as a scoreboard.
	private RewardBanner scoreBanner;

	// typeface for score popups.
	public Typeface typeface;

	/**
	 * Second child of flipper, showing the count of words found; the first child is the table
	 * holding the right slot.
	 */
	private TextView wordCountText;

	ViewFlipper flipper;

	/**
	 * Rebuilt from the right figure's letter each time refreshSlots runs, so that one undo can
	 * bring back the same upcoming figure.
	 */
	Figure lastRight = null;

	/**
	 * Set only by undoMove and cleared again by the next refreshSlots.
	 */
	boolean reuseLastRight = false;

	int nWrd = 0;

	/**
	 * Set by the first down event in onBallTapped; while it is set, further touches count as part
	 * of the same drag.
	 */
	boolean dragging = false;

	/**
	 * True from a placement until a processMoves pass finds no word; while true, each word-finding
	 * pass raises level.
	 */
	boolean inProgress = false;

	/**
	 * Number of word-finding passes since the last placement; removeWord multiplies the word score
	 * by it from 2 upward.
	 */
	int level = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// general initialization
		Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID",
				"YOUR_CHARTBOOST_APP_SIGNATURE");
		// The data provider and preferences below use "wordx" plus the language code as their key,
		// the same key ScoresTab uses, so each language keeps its own data.
		super.onCreate(savedInstanceState);

		// creates drawable cache for dynamic images.
		cache = new PieceDrawableCache(this, this.displayMetrics);

		// Creates data provider
		DataProvider.initInstance(this, "wordx"
				+ LetterGenerator.getLanguageCode());

		// Initializes sounds.
		SoundController.getInstance().init(this);

		// Initializes music.
		MusicController.getInstance().init(this, R.raw.music);

		// Initializes advertising.
		AdController.getInstance().init(this);

		// Initialize preferences
		prefs = new GamePrefs(this, "wordx"
				+ LetterGenerator.getLanguageCode());

		// Initialize stats recorder
		stats = new StatsRecorder(prefs);

		// initialize ad banner
		adBanner = new AdBanner(this,
				"YOUR_AD_UNIT_ID");

		// create score banner and typeface
		scoreBanner = new RewardBanner(displayMetrics.widthPixels);
		typeface = Typeface.createFromAsset(getAssets(),
				"data/fonts/europe_bold2.ttf");

		// init xml content view.
		setContentView(R.layout.main);
		mainLayout = (LinearLayout) findViewById(R.id.l);

		// set settings for main layout
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.FILL_VERTICAL);

		// setup ad.
		if (displayMetrics.heightPixels >= 320) {
			// The ad banner is attached only on screens at least 320 pixels high.
			RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adLayout);
			adBanner.attach(adLayout);
		}

		// The starting panel shows the language's label image; onCreate does not build the board,
		// which is left to startGame.
		final LinearLayout startingPanel = (LinearLayout) findViewById(R.id.l2);
		ImageView starting = new ImageView(this);
		starting.setImageDrawable(cache.getBitmapDrawable(LetterGenerator.getLabelResource()));
		prepareView(starting);
		startingPanel.addView(starting, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		new FigureLoader(this, startingPanel, starting).start();
	}

	  @Override
	  public final String getProductId() {
	    return "com.obbevel.wordx.full";
	  }

	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog = null;
		// Only id 200 builds a dialog, the help screen, which closes on a touch outside it; any
		// other id returns null.
		switch (id) {
		case 200: {
			dialog = new Dialog(this);
			dialog.setContentView(R.layout.help);
			dialog.setTitle(R.string.help);
			dialog.setCanceledOnTouchOutside(true);
			break;
		}
		default:
			break;
		}
		return dialog;
	}

	/**
	 * Begin new game.
	 * 
	 * @param restart
	 */
	@Override
	public final void startGame(final boolean restart) {
		// A restart refreshes the ad banner; the first start does not.
		if (restart) {
			adBanner.refresh();
		}

		// A new BoardManager tracks the new board and score, and canCancel is cleared so undoMove
		// cannot restore the previous game.
		manager = new BoardManager(this);
		canCancel = false;
		words = 0;
		this.nWrd = 0;

		// creates new empty game board.
		board = new Board(height, width);
		// The manager must have the board before fillBoard runs further down.
		manager.setBoard(board);

		// creates game layout.

		mainLayout.removeAllViews();
		// The top row holds the score banner at 2/5 of the screen width, the left slot as a 1/5
		// square, and a 2/5-wide table with the middle slot (1/8 square) and a 1/12-wide column
		// for the flipper and undo button; at 480 px these are 192, 96, 192, 60 and 40 px.
		boardContainer = new LinearLayout(this);
		boardContainer.setHorizontalGravity(Gravity.CENTER);

		boardContainer.setPadding(2, 2, 2, 2);
		boardContainer.removeAllViews();

		TableLayout boardTable = new TableLayout(this);
		boardTable.setStretchAllColumns(true);

		TableRow row = new TableRow(this);
		row.setGravity(Gravity.CENTER_VERTICAL);

		// score display
		scoreBanner.attach(row, manager.getScore(), displayMetrics.widthPixels * 2
				/ 5, displayMetrics.widthPixels / 5);

		// layout the first row with left slot
		leftPanel = new LinearLayout(this);
		leftPanel.setGravity(Gravity.CENTER);
		row.addView(leftPanel, displayMetrics.widthPixels / 5,
				displayMetrics.widthPixels / 5);

		// layout the second table with middle and right slots.
		TableLayout minor = new TableLayout(this);
		minor.setStretchAllColumns(true);

		TableRow firstSlotRow = new TableRow(this);

		// layout middle slot
		middlePanel = new LinearLayout(this);
		middlePanel.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		firstSlotRow.setGravity(Gravity.TOP);
		firstSlotRow.addView(middlePanel, displayMetrics.widthPixels / 8,
				displayMetrics.widthPixels / 8);

		// layout right slot
		rightPanel = new LinearLayout(this);

		// layout view flipper
		flipper = new ViewFlipper(this);
		// wordCountText and flipper must both exist before updateWordCount runs below, since it
		// reads both.
		wordCountText = new FlipperText(this, this);

		flipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_out));

		// layout right slot table
		TableLayout rightMinorTable = new TableLayout(this);
		rightMinorTable.setStretchAllColumns(true);

		// layout right slot row
		TableRow rightMinorTableRow = new TableRow(this);
		rightMinorTableRow.setGravity(Gravity.CENTER);

		rightPanel.setGravity(Gravity.CENTER);
		rightMinorTableRow.addView(rightPanel);
		rightMinorTable.addView(rightMinorTableRow);
		rightMinorTable.setGravity(Gravity.LEFT);

		wordCountText.setGravity(Gravity.LEFT);
		flipper.setPadding(0, 0, displayMetrics.widthPixels / 18, 0);
		// Child 0 is the right-slot figure table and child 1 the word count; showNext in
		// updateWordCount switches between them.
		flipper.addView(rightMinorTable);
		flipper.addView(wordCountText);

		wordCountText.setGravity(Gravity.CENTER);
		wordCountText.setTextSize(7);
		wordCountText.setTypeface(defaultTypeface);
		wordCountText.setTextColor(Color.BLACK);
		this.updateWordCount(false);

		LinearLayout undoLayout = new LinearLayout(this);
		undoLayout.setOrientation(LinearLayout.VERTICAL);
		undoLayout.addView(flipper);

		// cancel shows the transparent image until onBallTapped switches it to the undo image, and
		// undoMove switches it back.
		cancel = new ImageView(this);
		cancel.setOnClickListener(new ResetClickListener(this));
		cancel.setPadding(0, 5, displayMetrics.widthPixels / 18, 0);
		cancel.setImageDrawable(cache.getBitmapDrawable(R.drawable.trans));
		undoLayout
				.addView(cancel);

		firstSlotRow.addView(undoLayout, displayMetrics.widthPixels / 12,
				displayMetrics.widthPixels / 5);
		minor.addView(firstSlotRow);

		minor.setGravity(Gravity.TOP);
		row.addView(minor, displayMetrics.widthPixels * 2 / 5,
				displayMetrics.widthPixels / 5);

		// add event
		rightMinorTable.setOnClickListener(new FlipClickListener(this));

		boardTable.addView(row);
		boardContainer.addView(boardTable);

		// refreshSlots writes into the three panels, so it must follow their creation. left,
		// middle and right are not cleared here, so a restart shifts the figures left from the
		// previous game; only when all three are null are three new random figures drawn.
		refreshSlots();

		mainLayout.addView(boardContainer);

		GridView gridView = new BoardView(this, this);
		// The board is bound to the grid before fillBoard places tiles, and the adapter is created
		// after, so it first reads the filled board.
		this.bindBoard(gridView, boardContainer, board);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		gridView.setNumColumns(width);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

		// fill field with balls
		manager.fillBoard();

		boardAdapter = new BoardAdapter(this, board);
		gridView.setAdapter(boardAdapter);
		mainLayout.addView(gridView);
		mainLayout.invalidate();
		// Input is unlocked and the tap list and inProgress flag are reset only once the board is
		// ready.
		manager.setAnimating(false);
		this.tappedPositions.removeAllElements();
		this.inProgress = false;
		MusicController.getInstance().play();

		// level restarts at 0 so the first words of the game are not treated as a combo.
		this.level = 0;
		onGameStarted();
	}

	// /////////////////////////////////////////////////////////////////////////
	// Game engine implementation.
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Updates graphical content for grid.
	 */
	@Override
	public final void refreshBoard() {
		boardAdapter.notifyDataSetChanged();
		boardContainer.refreshDrawableState();
		boardContainer.postInvalidate();
	}

	// Restores the board, score, word count and slots saved before the last move.
	static void undoMove(WordX game) {
		// One level of undo: canCancel is set only by a placement and cleared at the end here, so
		// a second call does nothing.
		if (game.canCancel) {
			// Keeps input locked while the board is being restored.
			game.manager.setAnimating(true);
			// Adds the difference rather than setting the score, so the manager ends exactly at
			// savedScore, e.g. saved 40 and current 47 adds -7.
			game.manager.addScore(game.savedScore - game.manager.getScore());
			game.updateScoreDisplay();
			if (game.words != game.savedWords) {
				game.words = game.savedWords;
				// With zero words the count is updated but not shown again, so the flipper does not
				// flip to "0 words".
				game.updateWordCount(game.words != 0);
			}
			// Cells flagged as highlighted get the BALL_1 drawable, other cells except blocks get
			// the BALL_0 drawable, and each saved tile object is put back in its cell.
			for (int i = 0; i < game.board.getRows(); i++) {
				ArrayList<Tile> savedRow = game.savedTileRows.get(i);
				ArrayList<Boolean> savedHighlights = game.savedHighlightRows.get(i);
				for (int j = 0; j < game.board.getCols(); j++) {
					if (savedHighlights.get(j)) {
						savedRow.get(j).setHighlighted(true);
						savedRow.get(j).setDrawable(game.cache.getPieceDrawable(BallType.BALL_1));
					} else {
						savedRow.get(j).setHighlighted(false);
						if (!(savedRow.get(j) instanceof BlockTile)) {
							savedRow.get(j).setDrawable(game.cache.getPieceDrawable(BallType.BALL_0));
						}
					}
					game.board.setTile(i, j, savedRow.get(j));
					game.refreshBoard();
				}
			}
			// Figures are rendered at the same sizes refreshSlots uses: 1/5, 1/8 and 1/11 of the
			// screen width.
			game.leftPanel.removeAllViews();
			game.leftPanel.addView(game.savedLeft.render(game.displayMetrics.widthPixels / 5, game.cache),
					game.displayMetrics.widthPixels / 5, game.displayMetrics.widthPixels / 5);
			game.left = game.savedLeft;
			game.middlePanel.removeAllViews();
			game.middlePanel.addView(game.savedMiddle.render(game.displayMetrics.widthPixels / 8, game.cache),
					game.displayMetrics.widthPixels / 8, game.displayMetrics.widthPixels / 8);
			game.middle = game.savedMiddle;
			game.rightPanel.removeAllViews();
			game.rightPanel.addView(game.savedRight.render(game.displayMetrics.widthPixels / 11, game.cache),
					game.displayMetrics.widthPixels / 11, game.displayMetrics.widthPixels / 11);
			game.right = game.savedRight;
			game.savedTileRows.clear();
			game.savedHighlightRows.clear();
			game.cancel.setImageDrawable(game.cache.getBitmapDrawable(R.drawable.trans));
			game.refreshBoard();
			game.canCancel = false;
			game.manager.setAnimating(false);
			// Makes the next refreshSlots reuse lastRight instead of drawing a new random right
			// figure.
			game.reuseLastRight = true;
		}
	}

	@Override
	public final Drawable getBallDrawable(final BallType type) {
		// The cache is created on demand if still null, as getSoundResId also does.
		if (cache == null) {
			cache = new PieceDrawableCache(this, this.displayMetrics);
		}
		return cache.getPieceDrawable(type);
	}

	@Override
	public final boolean processMoves() {
		refreshBoard();
		manager.setAnimating(true);
		// bestGroup, worstGroup, pending and group are shared with findWordChain, so they are
		// reset before the scan fills them again.
		this.bestGroup = null;
		this.worstGroup = null;

		this.pending = new ArrayList<Tile>();

		this.group = new ArrayList<ArrayList<Tile>>();
		ArrayList<Tile> remove = new ArrayList<Tile>();
		// Scans column by column; each non-highlighted, non-empty, non-block tile starts a
		// findWordChain search, which adds found words to group and pending as a side effect.
		for (int col = 0; col < this.board.getCols(); col++) {
			for (int row = 0; row < this.board.getRows(); row++) {
				Tile t = this.board.getTile(row, col);
				if (!t.isHighlighted() && t.getType() != BallType.BALL_0
						&& !(t instanceof BlockTile)) {
					ArrayList<Tile> list = findWordChain(t, null,
							t.getType());
					if (!Dictionary.isWord(this.spellWord(list))) {
						remove.add(t);

					}
				}
			}
		}
		int lenL = 0;
		int minScore = 0;
		int maxScore = 0;
		ArrayList<Tile> minGroup = null;
		ArrayList<Tile> maxGroup = null;

		// maxGroup ends as the group with the highest score and minGroup as the lowest, where
		// minScore == 0 means "not set yet".
		for (ArrayList<Tile> l2 : this.group) {
			int score = TileScoring.wordScore(l2, false);
			if (l2.size() > lenL) {
				lenL = l2.size();
			}

			if (score > maxScore) {
				maxScore = score;
				maxGroup = l2;
			}

			if (score < minScore || minScore == 0) {
				minScore = score;
				minGroup = l2;
			}
		}

		bestGroup = maxGroup;
		this.worstGroup = minGroup;

		// No word was found, so the chain of passes ends and level is reset if a placement was
		// under way.
		if (this.pending == null || this.pending.size() == 0) {
			if (this.inProgress) {
				this.level = 0;
			}
			this.inProgress = false;
			// hasFreeCells counts highlighted cells as free, so the game goes on while any empty
			// or highlighted cell remains.
			if (hasFreeCells()) {
				manager.setAnimating(false);
			} else {
				// no free cell left: the game is over
				AdController.getInstance().onUserAction();
				MusicController.getInstance().stop();
				this.end = false;
				stats.gameOver(manager, "" + words);
			}
			return false;
		}
		// Each pass that finds words after a placement raises level by one; removeWord treats
		// level 2 and up as a combo.
		if (this.inProgress) {
			this.level++;
		}
		int score = 0;
		int delay = 0;
		// Each word is posted as a MoveTask; only the last gets the summed score of all words as
		// finalScore, the others 0. The first runs at once and each later one after (tiles in
		// earlier words + 1) * 400 ms, so words of 3 and 4 tiles run at 0 and 1600 ms and a third
		// at 3200 ms.
		for (int i = 0; i < this.group.size(); i++) {
			ArrayList<Tile> list = this.group.get(i);
			score = score + TileScoring.wordScore(list, true);

			int finalScore = 0;
			if (i == this.group.size() - 1) {
				finalScore = score;
			}
			movesHandler.postDelayed(new MoveTask(this, list, this.pending, i,
					finalScore), (delay == 0 ? 0 : delay + 1) * 400);
			delay = delay + list.size();
		}

		// words grows by the number of chains found in this pass; passing false updates the text
		// without flipping.
		this.words = this.words + this.group.size();
		this.updateWordCount(false);
		return false;
	}

	/**
	 * Highest- and lowest-scoring chains of the last processMoves pass, reset at the start of each
	 * pass.
	 */
	ArrayList bestGroup = null;
	ArrayList worstGroup = null;

	/**
	 * Chains found by findWordChain in the current pass, one entry per word; each is a copy,
	 * because the search list keeps changing.
	 */
	ArrayList<ArrayList<Tile>> group = new ArrayList<ArrayList<Tile>>();

	protected final void announceWord(final ArrayList list,
			ArrayList pendingTiles, boolean isLast, int score) {
		// A null list does nothing.
		if (list != null) {
			final String word = spellWord(list).toUpperCase();
			Toaster.showMessage(this, this.findViewById(R.id.l), word, Color.WHITE,
					31, 1000, this.defaultTypeface);
			manager.setAnimating(true);
			// Input stays locked; tiles are reset 300 ms apart and BallClearTask runs after size *
			// 400 ms, so a 4-tile word resets at 0, 300, 600 and 900 ms and clears at 1600 ms.
			for (int i = 0; i < list.size(); i++) {
				final Tile t = (Tile) list.get(i);
				movesHandler.postDelayed(new BallResetTask(this, t), i * 300);
			}

			movesHandler.postDelayed(new BallClearTask(
					this, list, isLast, pendingTiles, score), list.size() * 400);
			this.refreshBoard();
		}
	}

	// Fades out the tiles of a found word and shows the gained score (or combo).
	static void removeWord(WordX game, ArrayList list, int score) {
		SoundController.getInstance().play(1);
		AdController.getInstance().onUserAction();
		// value is the points of the word's first tile, later handed to RemoveTilesTask.
		int value = ((Tile) list.get(0)).getPoints();
		// One 250 ms fade-out animation is shared by every tile of the word, and RemoveTilesTask
		// is posted after that same duration so the tiles are removed when the fade ends.
		Animation animation = AnimationUtils.loadAnimation(game, android.R.anim.fade_out);
		animation.reset();
		animation.setDuration(250L);
		animation.setAnimationListener(new FadeOutListener(game));
		for (int i = 0; i < list.size(); i++) {
			((Tile) list.get(i)).startAnimation(animation);
		}
		// From level 2 the word score is multiplied by level and the popup shows a combo instead;
		// level 3 turns 10 points into 30, with text size 32 shown for 2500 ms.
		if (game.level > 1) {
			score *= game.level;
		}
		String text = "+" + score;
		int textSize = 26;
		int duration = 1500;
		int color = Color.WHITE;
		if (game.level > 1) {
			text = game.getResources().getString(R.string.combo) + "\nx " + game.level;
			duration = game.level * 500 + 1000;
			color = Color.YELLOW;
			textSize = (game.level - 1) * 3 + 26;
			SoundController.getInstance().play(3);
		}
		Toaster.showMessage(game, game.findViewById(R.id.l), text, color,
				textSize, duration, game.typeface);
		game.mainLayout.invalidate();
		// The multiplied score is what the manager receives.
		game.manager.addScore(score);
		new Handler().postDelayed(new RemoveTilesTask(game, list, value),
				animation.getDuration());
		game.updateScoreDisplay();
	}

	// true while an empty or highlighted cell is left on the board
	private boolean hasFreeCells() {
		for (int i = 0; i < this.board.getRows(); i++) {
			for (int j = 0; j < this.board.getCols(); j++) {
				if (this.board.getTile(i, j).getType() == BallType.BALL_0
						|| this.board.getTile(i, j).isHighlighted()) {
					return true;
				}
			}
		}
		return false;
	}

	final void updateScoreDisplay() {
		scoreBanner.setScore(manager.getScore());
	}

	/**
	 * Always rewrites the count text; it flips to the other flipper child only when flip is true
	 * and the flipper is not auto-flipping, so calls with true alternate the visible view.
	 */
	final void updateWordCount(boolean flip) {
		wordCountText.setText(String.format(
				getResources().getString(R.string.words_no),
				Integer.valueOf(words)));
		if (!flipper.isFlipping() && flip) {
			flipper.showNext();
		}
	}

	@Override
	public final Context getContext() {
		return this;
	}

	@Override
	public final int getSoundResId(final SoundEffect effect) {
		// TOUCH and SWAP keep the default blow sound, DROP, COMBO and GAME_OVER get their own, and
		// any other effect returns 0.
		int resource = R.raw.blow;

		if (cache == null) {
			cache = new PieceDrawableCache(this, this.displayMetrics);
		}
		switch (effect) {
		case TOUCH:
		case SWAP:
			break;
		case DROP:
			resource = R.raw.fall_down;
			break;
		case COMBO:
			resource = R.raw.combo;
			break;		
		case GAME_OVER:
			resource = R.raw.gameover;
			break;
		default:
			resource = 0;
			break;
		}

		return resource;
	}

	@Override
	public final BallType getEmptyBallType() {
		return BallType.BALL_0;
	}

	/**
	 * Handles a touch only when it is a down event or a drag is under way, and returns true when
	 * it does. The first down of a drag clears the tap list and every highlight on occupied cells.
	 */
	protected final boolean onBallTapped(final Tile t, boolean down) {
		if (dragging || down) {
			if (!this.dragging) {
				this.dragging = true;
				this.tappedPositions.removeAllElements();
				for (int row = 0; row < this.board.getRows(); row++) {
					for (int j = 0; j < this.board.getCols(); j++) {
						if (this.board.isOccupied(row, j)) {
							if (this.board.getTile(row, j).isHighlighted()) {
								this.board.getTile(row, j).setHighlighted(false);
							}
						}
					}
				}
			}

			this.manager.setAnimating(true);
			BallPosition pos = new BallPosition(t.getRow(), t.getCol(),
					BallType.BALL_0);
			// Locked and empty tiles are ignored; otherwise the board, score, word count and three
			// figures are saved for undo before anything changes.
			if (!t.isLocked() && !(t instanceof EmptyTile)) {
				this.tappedPositions.add(pos);
				this.cancel.setImageDrawable(cache
						.getBitmapDrawable(R.drawable.undo));
				this.canCancel = true;
				this.savedScore = this.manager.getScore();
				this.savedTileRows.clear();
				savedHighlightRows.clear();
				for (int row = 0; row < this.board.getRows(); row++) {
					ArrayList<Tile> l2 = new ArrayList<Tile>();
					ArrayList<Boolean> c2 = new ArrayList<Boolean>();
					for (int j = 0; j < this.board.getCols(); j++) {
						l2.add(this.board.getTile(row, j));
						c2.add(new Boolean(this.board.getTile(row, j)
								.isHighlighted()));
					}
					savedHighlightRows.add(c2);
					this.savedTileRows.add(l2);
				}
				// Figures are saved by rebuilding them from their letters rather than by keeping
				// the slot objects.
				this.savedLeft = Figure.fromName(left.getLetter().toString());
				this.savedRight = Figure.fromName(right.getLetter().toString());
				this.savedMiddle = Figure
						.fromName(middle.getLetter().toString());
				this.savedWords = this.words;
				// The tapped cell gets a new BallTile with the left figure's letter, so the saved
				// row still holds the old tile object.
				BallTile newBall = new BallTile(this, manager, t.getRow(),
						t.getCol(), left.getLetter(), BallType.BALL_0);
				this.board.setTile(t.getRow(), t.getCol(), newBall);
				this.manager.addScore(MOVE_COST);
				this.updateScoreDisplay();
				// refreshSlots shifts the figures first, and inProgress is set so that
				// processMoves counts level for this placement.
				this.refreshSlots();
				this.inProgress = true;
				this.manager.setAnimating(true);
				this.processMoves();
				this.refreshBoard();
			}
			return true;
		}
		return false;
	}

	// Shifts the figures one slot to the left and shows them in the panels.
	void refreshSlots() {
		// Middle moves to left and right moves to middle; empty slots get a new
		// Figure.createRandom(FIGURE_SIZE).
		left = (middle == null) ? Figure.createRandom(FIGURE_SIZE) : middle;
		middle = (right == null) ? Figure.createRandom(FIGURE_SIZE) : right;
		// After an undo, lastRight gives back the right figure seen before the move, so
		// undoing does not reroll it.
		if (reuseLastRight) {
			right = Figure.fromName(lastRight.getLetter().toString());
			reuseLastRight = false;
		} else {
			right = Figure.createRandom(FIGURE_SIZE);
		}
		// The fresh copy is what a later undo hands back through reuseLastRight.
		lastRight = Figure.fromName(right.getLetter().toString());

		// Render sizes are 1/5, 1/8 and 1/11 of the screen width for left, middle and right, which
		// is 96, 60 and 43 pixels at 480.
		leftPanel.removeAllViews();
		leftPanel.addView(left.render(displayMetrics.widthPixels / 5, cache),
				displayMetrics.widthPixels / 5, displayMetrics.widthPixels / 5);

		middlePanel.removeAllViews();
		middlePanel.addView(middle.render(displayMetrics.widthPixels / 8, cache),
				displayMetrics.widthPixels / 8, displayMetrics.widthPixels / 8);

		rightPanel.removeAllViews();
		rightPanel.addView(right.render(displayMetrics.widthPixels / 11, cache),
				displayMetrics.widthPixels / 11, displayMetrics.widthPixels / 11);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected final int getMusicResId() {
		return R.raw.music;
	}

	/**
	 * Depth-first search from t through unvisited neighbours, trying left, right, below and above,
	 * and skipping highlighted, block and empty tiles; the parameter board is the chain so far,
	 * not the game board. Each time the chain spells a dictionary word, a copy goes into group and
	 * its tiles into pending, and the search goes deeper only while the chain is a dictionary
	 * prefix. Every added neighbour is removed again, so the list returned holds what it held on
	 * entry and the top call returns just t.
	 */
	private ArrayList findWordChain(Tile t, ArrayList board,
			BallType type) {
		int ld = 0;
		if (board == null) {
			board = new ArrayList();
			board.add(t);
		}

		// top is the neighbour in the same row one column to the left; bottom, bottom1 and top1
		// below are the right, lower and upper neighbours.
		Tile top = null;
		if (t.getCol() > 0) {
			top = this.board.getTile(t.getRow(), t.getCol() - 1);
		}

		if (top != null
				&& !top.isHighlighted()
				&& !(top instanceof BlockTile)
				&& !board.contains(top)
				&& top.getType() != BallType.BALL_0) {
			board.add(top);
			// ld keeps the chain length already recorded as a word, so the check after the
			// recursion does not record the same chain twice.
			ld = 0;
			if (Dictionary.isWord(this.spellWord(board))) {
				ld = board.size();
				this.pending.addAll(board);
				this.group.add(new ArrayList(board));
			}
			if (Dictionary.isPrefix(this.spellWord(board))) {
				board = findWordChain(top, board,
						type);
				if (Dictionary.isWord(this.spellWord(board))
						&& ld != board.size()) {
					this.pending.addAll(board);
					this.group.add(new ArrayList(board));
				}
				// Removing the neighbour on both branches leaves the caller's chain as it was.
				board.remove(board.size() - 1);
			} else
				board.remove(board.size() - 1);
		}

		Tile bottom = null;
		if (t.getCol() < this.board.getCols() - 1) {
			bottom = this.board.getTile(t.getRow(), t.getCol() + 1);
		}

		if (bottom != null
				&& !bottom.isHighlighted()
				&& !(bottom instanceof BlockTile)
				&& !board.contains(bottom)
				&& bottom.getType() != BallType.BALL_0) {
			// With C, A, T in a row left to right, starting from C: [C, A] is added, and if it is
			// a prefix the recursion adds T and records CAT, then removes T before this step
			// removes A.
			board.add(bottom);
			ld = 0;
			if (Dictionary.isWord(this.spellWord(board))) {
				ld = board.size();
				this.pending.addAll(board);
				this.group.add(new ArrayList(board));
			}
			if (Dictionary.isPrefix(this.spellWord(board))) {
				board = findWordChain(bottom, board,
						type);
				if (Dictionary.isWord(this.spellWord(board))
						&& ld != board.size()) {
					this.pending.addAll(board);
					this.group.add(new ArrayList(board));
				}
				board.remove(board.size() - 1);
			} else
				board.remove(board.size() - 1);
		}

		Tile bottom1 = null;
		if (t.getRow() < this.board.getRows() - 1) {
			bottom1 = (this.board.getTile(t.getRow() + 1, t.getCol()));
		}

		if (bottom1 != null
				&& !bottom1.isHighlighted()
				&& !(bottom1 instanceof BlockTile)
				&& !board.contains(bottom1)
				&& bottom1.getType() != BallType.BALL_0) {
			board.add(bottom1);
			ld = 0;
			if (Dictionary.isWord(this.spellWord(board))) {
				ld = board.size();
				this.pending.addAll(board);
				this.group.add(new ArrayList(board));
			}
			if (Dictionary.isPrefix(this.spellWord(board))) {
				board = findWordChain(
						bottom1, board, type);
				if (Dictionary.isWord(this.spellWord(board))
						&& ld != board.size()) {
					this.pending.addAll(board);
					this.group.add(new ArrayList(board));
				}
				board.remove(board.size() - 1);
			} else
				board.remove(board.size() - 1);
		}

		Tile top1 = null;
		if (t.getRow() > 0) {
			top1 = (this.board.getTile(t.getRow() - 1, t.getCol()));
		}

		if (top1 != null
				&& !top1.isHighlighted()
				&& !(top1 instanceof BlockTile)
				&& !board.contains(top1)
				&& top1.getType() != BallType.BALL_0) {
			board.add(top1);
			ld = 0;
			if (Dictionary.isWord(this.spellWord(board))) {
				ld = board.size();
				this.pending.addAll(board);
				this.group.add(new ArrayList(board));
			}
			if (Dictionary.isPrefix(this.spellWord(board))) {
				board = findWordChain(top1, board,
						type);
				if (Dictionary.isWord(this.spellWord(board))
						&& ld != board.size()) {
					this.pending.addAll(board);
					this.group.add(new ArrayList(board));
				}
				board.remove(board.size() - 1);
			} else
				board.remove(board.size() - 1);
		}

		return board;
	}

	/**
	 * Builds the word spelled by the letters of the given tiles.
	 */
	private String spellWord(ArrayList tileList) {
		// Letters come from the tile now on the board at each listed tile's row and column, not
		// from the listed tile object itself.
		String word = "";
		for (Iterator it = tileList.iterator(); it.hasNext();) {
			Tile t = (Tile) it.next();
			word = word
					+ TileScoring.letterText(this.board.getTile(
							t.getRow(), t.getCol()).getType());
		}
		return word;
	}
}
