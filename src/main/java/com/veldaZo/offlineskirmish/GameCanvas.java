/*
 * Swing panel that draws the skirmish map as 32-pixel tiles with units on top, and lets the player
 * select and move units with the mouse. Before each paint and after each click, it pulls a fresh
 * unit grid from the player's game state, so the state owns unit positions, not this panel. A left
 * click selects a tile. A right click asks the state to move the selected unit there, then clears
 * the selection.
 */
package com.veldaZo.offlineskirmish;

import com.veldaZo.assets.Map;
import com.veldaZo.assets.Unit;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;

class GameCanvas extends javax.swing.JPanel implements java.awt.event.MouseListener
{
	private Map map;
	private Unit[][] units;
	/**
	 * A selectedX of -1 means nothing is selected.
	 */
	private int selectedX;
	private int selectedY;
	private OfflinePlayer player;

	protected GameCanvas(Map mapParam, Unit[][] unitsParam, OfflinePlayer playerParam)
	{
		super();
		
		selectedX = -1;
		selectedY = -1;
		
		this.setBorder(BorderFactory.createLineBorder(Color.magenta));
		this.addMouseListener(this);
		
		map = mapParam;
		units = unitsParam;
		player = playerParam;
	}
	
	public Dimension getPreferredSize()
	{
		// For example, a 20 by 15 tile map asks for 640 by 480 pixels.
		return new Dimension(map.getXInTiles() * 32, map.getYInTiles()* 32);
	}
	
	private Unit getUnit(int x, int y)
	{
		try
		{
			// Out-of-range coordinates or a missing grid yield null, so callers can probe any
			// tile.
			return units[x][y];
		}
		catch(NullPointerException | ArrayIndexOutOfBoundsException e)
		{
			return null;
		}
	}

	public void paintComponent(java.awt.Graphics g)
	{
		super.paintComponent(g);
		updateGame();
		boolean[][] canMove = null;
		
		for(int x=0; x < map.getXInTiles(); x++)
		{
			for(int y=0; y < map.getYInTiles(); y++)
			{
				g.drawImage(map.getTerrainAt(x, y).getImage(), x * 32, y * 32, 32, 32, null);
				
				if(getUnit(x, y) != null)
				{
					g.drawImage(units[x][y].getImage(), x * 32, y * 32, 32, 32, null);
				}
			}
		}

		if(selectedX != -1)
		{
			if(getUnit(selectedX, selectedY) != null)
			{
				g.setColor(player.getColor());
				g.drawRect(selectedX * 32, selectedY * 32, 32, 32);
				
				// canMove is indexed [x][y] like the unit grid, and each true tile gets a
				// translucent green overlay.
				canMove = player.getGameState().canMove(getUnit(selectedX, selectedY), selectedX, selectedY);
				
				for(int x=0; x < map.getXInTiles(); x++)
				{
					for(int y=0; y < map.getYInTiles(); y++)
					{
						if(canMove[x][y])
						{
							g.setColor(new Color(0, 255, 0, 130));
							g.fillRect(x * 32, y * 32, 32, 32);
						}
					}
				}
			}
		}
	}

	public void mouseClicked(java.awt.event.MouseEvent event)
	{
	}
	
	protected void updateGame()
	{
		units = player.getGameState().getUnits();
	}

	public void mouseEntered(java.awt.event.MouseEvent event)
	{
	}

	public void mouseExited(java.awt.event.MouseEvent event)
	{
	}

	public void mousePressed(java.awt.event.MouseEvent event)
	{
	}

	public void mouseReleased(java.awt.event.MouseEvent event)
	{
		int mouseX = event.getX();
		int mouseY = event.getY();
		// Integer division maps pixels to tiles, so a release at x = 70 lands on tile 2.
		int mapRelativeX = mouseX / 32;
		int mapRelativeY = mouseY / 32;

		switch(event.getButton())
		{
			case java.awt.event.MouseEvent.BUTTON1: // left
				selectedX = mapRelativeX;
				selectedY = mapRelativeY;
				System.out.println("X: " + selectedX + " Y: " + selectedY);
				break;
			case java.awt.event.MouseEvent.BUTTON3: // right
				// The move is requested only when a unit is selected and the target tile is empty,
				// and the selection clears either way.
				if((selectedX != -1) && (getUnit(selectedX, selectedY) != null) && (getUnit(mapRelativeX, mapRelativeY) == null)) player.getGameState().moveUnit(player, getUnit(selectedX, selectedY), selectedX, selectedY, mapRelativeX, mapRelativeY);
				selectedX = -1;
				selectedY = -1;
				break;
		}
		
		updateGame();
		repaint();	
	}
}
