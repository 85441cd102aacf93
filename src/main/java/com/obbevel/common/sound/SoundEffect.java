package com.obbevel.common.sound;

/**
 * The game's sound effects. {@link SoundController#play(int)} takes the ordinal, so the order
 * matters: 1 is a swap or a removed word, 2 a drop, 3 a combo.
 */
public enum SoundEffect {
    /**
     * Appending keeps the existing ordinals. Inserting or reordering changes which sound each
     * play(int) call picks.
     */
    TOUCH, SWAP, DROP, COMBO, GAME_OVER
}
