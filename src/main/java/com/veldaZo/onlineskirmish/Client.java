/*
 * Connects to the server named by the serverHost and serverPort settings, then checks every 100 ms
 * for received messages and draws each one as a map state. The first state creates the map, the
 * panel and the window. Every state rebuilds the units grid and the fog mask and hands them to the
 * panel. canMove, getUnitInformation and moveUnit index the grid from the latest state, so they
 * need at least one state to have arrived. moveUnit only sends a request, and the board changes
 * when the server's next state comes in.
 */
package com.veldaZo.onlineskirmish;

import com.veldaZo.assets.AssetManager;
import com.veldaZo.assets.Map;
import com.veldaZo.assets.Unit;
import com.veldaZo.jframes.ErrorDialog;
import com.veldaZo.networking.BufferedLineReader;
import com.veldaZo.networking.BufferedLineWriter;
import com.veldaZo.networking.NClient;
import com.veldaZo.program.GameOptions;
import com.veldaZo.program.SettingsManagement;
import com.syvedor.client.GUIFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.nio.channels.UnresolvedAddressException;
import java.util.EmptyStackException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * One player's connection to an online skirmish. Every state the server sends is drawn on the map
 * window; moves and update requests go back to the server as messages.
 */
public class Client
{
    /**
     * Taken once, when the client is built. Every unit name in a state is looked up in this
     * manager.
     */
    private AssetManager assetManager = GameOptions.getAssetManager();
    private BufferedLineReader reader;
    private BufferedLineWriter writer;
    private Map map;
    /**
     * Indexed [x][y] and replaced whole by each state. A tile is null where this player sees no
     * unit.
     */
    private Unit[][] units;
    private MapPanel mapPanel;
    /**
     * Starts as a single space rather than empty, so the label already has a line's height when
     * the window is first laid out.
     */
    private JLabel unitInformation = new JLabel(" ");

    public Client()
    {
        // The shipped defaults first, then options.txt in the working directory overrides them.
        SettingsManagement settings = new SettingsManagement("options.txt");
        settings.loadSettingsFromResource();
        settings.loadSettings();
        String host = settings.getProperty("serverHost");
        String port = settings.getProperty("serverPort");
        try
        {
            // If either of these exceptions is thrown, the alert is shown and the constructor
            // returns. reader and writer stay null, no timer starts and no game window ever
            // appears.
            NClient connection = new NClient(host, Integer.valueOf(port));
            connection.connect();
            reader = connection.getBufferedLineReader();
            writer = connection.getBufferedLineWriter();
        }
        catch (IOException | UnresolvedAddressException e)
        {
            ErrorDialog.alert("Could not reach the server at " + host + ":" + port);
            return;
        }
        reader.run();
        // Asks for the first state. No window exists until a state arrives.
        requestUpdate();

        // A Swing Timer fires on the event thread, so showState and the window it creates run
        // there. The timer repeats every 100 ms.
        new Timer(100, new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    // Drains every message queued since the last tick. getNext throws
                    // EmptyStackException once the queue is empty, and that is the only way the
                    // loop ends.
                    while (true)
                    {
                        // One message is one whole state, split into its lines.
                        showState(reader.getNext().split("\n"));
                    }
                }
                catch (EmptyStackException empty)
                {
                    // Nothing more has arrived yet.
                }
            }
        }).start();
    }

    /**
     * lines[0] names the map. Then one line per map row, top to bottom, with '1' for each tile
     * under fog, and last one "x,y,unitName" line per unit this player sees.
     */
    private void showState(String[] lines)
    {
        // Only the first state builds the window. Later states reuse the map and panel made here.
        if (map == null)
        {
            map = new Map(lines[0]);
            mapPanel = new MapPanel(map, this);
            // The requested size is replaced by the preferred sizes once pack is called.
            JFrame mainFrame = GUIFactory.createWindow("Online Skirmish", 720, 420);
            Component[][] comp = { { mapPanel }, { unitInformation } };
            GUIFactory.createGroupLayout(comp, mainFrame.getContentPane());
            mainFrame.pack();
            mainFrame.setVisible(true);
        }
        // The sizes come from the local map, not the message. The message therefore needs at least
        // height fog rows of at least width characters each. For example, on a 3-wide map the row
        // "010" fogs only x = 1.
        int width = map.getXInTiles();
        int height = map.getYInTiles();
        boolean[][] fogMask = new boolean[width][height];
        units = new Unit[width][height];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                // Fog rows start at lines[1] because lines[0] holds the map name.
                fogMask[x][y] = lines[1 + y].charAt(x) == '1';
            }
        }
        // Unit lines follow the fog rows. For a map 7 tiles high, they start at lines[8].
        for (int i = 1 + height; i < lines.length; i++)
        {
            String[] unit = lines[i].split(",");
            units[Integer.valueOf(unit[0])][Integer.valueOf(unit[1])] = (Unit) assetManager.getAsset("units",
                    unit[2]);
        }
        // Each call passes newly built arrays, so the panel never sees a half-filled grid from
        // this method.
        mapPanel.update(units, fogMask);
    }

    public boolean[][] canMove(int x, int y)
    {
        // units[x][y] may be null here when the tile holds no unit this player sees.
        return map.canMove(units[x][y], x, y);
    }

    public void getUnitInformation(int x, int y)
    {
        Unit unit = units[x][y];
        // An empty tile clears the label to "".
        unitInformation.setText(unit == null ? "" : unit.getUnitName() + " - Type: "
                + unit.getUnitType() + " - HP: " + unit.getCurrentHP());
    }

    public void moveUnit(int fromX, int fromY, int toX, int toY)
    {
        // The local reach check filters requests. The units grid itself is left unchanged until
        // the server's reply replaces it.
        if (canMove(fromX, fromY)[toX][toY])
        {
            writer.writeString("move " + fromX + " " + fromY + " " + toX + " " + toY);
        }
    }

    public void requestUpdate()
    {
        // The server is expected to answer this with this player's current state.
        writer.writeString("update");
    }
}
