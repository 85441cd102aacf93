/*
 * Turns letter tiles into text and points for a word game. letterText maps each Latin or Cyrillic
 * letter type to its lowercase one-character string. tileScore looks up a letter's point value,
 * optionally raised by a flat bonus. wordScore adds up the base values of a tile list and then
 * scales the total by a factor chosen from the word's length. All three methods are static and
 * keep no state, so they can be called in any order.
 */
package com.obbevel.wordx.figure;

import com.obbevel.common.game.BallType;
import com.obbevel.common.game.Tile;

import java.util.ArrayList;

public final class TileScoring {

    /**
     * Returns a one-character lowercase string: the Latin types give a to z and the Russian types
     * give the matching Cyrillic letter, so strings from several tiles can be concatenated into a
     * word.
     */
    public static String letterText(BallType b)
    {
        String text = "a";
        switch(b)
        {
        case LETTER_A:
            text = "a";
            break;
        case LETTER_B:
            text = "b";
            break;
        case LETTER_C:
            text = "c";
            break;
        case LETTER_D:
            text = "d";
            break;
        case LETTER_E:
            text = "e";
            break;
        case LETTER_F:
            text = "f";
            break;
        case LETTER_G:
            text = "g";
            break;
        case LETTER_H:
            text = "h";
            break;
        case LETTER_I:
            text = "i";
            break;
        case LETTER_J:
            text = "j";
            break;
        case LETTER_K:
            text = "k";
            break;
        case LETTER_L:
            text = "l";
            break;
        case LETTER_M:
            text = "m";
            break;
        case LETTER_N:
            text = "n";
            break;
        case LETTER_O:
            text = "o";
            break;
        case LETTER_P:
            text = "p";
            break;
        case LETTER_Q:
            text = "q";
            break;
        case LETTER_R:
            text = "r";
            break;
        case LETTER_S:
            text = "s";
            break;
        case LETTER_T:
            text = "t";
            break;
        case LETTER_U:
            text = "u";
            break;
        case LETTER_V:
            text = "v";
            break;
        case LETTER_W:
            text = "w";
            break;
        case LETTER_X:
            text = "x";
            break;
        case LETTER_Y:
            text = "y";
            break;
        case LETTER_Z:
            text = "z";
            break;
        case LETTER_RUS_A:
            text = "а";
            break;
        case LETTER_RUS_B:
            text = "б";
            break;
        case LETTER_RUS_V:
            text = "в";
            break;
        case LETTER_RUS_G:
            text = "г";
            break;
        case LETTER_RUS_D:
            text = "д";
            break;
        case LETTER_RUS_E:
            text = "е";
            break;
        case LETTER_RUS_JE:
            text = "ж";
            break;
        case LETTER_RUS_Z:
            text = "з";
            break;
        case LETTER_RUS_I:
            text = "и";
            break;
        case LETTER_RUS_IK:
            text = "й";
            break;
        case LETTER_RUS_K:
            text = "к";
            break;
        case LETTER_RUS_L:
            text = "л";
            break;
        case LETTER_RUS_M:
            text = "м";
            break;
        case LETTER_RUS_N:
            text = "н";
            break;
        case LETTER_RUS_O:
            text = "о";
            break;
        case LETTER_RUS_P:
            text = "п";
            break;
        case LETTER_RUS_R:
            text = "р";
            break;
        case LETTER_RUS_S:
            text = "с";
            break;
        case LETTER_RUS_T:
            text = "т";
            break;
        case LETTER_RUS_U:
            text = "у";
            break;
        case LETTER_RUS_F:
            text = "ф";
            break;
        case LETTER_RUS_HA:
            text = "х";
            break;
        case LETTER_RUS_C:
            text = "ц";
            break;
        case LETTER_RUS_CHE:
            text = "ч";
            break;
        case LETTER_RUS_SHA:
            text = "ш";
            break;
        case LETTER_RUS_SCHA:
            text = "щ";
            break;
        case LETTER_RUS_MZ:
            text = "ь";
            break;
        case LETTER_RUS_SS:
            text = "ы";
            break;
        case LETTER_RUS_TZ:
            text = "ъ";
            break;
        case LETTER_RUS_EE:
            text = "э";
            break;
        case LETTER_RUS_IU:
            text = "ю";
            break;
        case LETTER_RUS_IA:
            text = "я";
            break;
        // A type without a case, such as a non-letter ball, falls back to "a" rather than failing,
        // so the caller gets the same text as for a real A tile.
        default:
            text = "a";
            break;
        }
        return text;
    }


    /**
     * Adds up the base value of every tile with the bonus flag forced off. It then applies a
     * length multiplier only when multiply is set and there are at least three tiles; an empty
     * list gives 0.
     */
    public static int wordScore(ArrayList<Tile> tiles, boolean multiply)
    {
        int sum = 0;
        // Each tile's type goes through tileScore, so a type that tileScore has no case for adds
        // nothing to the sum.
        for (Tile ball : tiles)
            sum += tileScore(ball.getType(), false);
        // Three or four tiles double the sum, five or six triple it, and seven or more quadruple
        // it. For example c, a, t, s scores 3+1+1+1 = 6, doubled to 12, while a two-tile word
        // keeps its plain sum.
        if (multiply && tiles.size() > 2)
        {
            if (tiles.size() < 5)
                sum *= 2;
            else if (tiles.size() >= 5 && tiles.size() < 7)
                sum *= 3;
            else
                sum *= 4;
        }

        return sum;
    }
    

    /**
     * With withBonus true, bonus-carrying letters gain 3; for example B scores 3 normally and 6 with
     * the flag. Types without a case, including the Cyrillic soft sign and non-letter types, score
     * 0.
     */
    public static int tileScore(BallType letter, boolean withBonus)
    {
    	// most consonants get 3 extra points when the flag is set; vowels and a few letters have fixed values
    	int bonus = withBonus ? 3 : 0;
    	// This starts at 0 and stays 0 for any type that matches no case below, since the switch
    	// has no default.
    	int points = 0;
    	switch(letter)
    	{
    	// Latin vowels score a flat 1 and ignore the bonus, while consonants add the bonus to a
    	// base of 1 to 10, so Q or Z gives 10 without the flag and 13 with it.
    	case LETTER_A:
    		points = 1;
    		break;
    	case LETTER_B:
    		points = bonus + 3;
    		break;
    	case LETTER_C:
    		points = bonus + 3;
    		break;
    	case LETTER_D:
    		points = bonus + 2;
    		break;
    	case LETTER_E:
    		points = 1;
    		break;
    	case LETTER_F:
    		points = bonus + 4;
    		break;
    	case LETTER_G:
    		points = bonus + 2;
    		break;
    	case LETTER_H:
    		points = bonus + 4;
    		break;
    	case LETTER_I:
    		points = 1;
    		break;
    	case LETTER_J:
    		points = bonus + 8;
    		break;
    	case LETTER_K:
    		points = bonus + 5;
    		break;
    	case LETTER_L:
    		points = bonus + 1;
    		break;
    	case LETTER_M:
    		points = bonus + 3;
    		break;
    	case LETTER_N:
    		points = bonus + 1;
    		break;
    	case LETTER_O:
    		points = 1;
    		break;
    	case LETTER_P:
    		points = bonus + 3;
    		break;
    	case LETTER_Q:
    		points = bonus + 10;
    		break;
    	case LETTER_R:
    		points = bonus + 1;
    		break;
    	case LETTER_S:
    		points = bonus + 1;
    		break;
    	case LETTER_T:
    		points = bonus + 1;
    		break;
    	case LETTER_U:
    		points = 1;
    		break;
    	case LETTER_V:
    		points = bonus + 4;
    		break;
    	case LETTER_W:
    		points = bonus + 4;
    		break;
    	case LETTER_X:
    		points = bonus + 8;
    		break;
    	case LETTER_Y:
    		points = bonus + 4;
    		break;
    	case LETTER_Z:
    		points = bonus + 10;
    		break;

    	// The Cyrillic table follows the same scheme with its own base values; the vowels А, Е, И
    	// and О are a flat 1.
    	case LETTER_RUS_A:
    		points = 1;
    		break;
    	case LETTER_RUS_B:
    		points = bonus + 3;
    		break;
    	case LETTER_RUS_V:
    		points = bonus + 1;
    		break;
    	case LETTER_RUS_G:
    		points = bonus + 3;
    		break;
    	case LETTER_RUS_D:
    		points = bonus + 2;
    		break;
    	case LETTER_RUS_E:
    		points = 1;
    		break;
    	case LETTER_RUS_JE:
    		points = bonus + 5;
    		break;
    	case LETTER_RUS_Z:
    		points = bonus + 5;
    		break;
    	case LETTER_RUS_I:
    		points = 1;
    		break;
    	case LETTER_RUS_IK:
    		points = bonus + 4;
    		break;
    	case LETTER_RUS_K:
    		points = bonus + 2;
    		break;
    	case LETTER_RUS_L:
    		points = bonus + 2;
    		break;
    	case LETTER_RUS_M:
    		points = bonus + 2;
    		break;
    	case LETTER_RUS_N:
    		points = bonus + 1;
    		break;
    	case LETTER_RUS_O:
    		points = 1;
    		break;
    	case LETTER_RUS_P:
    		points = bonus + 2;
    		break;
    	case LETTER_RUS_R:
    		points = bonus + 2;
    		break;
    	case LETTER_RUS_S:
    		points = bonus + 1;
    		break;
    	case LETTER_RUS_T:
    		points = bonus + 1;
    		break;
    	// У is fixed at 2 instead of 1 and also ignores the bonus.
    	case LETTER_RUS_U:
    		points = 2;
    		break;
    	case LETTER_RUS_F:
    		points = bonus + 10;
    		break;
    	case LETTER_RUS_HA:
    		points = bonus + 5;
    		break;
    	case LETTER_RUS_C:
    		points = bonus + 5;
    		break;
    	case LETTER_RUS_CHE:
    		points = bonus + 5;
    		break;
    	case LETTER_RUS_SHA:
    		points = bonus + 8;
    		break;
    	case LETTER_RUS_SCHA:
    		points = bonus + 10;
    		break;
    	// Ы, Э and Ю are fixed at 8 and Я at 3 whatever withBonus says, so with the flag set Ы
    	// still scores 8 while Ш rises from 8 to 11.
    	case LETTER_RUS_SS:
    		points = 8;
    		break;
    	// Ъ takes the bonus like a consonant, scoring 10 without the flag or 13 with it.
    	case LETTER_RUS_TZ:
    		points = bonus + 10;
    		break;
    	case LETTER_RUS_EE:
    		points = 8;
    		break;
    	case LETTER_RUS_IU:
    		points = 8;
    		break;
    	case LETTER_RUS_IA:
    		points = 3;
    		break;
    	}
    	
    	return points;
    }

}
