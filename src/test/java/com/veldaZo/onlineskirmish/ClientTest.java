/*
 * Starts the SkirmishServer program as a separate Java process and runs a Client against it.
 * Before each test, options.txt in the working directory is pointed at a free port, and afterwards
 * it is put back as it was. One test selects the Infantry at (0,0), moves it to (1,0) and polls
 * until the new state shows it there and (0,0) empty. The other has nothing listening and expects
 * only an alert, with no game window.
 */
package com.veldaZo.onlineskirmish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldaZo.Windows;
import com.veldaZo.program.GameOptions;

import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientTest
{
    private static final Path OPTIONS = Paths.get("options.txt");
    private byte[] playersOptions;
    private int port;

    @BeforeAll
    static void preload()
    {
        GameOptions.makeAssetManager();
        GameOptions.getAssetManager().preloadAssets();
    }

    /**
     * Points the client at a free port on this machine through the player's own options.txt.
     */
    @BeforeEach
    void pointAtFreePort() throws Exception
    {
        // null records that the player had no options.txt, so restoreOptions only deletes the
        // test's file.
        playersOptions = Files.exists(OPTIONS) ? Files.readAllBytes(OPTIONS) : null;
        try (ServerSocket free = new ServerSocket(0))
        {
            port = free.getLocalPort();
        }
        // Only the port is written. The host comes from the shipped defaults, which Client loads
        // before this file.
        Files.write(OPTIONS, ("serverPort=" + port + "\n").getBytes());
    }

    @AfterEach
    void restoreOptions() throws Exception
    {
        Files.delete(OPTIONS);
        if (playersOptions != null)
        {
            Files.write(OPTIONS, playersOptions);
        }
    }

    @Test
    void movesAUnitAndShowsTheNewState() throws Exception
    {
        // The source file is launched with this JVM's own java and given the port, the map and one
        // unit name. Error output is merged so the readLine below also sees failures.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/SkirmishServer.java", "" + port, "map01", "Infantry").redirectErrorStream(true)
                        .start();
        try
        {
            // Blocks until the server prints its first line, which comes after its socket is
            // bound. Without this wait, the client could try to connect before anything listens.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            // Built on the event thread, as the Client's timer and window also run there.
            SwingUtilities.invokeAndWait(() -> new Client());
            JFrame window = Windows.find("Online Skirmish", 10000);
            MapPanel map = Windows.component(window, MapPanel.class);
            // The first label found in the window is the unit information label.
            JLabel information = Windows.component(window, JLabel.class);

            // The only player gets its unit on the first free tile from the top-left corner,
            // (0,0).
            Windows.click(map, 0, 0, MouseEvent.BUTTON1);
            assertEquals("Infantry - Type: Infantry - HP: 10", information.getText());
            // With (0,0) selected, a right click on (1,0) asks for the move.
            Windows.click(map, 1, 0, MouseEvent.BUTTON3);
            Windows.click(map, 1, 0, MouseEvent.BUTTON1);
            // Polls for up to 100 tries, 100 ms apart, because the new state arrives
            // asynchronously.
            for (int tries = 0; tries < 100 && !information.getText().startsWith("Infantry"); tries++)
            {
                // the label shows the tile's unit once the new state has arrived
                Thread.sleep(100);
                Windows.click(map, 1, 0, MouseEvent.BUTTON1);
            }
            assertTrue(information.getText().startsWith("Infantry"));
            Windows.click(map, 0, 0, MouseEvent.BUTTON1);
            // After the move, (0,0) has no unit, so the label is cleared to "".
            assertEquals("", information.getText());
        }
        finally
        {
            // Destroying the process here ends the server even if an assertion failed.
            server.destroy();
        }
    }

    @Test
    void unreachableServerOnlySaysSo() throws Exception
    {
        // Nothing listens on the free port, so the connection fails.
        SwingUtilities.invokeAndWait(() -> new Client());
        assertTrue(Windows.readAndClose("Alert", 5000).contains("Could not reach the server"));
        // The constructor returned before starting its timer, so no game window can appear.
        assertNull(Windows.find("Online Skirmish", 500));
    }
}
