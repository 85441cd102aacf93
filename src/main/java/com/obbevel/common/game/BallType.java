package com.obbevel.common.game;

/**
 * Every kind of piece a board cell can show: plain balls, shadow and transparent looks, bonuses
 * and the English and Russian letters.
 */
public enum BallType {
    /**
     * Order sets ordinal() and values(); inserting or moving a constant shifts every later
     * ordinal.
     */
    BALL_0, BALL_1, BALL_2, SHADOW, TRANS,
    BONUS_0, BONUS_1, BONUS_2, BONUS_3, BONUS_4,
    LETTER_A, LETTER_B, LETTER_C, LETTER_D, LETTER_E, LETTER_F, LETTER_G, LETTER_H, LETTER_I,
    LETTER_J, LETTER_K, LETTER_L, LETTER_M, LETTER_N, LETTER_O, LETTER_P, LETTER_Q, LETTER_R,
    LETTER_S, LETTER_T, LETTER_U, LETTER_V, LETTER_W, LETTER_X, LETTER_Y, LETTER_Z,
    LETTER_RUS_A, LETTER_RUS_B, LETTER_RUS_V, LETTER_RUS_G, LETTER_RUS_D, LETTER_RUS_E,
    LETTER_RUS_EO, LETTER_RUS_JE, LETTER_RUS_Z, LETTER_RUS_I, LETTER_RUS_IK, LETTER_RUS_K,
    LETTER_RUS_L, LETTER_RUS_M, LETTER_RUS_N, LETTER_RUS_O, LETTER_RUS_P, LETTER_RUS_R,
    LETTER_RUS_S, LETTER_RUS_T, LETTER_RUS_U, LETTER_RUS_F, LETTER_RUS_HA, LETTER_RUS_C,
    LETTER_RUS_CHE, LETTER_RUS_SHA, LETTER_RUS_SCHA, LETTER_RUS_TZ, LETTER_RUS_SS, LETTER_RUS_MZ,
    LETTER_RUS_EE, LETTER_RUS_IU, LETTER_RUS_IA;

    /**
     * The type whose toString() is the given name.
     */
    public static BallType fromName(String name) {
        // Matches name() exactly, e.g. "LETTER_A". An unknown name throws
        // IllegalArgumentException; null throws NullPointerException.
        return valueOf(name);
    }
}
