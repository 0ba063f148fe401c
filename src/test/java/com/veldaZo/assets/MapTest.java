/*
 * Captures System.out while map01 prints itself, restoring the console in finally even if printing
 * throws. It checks that eight lines came out and what the last line holds.
 */
package com.veldaZo.assets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.veldaZo.program.GameOptions;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MapTest
{
    @Test
    void printsEveryColumnWithEveryTile()
    {
        GameOptions.makeAssetManager();
        GameOptions.getAssetManager().preloadAssets();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(printed));
        try
        {
            new Map("map01").printMapToConsole();
        }
        finally
        {
            System.setOut(console);
        }

        // \R matches any line break, so the split works with both \n and \r\n endings.
        String[] lines = printed.toString().split("\\R");
        assertEquals(8, lines.length);
        // The expected last line holds eight tile names after its first bracket, one per column.
        assertEquals("[7][Plains][Plains][Plains][Plains][Forest][Plains][Plains][Plains]", lines[7]);
    }
}
