/*
 * Picks a language from the default locale's country and, for it, supplies random letters, a raw
 * resource, a label drawable and a set of tile drawables. randomLetter draws by weight, each
 * weight derived from TileScoring.tileScore, and caches each language's total weight in a static
 * field the first time that language is drawn. Every public method tests the locale again, so each
 * call follows the locale at that moment while the cached totals stay per language.
 */
package com.obbevel.wordx.figure;

import com.obbevel.common.game.BallType;
import com.obbevel.wordx.R;

import java.util.Locale;

public final class LetterGenerator {
    /**
     * Sums of letter weights per language; 0 means not yet computed, and the first draw in that
     * language fills the sum and keeps it for later draws.
     */
    private static int russianTotalWeight = 0;
    private static int englishTotalWeight = 0;
    /**
     * Seven shared drawables, the 26 drawables letter_a to letter_z and shadow; getTileResources
     * hands out this array itself, not a copy.
     */
    static int[] englishTiles = {
        R.drawable.background, R.drawable.ball_0, R.drawable.border_orange, R.drawable.label_eng, R.drawable.undo,
        R.drawable.trans, R.drawable.block, R.drawable.letter_a, R.drawable.letter_b, R.drawable.letter_c, R.drawable.letter_d,
        R.drawable.letter_e, R.drawable.letter_f, R.drawable.letter_g, R.drawable.letter_h, R.drawable.letter_i, R.drawable.letter_j,
        R.drawable.letter_k, R.drawable.letter_l, R.drawable.letter_m, R.drawable.letter_n, R.drawable.letter_o, R.drawable.letter_p,
        R.drawable.letter_q, R.drawable.letter_r, R.drawable.letter_s, R.drawable.letter_t, R.drawable.letter_u, R.drawable.letter_v,
        R.drawable.letter_w, R.drawable.letter_x, R.drawable.letter_y, R.drawable.letter_z, R.drawable.shadow
    };

    /**
     * Russian counterpart: the shared drawables in a different order with label_ru, the letter_rus
     * drawables sorted by file name, and shadow.
     */
    static int[] russianTiles = {
        R.drawable.background, R.drawable.border_orange, R.drawable.ball_0, R.drawable.label_ru, R.drawable.block, R.drawable.undo,
        R.drawable.trans, R.drawable.letter_rus_a, R.drawable.letter_rus_b, R.drawable.letter_rus_c, R.drawable.letter_rus_che,
        R.drawable.letter_rus_d, R.drawable.letter_rus_e, R.drawable.letter_rus_ee, R.drawable.letter_rus_eo, R.drawable.letter_rus_f,
        R.drawable.letter_rus_g, R.drawable.letter_rus_ha, R.drawable.letter_rus_i, R.drawable.letter_rus_ia, R.drawable.letter_rus_ik,
        R.drawable.letter_rus_iu, R.drawable.letter_rus_je, R.drawable.letter_rus_k, R.drawable.letter_rus_l, R.drawable.letter_rus_m,
        R.drawable.letter_rus_mz, R.drawable.letter_rus_n, R.drawable.letter_rus_o, R.drawable.letter_rus_p, R.drawable.letter_rus_r,
        R.drawable.letter_rus_s, R.drawable.letter_rus_scha, R.drawable.letter_rus_sha, R.drawable.letter_rus_ss, R.drawable.letter_rus_t,
        R.drawable.letter_rus_tz, R.drawable.letter_rus_u, R.drawable.letter_rus_v, R.drawable.letter_rus_z, R.drawable.shadow
    };

    // weighted draw: each letter weighs 14 minus its score, so low-scoring letters come up more often
    public static BallType randomLetter() {
        final Language language = detectLanguage();
        switch (language) {
            case ENGLISH:
            // default shares the English branch, so any language other than RUSSIAN draws English
            // letters.
            default:
                // The sum runs over indexes 0 to 25, the same range the draw loop below walks, so
                // the total matches the last running count.
                if (englishTotalWeight == 0) {
                    for (int i = 0; i < 26; ++i) {
                        englishTotalWeight += 14 - TileScoring.tileScore(englishLetter(i), true);
                    }
                }

                // Value in 0..total-1. With weights 13 and 10, total 23: r=0..12 gives the first
                // letter and r=13..22 the second.
                int randomNumber = (int) (Math.random() * englishTotalWeight);
                int count = 0;
                // Walks the letters in index order, adding each weight until the running count
                // passes randomNumber, so letter i is chosen for every r in its own slice of the
                // range.
                for (int i = 0; i < 26; ++i) {
                    count += 14 - TileScoring.tileScore(englishLetter(i), true);
                    if (randomNumber < count) {
                        return englishLetter(i);
                    }
                }

                // Fallback after the loop; when every weight is positive, the loop already returns
                // for each value below the total.
                return BallType.LETTER_A;
            case RUSSIAN:
                if (russianTotalWeight == 0) {
                    for (int i = 0; i < 32; ++i) {
                        russianTotalWeight += 14 - TileScoring.tileScore(russianLetter(i), true);
                    }
                }
                // randomNumber and count were declared in the English case and are reused here,
                // since all cases of a switch share one scope.
                randomNumber = (int) (Math.random() * russianTotalWeight);
                count = 0;
                for (int i = 0; i < 32; ++i) {
                    count += 14 - TileScoring.tileScore(russianLetter(i), true);
                    if (randomNumber < count) {
                        return russianLetter(i);
                    }
                }

                return BallType.LETTER_RUS_A;
        }
    }

    public static int getRawResource() {
        final Language language = detectLanguage();
        switch (language) {
            case ENGLISH:
            default:
                return R.raw.eng;
            case RUSSIAN:
                return R.raw.rus;
        }
    }

    public static int getLabelResource() {
        final Language language = detectLanguage();
        switch (language) {
            case ENGLISH:
            default:
                return R.drawable.label_eng;
            case RUSSIAN:
                return R.drawable.label_ru;
        }
    }

    /**
     * Compares the default locale's country code, not its language code, with "ru" ignoring case;
     * any other country maps to ENGLISH.
     */
    private static Language detectLanguage() {
        if ("ru".equalsIgnoreCase(Locale.getDefault().getCountry()))
            return Language.RUSSIAN;
        else
            return Language.ENGLISH;
    }

    /**
     * Uses the same country test as detectLanguage, so the code returned matches the language the
     * other methods pick under the same locale.
     */
    public static String getLanguageCode() {
        if ("ru".equalsIgnoreCase(Locale.getDefault().getCountry()))
            return "ru";
        else
            return "en";
    }

    /**
     * Maps indexes 0 to 25 to LETTER_A through LETTER_Z in alphabet order, and any other index to
     * LETTER_A; for example, index 4 gives LETTER_E.
     */
    private static BallType englishLetter(int index) {
        return index == 0 ? BallType.LETTER_A : index == 1 ? BallType.LETTER_B : index == 2 ? BallType.LETTER_C : index == 3 ? BallType.LETTER_D : index == 4 ? BallType.LETTER_E : index == 5 ? BallType.LETTER_F : index == 6 ? BallType.LETTER_G : index == 7 ? BallType.LETTER_H : index == 8 ? BallType.LETTER_I : index == 9 ? BallType.LETTER_J : index == 10 ? BallType.LETTER_K : index == 11 ? BallType.LETTER_L : index == 12 ? BallType.LETTER_M : index == 13 ? BallType.LETTER_N : index == 14 ? BallType.LETTER_O : index == 15 ? BallType.LETTER_P : index == 16 ? BallType.LETTER_Q : index == 17 ? BallType.LETTER_R : index == 18 ? BallType.LETTER_S : index == 19 ? BallType.LETTER_T : index == 20 ? BallType.LETTER_U : index == 21 ? BallType.LETTER_V : index == 22 ? BallType.LETTER_W : index == 23 ? BallType.LETTER_X : index == 24 ? BallType.LETTER_Y : index == 25 ? BallType.LETTER_Z : BallType.LETTER_A;
    }

    /**
     * Maps 0 to 31 to the Russian letter types in the order listed, which is not the order of
     * russianTiles, and any other value to LETTER_RUS_A; for example, pos 2 gives LETTER_RUS_V.
     */
    private static BallType russianLetter(int pos) {
        return pos == 0 ? BallType.LETTER_RUS_A : pos == 1 ? BallType.LETTER_RUS_B : pos == 2 ? BallType.LETTER_RUS_V : pos == 3 ? BallType.LETTER_RUS_G : pos == 4 ? BallType.LETTER_RUS_D : pos == 5 ? BallType.LETTER_RUS_E : pos == 6 ? BallType.LETTER_RUS_IA : pos == 7 ? BallType.LETTER_RUS_JE : pos == 8 ? BallType.LETTER_RUS_Z : pos == 9 ? BallType.LETTER_RUS_I : pos == 10 ? BallType.LETTER_RUS_IK : pos == 11 ? BallType.LETTER_RUS_K : pos == 12 ? BallType.LETTER_RUS_L : pos == 13 ? BallType.LETTER_RUS_M : pos == 14 ? BallType.LETTER_RUS_N : pos == 15 ? BallType.LETTER_RUS_O : pos == 16 ? BallType.LETTER_RUS_P : pos == 17 ? BallType.LETTER_RUS_R : pos == 18 ? BallType.LETTER_RUS_S : pos == 19 ? BallType.LETTER_RUS_T : pos == 20 ? BallType.LETTER_RUS_U : pos == 21 ? BallType.LETTER_RUS_F : pos == 22 ? BallType.LETTER_RUS_HA : pos == 23 ? BallType.LETTER_RUS_C : pos == 24 ? BallType.LETTER_RUS_CHE : pos == 25 ? BallType.LETTER_RUS_SHA :
                pos == 26 ? BallType.LETTER_RUS_SCHA : pos == 27 ? BallType.LETTER_RUS_MZ : pos == 28 ? BallType.LETTER_RUS_SS : pos == 29 ? BallType.LETTER_RUS_TZ : pos == 30 ? BallType.LETTER_RUS_EE : pos == 31 ? BallType.LETTER_RUS_IU : BallType.LETTER_RUS_A;
    }

    /**
     * Returns the shared static array, so any change a caller makes to it is seen by every later
     * caller.
     */
    public static int[] getTileResources() {
        final Language language = detectLanguage();
        switch (language) {
            case ENGLISH:
            default:
                return englishTiles;
            case RUSSIAN:
                return russianTiles;
        }
    }
}
