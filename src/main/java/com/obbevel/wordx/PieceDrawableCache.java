/*
 * Loads and caches the bitmap tiles used to draw game pieces, with sizes derived from the screen's
 * display metrics. Construction empties the shared resource-id map and then decodes every tile
 * resource listed by LetterGenerator into it, so later lookups can be served from memory.
 * getPieceDrawable maps a BallType to a resource id and keeps the result in a per-type field,
 * going through getBitmapDrawable, which decodes on a miss. Every decode, eager or lazy, gets its
 * target size from scaledWidth and scaledHeight and retries once at half size after an
 * OutOfMemoryError.
 */
package com.obbevel.wordx;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.game.BallType;
import com.obbevel.wordx.figure.LetterGenerator;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PieceDrawableCache {
  /**
   * Per-type slots that getPieceDrawable fills on first request. A null slot means the drawable is
   * not loaded yet. Once a slot is set, it is returned directly without consulting bitmapCache
   * again.
   */
  Drawable shadowDrawable = null;
  Drawable spareDrawable01 = null;
  Drawable spareDrawable02 = null;
  Drawable spareDrawable03 = null;
  Drawable spareDrawable04 = null;
  Drawable spareDrawable05 = null;
  Drawable spareDrawable06 = null;
  Drawable spareDrawable07 = null;
  Drawable spareDrawable08 = null;
  Drawable spareDrawable09 = null;
  Drawable spareDrawable10 = null;
  Drawable spareDrawable11 = null;
  Drawable transDrawable = null;
  Drawable spareDrawable12 = null;
  Drawable ball0Drawable = null;
  Drawable blockDrawable = null;
  Drawable spareDrawable13 = null;
  Drawable spareDrawable14 = null;
  Drawable spareDrawable15 = null;
  Drawable spareDrawable16 = null;
  Drawable spareDrawable17 = null;
  Drawable spareDrawable18 = null;
  Drawable spareDrawable19 = null;
  Drawable spareDrawable20 = null;
  Drawable spareDrawable21 = null;
  Drawable spareDrawable22 = null;
  Drawable spareDrawable23 = null;
  Drawable spareDrawable24 = null;
  Drawable letterADrawable = null;
  Drawable letterBDrawable = null;
  Drawable letterCDrawable = null;
  Drawable letterDDrawable = null;
  Drawable letterEDrawable = null;
  Drawable letterFDrawable = null;
  Drawable letterGDrawable = null;
  Drawable letterHDrawable = null;
  Drawable letterIDrawable = null;
  Drawable letterJDrawable = null;
  Drawable letterKDrawable = null;
  Drawable letterLDrawable = null;
  Drawable letterMDrawable = null;
  Drawable letterNDrawable = null;
  Drawable letterODrawable = null;
  Drawable letterPDrawable = null;
  Drawable letterQDrawable = null;
  Drawable letterRDrawable = null;
  Drawable letterSDrawable = null;
  Drawable letterTDrawable = null;
  Drawable letterUDrawable = null;
  Drawable letterVDrawable = null;
  Drawable letterWDrawable = null;
  Drawable letterXDrawable = null;
  Drawable letterYDrawable = null;
  Drawable letterZDrawable = null;
  Drawable letterRusADrawable = null;
  Drawable letterRusBDrawable = null;
  Drawable letterRusVDrawable = null;
  Drawable letterRusGDrawable = null;
  Drawable letterRusDDrawable = null;
  Drawable letterRusEDrawable = null;
  Drawable letterRusEODrawable = null;
  Drawable letterRusJEDrawable = null;
  Drawable letterRusZDrawable = null;
  Drawable letterRusIDrawable = null;
  Drawable letterRusIKDrawable = null;
  Drawable letterRusKDrawable = null;
  Drawable letterRusLDrawable = null;
  Drawable letterRusMDrawable = null;
  Drawable letterRusNDrawable = null;
  Drawable letterRusODrawable = null;
  Drawable letterRusPDrawable = null;
  Drawable letterRusRDrawable = null;
  Drawable letterRusSDrawable = null;
  Drawable letterRusTDrawable = null;
  Drawable letterRusUDrawable = null;
  Drawable letterRusFDrawable = null;
  Drawable letterRusHADrawable = null;
  Drawable letterRusCDrawable = null;
  Drawable letterRusCHEDrawable = null;
  Drawable letterRusSHADrawable = null;
  Drawable letterRusSCHADrawable = null;
  Drawable letterRusMZDrawable = null;
  Drawable letterRusSSDrawable = null;
  Drawable letterRusTZDrawable = null;
  Drawable letterRusEEDrawable = null;
  Drawable letterRusIUDrawable = null;
  Drawable letterRusIADrawable = null;

  /**
   * Maps a resource id, boxed as an Integer, to its decoded BitmapDrawable. The map is raw-typed,
   * so the cast in getBitmapDrawable and the typed entry set in clearBitmapCache both rely on only
   * BitmapDrawable values being put, which holds for every put here. The eager preload and the
   * lazy path share this map, so a resource loaded by one is reused by the other.
   */
  Map bitmapCache = new HashMap();

  /**
   * Source of the Resources passed to every decode.
   */
  Context context;
  /**
   * Screen size that scaledWidth and scaledHeight divide. It is read at every decode, so it must
   * be set before preloadBitmaps runs in the constructor.
   */
  DisplayMetrics displayMetrics;

  /**
   * The order matters: both fields must be assigned before preloadBitmaps, because decoding reads
   * context and displayMetrics.
   */
  public PieceDrawableCache(Context context, DisplayMetrics displayMetrics) {
    this.context = context;
    this.displayMetrics = displayMetrics;
    clearBitmapCache();
    preloadBitmaps();
  }

  /**
   * Returns the drawable for a piece type, loading it through getBitmapDrawable on first use and
   * storing it in that type's field. SHADOW and TRANS both load R.drawable.shadow, and because
   * bitmapCache is keyed by resource id, both fields end up holding the same BitmapDrawable
   * object. BALL_1 is drawn with the block image. A type with no case throws
   * IllegalArgumentException, and a null type fails at the switch with a NullPointerException.
   */
  public final Drawable getPieceDrawable(BallType type) {
    switch (type) {
      case SHADOW:
        if (shadowDrawable == null) {
          // This is the same cache key that the TRANS case uses below.
          shadowDrawable = getBitmapDrawable(R.drawable.shadow);
        }
        return shadowDrawable;
      case TRANS:
        if (transDrawable == null) {
          transDrawable = getBitmapDrawable(R.drawable.shadow);
        }
        return transDrawable;
      case BALL_0:
        if (ball0Drawable == null) {
          ball0Drawable = getBitmapDrawable(R.drawable.ball_0);
        }
        return ball0Drawable;
      case BALL_1:
        if (blockDrawable == null) {
          blockDrawable = getBitmapDrawable(R.drawable.block);
        }
        return blockDrawable;
      case LETTER_A:
        if (letterADrawable == null) {
          letterADrawable = getBitmapDrawable(R.drawable.letter_a);
        }
        return letterADrawable;
      case LETTER_B:
        if (letterBDrawable == null) {
          letterBDrawable = getBitmapDrawable(R.drawable.letter_b);
        }
        return letterBDrawable;
      case LETTER_C:
        if (letterCDrawable == null) {
          letterCDrawable = getBitmapDrawable(R.drawable.letter_c);
        }
        return letterCDrawable;
      case LETTER_D:
        if (letterDDrawable == null) {
          letterDDrawable = getBitmapDrawable(R.drawable.letter_d);
        }
        return letterDDrawable;
      case LETTER_E:
        if (letterEDrawable == null) {
          letterEDrawable = getBitmapDrawable(R.drawable.letter_e);
        }
        return letterEDrawable;
      case LETTER_F:
        if (letterFDrawable == null) {
          letterFDrawable = getBitmapDrawable(R.drawable.letter_f);
        }
        return letterFDrawable;
      case LETTER_G:
        if (letterGDrawable == null) {
          letterGDrawable = getBitmapDrawable(R.drawable.letter_g);
        }
        return letterGDrawable;
      case LETTER_H:
        if (letterHDrawable == null) {
          letterHDrawable = getBitmapDrawable(R.drawable.letter_h);
        }
        return letterHDrawable;
      case LETTER_I:
        if (letterIDrawable == null) {
          letterIDrawable = getBitmapDrawable(R.drawable.letter_i);
        }
        return letterIDrawable;
      case LETTER_J:
        if (letterJDrawable == null) {
          letterJDrawable = getBitmapDrawable(R.drawable.letter_j);
        }
        return letterJDrawable;
      case LETTER_K:
        if (letterKDrawable == null) {
          letterKDrawable = getBitmapDrawable(R.drawable.letter_k);
        }
        return letterKDrawable;
      case LETTER_L:
        if (letterLDrawable == null) {
          letterLDrawable = getBitmapDrawable(R.drawable.letter_l);
        }
        return letterLDrawable;
      case LETTER_M:
        if (letterMDrawable == null) {
          letterMDrawable = getBitmapDrawable(R.drawable.letter_m);
        }
        return letterMDrawable;
      case LETTER_N:
        if (letterNDrawable == null) {
          letterNDrawable = getBitmapDrawable(R.drawable.letter_n);
        }
        return letterNDrawable;
      case LETTER_O:
        if (letterODrawable == null) {
          letterODrawable = getBitmapDrawable(R.drawable.letter_o);
        }
        return letterODrawable;
      case LETTER_P:
        if (letterPDrawable == null) {
          letterPDrawable = getBitmapDrawable(R.drawable.letter_p);
        }
        return letterPDrawable;
      case LETTER_Q:
        if (letterQDrawable == null) {
          letterQDrawable = getBitmapDrawable(R.drawable.letter_q);
        }
        return letterQDrawable;
      case LETTER_R:
        if (letterRDrawable == null) {
          letterRDrawable = getBitmapDrawable(R.drawable.letter_r);
        }
        return letterRDrawable;
      case LETTER_S:
        if (letterSDrawable == null) {
          letterSDrawable = getBitmapDrawable(R.drawable.letter_s);
        }
        return letterSDrawable;
      case LETTER_T:
        if (letterTDrawable == null) {
          letterTDrawable = getBitmapDrawable(R.drawable.letter_t);
        }
        return letterTDrawable;
      case LETTER_U:
        if (letterUDrawable == null) {
          letterUDrawable = getBitmapDrawable(R.drawable.letter_u);
        }
        return letterUDrawable;
      case LETTER_V:
        if (letterVDrawable == null) {
          letterVDrawable = getBitmapDrawable(R.drawable.letter_v);
        }
        return letterVDrawable;
      case LETTER_W:
        if (letterWDrawable == null) {
          letterWDrawable = getBitmapDrawable(R.drawable.letter_w);
        }
        return letterWDrawable;
      case LETTER_X:
        if (letterXDrawable == null) {
          letterXDrawable = getBitmapDrawable(R.drawable.letter_x);
        }
        return letterXDrawable;
      case LETTER_Y:
        if (letterYDrawable == null) {
          letterYDrawable = getBitmapDrawable(R.drawable.letter_y);
        }
        return letterYDrawable;
      case LETTER_Z:
        if (letterZDrawable == null) {
          letterZDrawable = getBitmapDrawable(R.drawable.letter_z);
        }
        return letterZDrawable;
      case LETTER_RUS_A:
        if (letterRusADrawable == null) {
          letterRusADrawable = getBitmapDrawable(R.drawable.letter_rus_a);
        }
        return letterRusADrawable;
      case LETTER_RUS_B:
        if (letterRusBDrawable == null) {
          letterRusBDrawable = getBitmapDrawable(R.drawable.letter_rus_b);
        }
        return letterRusBDrawable;
      case LETTER_RUS_V:
        if (letterRusVDrawable == null) {
          letterRusVDrawable = getBitmapDrawable(R.drawable.letter_rus_v);
        }
        return letterRusVDrawable;
      case LETTER_RUS_G:
        if (letterRusGDrawable == null) {
          letterRusGDrawable = getBitmapDrawable(R.drawable.letter_rus_g);
        }
        return letterRusGDrawable;
      case LETTER_RUS_D:
        if (letterRusDDrawable == null) {
          letterRusDDrawable = getBitmapDrawable(R.drawable.letter_rus_d);
        }
        return letterRusDDrawable;
      case LETTER_RUS_E:
        if (letterRusEDrawable == null) {
          letterRusEDrawable = getBitmapDrawable(R.drawable.letter_rus_e);
        }
        return letterRusEDrawable;
      case LETTER_RUS_EO:
        if (letterRusEODrawable == null) {
          letterRusEODrawable = getBitmapDrawable(R.drawable.letter_rus_eo);
        }
        return letterRusEODrawable;
      case LETTER_RUS_JE:
        if (letterRusJEDrawable == null) {
          letterRusJEDrawable = getBitmapDrawable(R.drawable.letter_rus_je);
        }
        return letterRusJEDrawable;
      case LETTER_RUS_Z:
        if (letterRusZDrawable == null) {
          letterRusZDrawable = getBitmapDrawable(R.drawable.letter_rus_z);
        }
        return letterRusZDrawable;
      case LETTER_RUS_I:
        if (letterRusIDrawable == null) {
          letterRusIDrawable = getBitmapDrawable(R.drawable.letter_rus_i);
        }
        return letterRusIDrawable;
      case LETTER_RUS_IK:
        if (letterRusIKDrawable == null) {
          letterRusIKDrawable = getBitmapDrawable(R.drawable.letter_rus_ik);
        }
        return letterRusIKDrawable;
      case LETTER_RUS_K:
        if (letterRusKDrawable == null) {
          letterRusKDrawable = getBitmapDrawable(R.drawable.letter_rus_k);
        }
        return letterRusKDrawable;
      case LETTER_RUS_L:
        if (letterRusLDrawable == null) {
          letterRusLDrawable = getBitmapDrawable(R.drawable.letter_rus_l);
        }
        return letterRusLDrawable;
      case LETTER_RUS_M:
        if (letterRusMDrawable == null) {
          letterRusMDrawable = getBitmapDrawable(R.drawable.letter_rus_m);
        }
        return letterRusMDrawable;
      case LETTER_RUS_N:
        if (letterRusNDrawable == null) {
          letterRusNDrawable = getBitmapDrawable(R.drawable.letter_rus_n);
        }
        return letterRusNDrawable;
      case LETTER_RUS_O:
        if (letterRusODrawable == null) {
          letterRusODrawable = getBitmapDrawable(R.drawable.letter_rus_o);
        }
        return letterRusODrawable;
      case LETTER_RUS_P:
        if (letterRusPDrawable == null) {
          letterRusPDrawable = getBitmapDrawable(R.drawable.letter_rus_p);
        }
        return letterRusPDrawable;
      case LETTER_RUS_R:
        if (letterRusRDrawable == null) {
          letterRusRDrawable = getBitmapDrawable(R.drawable.letter_rus_r);
        }
        return letterRusRDrawable;
      case LETTER_RUS_S:
        if (letterRusSDrawable == null) {
          letterRusSDrawable = getBitmapDrawable(R.drawable.letter_rus_s);
        }
        return letterRusSDrawable;
      case LETTER_RUS_T:
        if (letterRusTDrawable == null) {
          letterRusTDrawable = getBitmapDrawable(R.drawable.letter_rus_t);
        }
        return letterRusTDrawable;
      case LETTER_RUS_U:
        if (letterRusUDrawable == null) {
          letterRusUDrawable = getBitmapDrawable(R.drawable.letter_rus_u);
        }
        return letterRusUDrawable;
      case LETTER_RUS_F:
        if (letterRusFDrawable == null) {
          letterRusFDrawable = getBitmapDrawable(R.drawable.letter_rus_f);
        }
        return letterRusFDrawable;
      case LETTER_RUS_HA:
        if (letterRusHADrawable == null) {
          letterRusHADrawable = getBitmapDrawable(R.drawable.letter_rus_ha);
        }
        return letterRusHADrawable;
      case LETTER_RUS_C:
        if (letterRusCDrawable == null) {
          letterRusCDrawable = getBitmapDrawable(R.drawable.letter_rus_c);
        }
        return letterRusCDrawable;
      case LETTER_RUS_CHE:
        if (letterRusCHEDrawable == null) {
          letterRusCHEDrawable = getBitmapDrawable(R.drawable.letter_rus_che);
        }
        return letterRusCHEDrawable;
      case LETTER_RUS_SHA:
        if (letterRusSHADrawable == null) {
          letterRusSHADrawable = getBitmapDrawable(R.drawable.letter_rus_sha);
        }
        return letterRusSHADrawable;
      case LETTER_RUS_SCHA:
        if (letterRusSCHADrawable == null) {
          letterRusSCHADrawable = getBitmapDrawable(R.drawable.letter_rus_scha);
        }
        return letterRusSCHADrawable;
      case LETTER_RUS_MZ:
        if (letterRusMZDrawable == null) {
          letterRusMZDrawable = getBitmapDrawable(R.drawable.letter_rus_mz);
        }
        return letterRusMZDrawable;
      case LETTER_RUS_SS:
        if (letterRusSSDrawable == null) {
          letterRusSSDrawable = getBitmapDrawable(R.drawable.letter_rus_ss);
        }
        return letterRusSSDrawable;
      case LETTER_RUS_TZ:
        if (letterRusTZDrawable == null) {
          letterRusTZDrawable = getBitmapDrawable(R.drawable.letter_rus_tz);
        }
        return letterRusTZDrawable;
      case LETTER_RUS_EE:
        if (letterRusEEDrawable == null) {
          letterRusEEDrawable = getBitmapDrawable(R.drawable.letter_rus_ee);
        }
        return letterRusEEDrawable;
      case LETTER_RUS_IU:
        if (letterRusIUDrawable == null) {
          letterRusIUDrawable = getBitmapDrawable(R.drawable.letter_rus_iu);
        }
        return letterRusIUDrawable;
      case LETTER_RUS_IA:
        if (letterRusIADrawable == null) {
          letterRusIADrawable = getBitmapDrawable(R.drawable.letter_rus_ia);
        }
        return letterRusIADrawable;
      // Reached by any BallType value that has no case above; the exception carries no message.
      default:
        throw new IllegalArgumentException();
    }
  }

  /**
   * Returns the cached drawable for a resource id, decoding it on a miss. A miss is detected by
   * get returning null, so an id whose preload failed twice is simply tried again here. Example:
   * with widthPixels 1080, a letter tile decodes at 180 by 180, and after an OutOfMemoryError it
   * decodes at 90 by 90.
   */
  public final BitmapDrawable getBitmapDrawable(int id) {
    if (bitmapCache.get(id) == null) {
      try {
        bitmapCache.put(id, new BitmapDrawable(ObbevelActivity.decodeScaledBitmap(context
            .getResources(), id, scaledWidth(id), scaledHeight(id))));
      } catch (OutOfMemoryError e) {
        // retry at half size after freeing memory
        System.gc();
        // A second OutOfMemoryError here is not caught. It reaches the caller with nothing stored,
        // so the next call for this id starts again at full size.
        bitmapCache.put(id, new BitmapDrawable(ObbevelActivity.decodeScaledBitmap(context
            .getResources(), id, scaledWidth(id) / 2,
            scaledHeight(id) / 2)));
      }
    }
    // The value is read back from the map rather than kept from the put, so the hit and miss paths
    // share one return. The cast holds because only BitmapDrawable values are stored.
    return (BitmapDrawable) bitmapCache.get(id);
  }

  /**
   * Decodes every tile id returned by LetterGenerator.getTileResources into bitmapCache,
   * overwriting any entry with the same id. Each id gets a full-size attempt and, on
   * OutOfMemoryError, one half-size attempt. If both attempts fail, the id is left out and
   * getBitmapDrawable decodes it lazily later. An Exception at any step is printed and stops the
   * loop, leaving the remaining ids to lazy loading. Errors other than OutOfMemoryError are not
   * caught here.
   */
  private void preloadBitmaps() {

    try {

      int[] res = LetterGenerator.getTileResources();
      // The length is read once; an empty array leaves the cache unchanged.
      int len = res.length;

      for (int i = 0; i < len; i++) {
        int id = res[i];
        try {
          bitmapCache.put(id, new BitmapDrawable(ObbevelActivity.decodeScaledBitmap(context
              .getResources(), id, scaledWidth(id), scaledHeight(id))));
        } catch (OutOfMemoryError e) {
          // The failure is logged to stderr before garbage collection and the half-size retry.
          System.err.print("err=" + e);
          System.gc();
          // A second OutOfMemoryError is swallowed so that one tile that cannot be decoded does
          // not stop the rest of the preload.
          try {
            bitmapCache.put(id, new BitmapDrawable(ObbevelActivity.decodeScaledBitmap(context
                .getResources(), id, scaledWidth(id) / 2,
                scaledHeight(id) / 2)));
          } catch (OutOfMemoryError ex) {
          }
        }
      }

    } catch (Exception e) {
      // The exception is printed rather than rethrown, so an Exception during the preload does not
      // escape the constructor.
      e.printStackTrace();

    }

  }

  /**
   * Passes each cached drawable to ObbevelActivity.recycleDrawable, then removes all entries. The
   * per-type fields used by getPieceDrawable are not reset, so any drawable they already hold
   * stays referenced after this runs.
   */
  private void clearBitmapCache() {
    // The raw map's entry set is viewed as Integer-to-Drawable entries. This is an unchecked view
    // and holds only because every put uses an int id and a BitmapDrawable value.
    Set<Map.Entry<Integer, Drawable>> entries = bitmapCache.entrySet();
    for (Map.Entry<Integer, Drawable> entry : entries) {
      ObbevelActivity.recycleDrawable(entry.getValue());
    }
    bitmapCache.clear();
  }

  /**
   * Target decode width for a resource: half the screen width for the background, a fixed 720
   * pixels for either label, and a sixth of the screen width for everything else, including every
   * tile. Integer division truncates; for example, a width of 1080 gives 540 for the background
   * and 180 for a tile, and a width of 1000 gives 166 for a tile.
   */
  private int scaledWidth(int id) {
    int w = 0;
    switch (id) {
      case R.drawable.background:
        w = displayMetrics.widthPixels / 2;
        break;
      case R.drawable.label_ru:
      case R.drawable.label_eng:
        // This width is fixed regardless of screen size, unlike every other width here.
        w = 720;
        break;
      default:
        w = displayMetrics.widthPixels / 6;
    }
    return w;
  }

  /**
   * Target decode height: half the screen height for the background, the full screen height for
   * either label, and otherwise a sixth of the screen width rather than its height, so default
   * images come out square. For a 1080 by 1920 screen, this gives 960 for the background, 1920 for
   * a label and 180 for a tile.
   */
  private int scaledHeight(int id) {
    int h = 0;
    switch (id) {
      case R.drawable.background:
        h = displayMetrics.heightPixels / 2;
        break;
      case R.drawable.label_ru:
        h = displayMetrics.heightPixels;
        break;
      case R.drawable.label_eng:
        h = displayMetrics.heightPixels;
        break;
      default:
        // This is the same expression as the default in scaledWidth, so the half-size retries also
        // stay square, for example 90 by 90.
        h = displayMetrics.widthPixels / 6;
    }
    return h;
  }
}
