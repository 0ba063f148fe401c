/*
 * Sets up an offline skirmish on the event thread, finds the player's canvas in Noob's window and
 * the other player's canvas, and moves units with simulated clicks. Moves from the opponent's
 * window and out of reach must leave the units grid unchanged. A move in reach must move the
 * player's unit and keep it the player's. Clicks past the map's last column must move nothing, and
 * the canvas must still paint.
 */
package com.veldaZo.offlineskirmish;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldaZo.Windows;
import com.veldaZo.assets.Unit;
import com.veldaZo.program.GameOptions;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class OfflineSkirmishTest
{
    @Test
    void onlyThePlayerMovesItsUnitAndOnlyIntoReach() throws Exception
    {
        GameOptions.makeAssetManager();
        GameOptions.getAssetManager().preloadAssets();
        // The one-element array lets the lambda hand the state back out of the event thread.
        OfflineSkirmishState[] state = new OfflineSkirmishState[1];
        SwingUtilities.invokeAndWait(() -> state[0] = OfflineSkirmish.setupSkirmish());
        GameCanvas player = Windows.component(Windows.find("Game Window for: Noob", 1000),
                GameCanvas.class);
        GameCanvas opponent = null;
        // Any game window other than Noob's is taken as the opponent's. If there are several, the
        // last one found wins.
        for (Frame frame : Frame.getFrames())
        {
            if (frame.getTitle().startsWith("Game Window for: ") && !frame.getTitle().endsWith(": Noob"))
            {
                opponent = Windows.component(frame, GameCanvas.class);
            }
        }

        // The unit on (3,5) must not answer to the opponent's clicks.
        move(opponent, 3, 5, 3, 4);
        // (3,1) is four rows up and must be out of reach. (3,4), one row up, is in reach below.
        move(player, 3, 5, 3, 1);
        Unit[][] units = state[0].getUnits();
        assertNotNull(units[3][5]);
        assertNull(units[3][4]);
        assertNull(units[3][1]);

        move(player, 3, 5, 3, 4);
        units = state[0].getUnits();
        assertNull(units[3][5]);
        assertNotNull(units[3][4]);
        // A new OfflinePlayer with the same name and colour is expected to count as the owner.
        assertTrue(units[3][4].isMine(new OfflinePlayer("Noob", new Color(0, 0, 255))));

        // column 8 lies just past the map, in a window enlarged by the player
        move(player, 3, 4, 8, 4);
        // Column 8 is clicked at pixel x = 8 * 32 + 16 = 272.
        Windows.click(player, 8, 4, MouseEvent.BUTTON1);
        // Painting into a 400 by 400 offscreen image must not throw after the click past the map.
        SwingUtilities.invokeAndWait(() -> player.paint(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB).getGraphics()));
        assertNotNull(state[0].getUnits()[3][4]);
    }

    /**
     * Selects the unit on one tile with a left click and asks for its move with a right click.
     */
    private static void move(GameCanvas canvas, int fromX, int fromY, int toX, int toY) throws Exception
    {
        Windows.click(canvas, fromX, fromY, MouseEvent.BUTTON1);
        Windows.click(canvas, toX, toY, MouseEvent.BUTTON3);
    }
}
