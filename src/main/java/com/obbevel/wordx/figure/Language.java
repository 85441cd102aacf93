/*
 * The two languages LetterGenerator can pick from the device locale.
 */
package com.obbevel.wordx.figure;

public enum Language {
    ENGLISH,
    RUSSIAN;

}
