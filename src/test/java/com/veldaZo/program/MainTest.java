/*
 * Starts the program once through Main.main and drives its GameNameHere menu window, which all the
 * tests share. It checks that the program opens with every shipped asset loaded and no Content
 * Error. It also checks that Offline opens the offline game window and that the Content Viewer
 * shows a chosen unit's fields. Finally, an exception thrown on the event thread must open an
 * Error window whose text names this test class.
 */
package com.veldaZo.program;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldaZo.Windows;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MainTest
{
    @BeforeAll
    static void start()
    {
        // Windows opened here stay open between tests, so each test finds the same menu.
        Main.main(new String[0]);
    }

    @Test
    void startsWithEveryShippedAssetAndNoContentError() throws Exception
    {
        assertNotNull(Windows.find("GameNameHere", 1000));
        // Waits only 500 ms, long enough for an error window opened during startup to be showing.
        assertNull(Windows.find("Content Error", 500));
        String[][] groups = { { "units", "Units" }, { "weapons", "Weapons" },
                { "armortypes", "Armor" }, { "terrains", "Terrain" } };
        for (String[] group : groups)
        {
            // The number of files in each shipped folder must equal the number of names listed for
            // that group.
            assertEquals(new File("Assets/Items/" + group[1]).list().length,
                    GameOptions.getAssetManager().listAssetGroup(group[0]).split(",").length, group[0]);
        }
    }

    @Test
    void offlineButtonStartsTheOfflineSkirmish() throws Exception
    {
        JFrame menu = Windows.find("GameNameHere", 1000);
        SwingUtilities.invokeAndWait(() -> Windows.button(menu, "Offline").doClick());
        assertNotNull(Windows.find("Game Window for: Noob", 1000));
    }

    @Test
    void contentViewerShowsTheChosenAsset() throws Exception
    {
        JFrame menu = Windows.find("GameNameHere", 1000);
        SwingUtilities.invokeAndWait(() -> Windows.button(menu, "Content Viewer").doClick());
        JFrame viewer = Windows.find("Content Manager", 1000);
        // lists[0] holds the groups and lists[1] the assets, in the depth-first order that
        // Windows.all returns.
        JList<?>[] lists = Windows.all(viewer).stream().filter(JList.class::isInstance).toArray(JList[]::new);
        // Every selection and click runs in one step on the event thread, in the order the viewer
        // needs.
        SwingUtilities.invokeAndWait(() ->
        {
            lists[0].setSelectedValue("units", false);
            Windows.button(viewer, "Select Asset Group").doClick();
            lists[1].setSelectedValue("Jeep", false);
            Windows.button(viewer, "Select Asset").doClick();
        });
        // The field name and its value come out as consecutive lines, because text() puts each
        // label and text field on its own line.
        assertTrue(Windows.text(viewer.getContentPane()).contains("unitName\nJeep\n"));
    }

    @Test
    void exceptionOnTheEventThreadOpensTheErrorWindow() throws Exception
    {
        SwingUtilities.invokeLater(() ->
        {
            // The stack trace of this exception includes a frame in MainTest, which is the text
            // checked below.
            throw new IllegalStateException("thrown on the event thread");
        });
        assertTrue(Windows.readAndClose("Error", 5000).contains("com.veldaZo.program.MainTest"));
    }
}
