/*
 * One participant in an offline skirmish. It holds a name and a color, and once init() runs it has
 * its own window showing a GameCanvas over the shared game state. The state calls init(), then
 * calls updateGame() and repaint() after each move. Those two methods need init() to have run
 * first, because they go through the canvas.
 */
package com.veldaZo.offlineskirmish;

import com.veldaZo.assets.Map;
import com.veldaZo.assets.Unit;
import com.veldaZo.program.Player;
import com.syvedor.client.GUIFactory;

import java.awt.Color;

import javax.swing.JFrame;

public class OfflinePlayer implements Player
{
	private JFrame mainFrame;
	private GameCanvas gameWindow;
	private OfflineSkirmishState gameState;
	private String playerName;
	private Color playerColor;
	private int startingResources;

	public OfflinePlayer(String name, Color color)
	{
		playerName = name;
		playerColor = color;
	}

	public String getName()
	{
		return playerName;
	}

	public Color getColor()
	{
		return playerColor;
	}

	protected OfflineSkirmishState getGameState()
	{
		return gameState;
	}

	public void init(Map map, Unit[][] units, int startingResourceGiven, OfflineSkirmishState gameStateGiven)
	{
		startingResources = startingResourceGiven;
		gameState = gameStateGiven;
		mainFrame = GUIFactory.createWindow("Game Window for: " + playerName, 400, 400);

		gameWindow = new GameCanvas(map, units, this);
		mainFrame.getContentPane().add(gameWindow);
		mainFrame.pack();
		mainFrame.setVisible(true);
	}

	public void updateGame()
	{
		gameWindow.updateGame();
	}

	public void repaint()
	{
		gameWindow.repaint();
	}

	/**
	 * This overloads Object.equals rather than overriding it, and it matches only when both name
	 * and color agree.
	 */
	public boolean equals(Player input)
	{
		boolean same = true;

		if(!input.getName().equals(getName()))
		{
			same = false;
		}

		if(!input.getColor().equals(getColor()))
		{
			same = false;
		}

		return same;
	}
}
