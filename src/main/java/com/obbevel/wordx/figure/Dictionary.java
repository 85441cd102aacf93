/*
 * Keeps a word list in memory for fast membership tests. load reads one word per line from a raw
 * Android resource into words and fills prefixes. isWord and isPrefix busy-wait until a load
 * finishes, and clear resets the flag, so lookups made during a reload wait.
 */
package com.obbevel.wordx.figure;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;

public final class Dictionary {

    public static HashSet words;
    public static HashSet prefixes;
    private static volatile boolean loaded = false;

    static {
        words = new HashSet(45000);
        prefixes = new HashSet(130000);
    }

    public Dictionary() {
    }

    public static boolean isWord(String word) {
        while (!loaded) ;
        return words.contains(word);
    }

    public static boolean isPrefix(String prefix) {
        while (!loaded) ;
        return prefixes.contains(prefix);
    }

    public static void load(Context context) {
        clear();
        try {
            InputStream is = context.getResources().openRawResource(LetterGenerator.getRawResource());
            BufferedReader br = new BufferedReader(new InputStreamReader(is), 300000);
            do {
                String line = br.readLine();
                if (line == null) {
                    is.close();
                    break;
                }
                // A word of length n adds its n-1 proper prefixes; "cat" adds "c" and "ca" but not
                // "cat".
                for (int i = 1; i < line.length(); i++)
                    prefixes.add(line.substring(0, i));
                words.add(line);
            } while (true);
        } catch (Exception e) {
            System.err.println((new StringBuilder("Error: ")).append(e.getMessage()).toString());
        }
        // This is set even after a read error, so waiting lookups resume with whatever was read.
        loaded = true;
    }

    public static void clear() {
        loaded = false;
        words.clear();
        prefixes.clear();
        Runtime.getRuntime().gc();
    }
}
