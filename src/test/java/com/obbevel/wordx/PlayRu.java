package com.obbevel.wordx;

import org.robolectric.annotation.Config;

/** The README's start in Russian: the same play on the same screen, with the ru-rRU locale. */
@Config(qualifiers = "+ru-rRU")
public class PlayRu extends Play {
}
