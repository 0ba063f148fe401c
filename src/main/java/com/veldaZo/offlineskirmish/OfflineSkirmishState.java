package com.veldaZo.offlineskirmish;

import com.veldaZo.assets.AssetManager;
import com.veldaZo.assets.Map;
import com.veldaZo.assets.Terrain;
import com.veldaZo.assets.Unit;
import com.veldaZo.program.GameOptions;

public class OfflineSkirmishState
{
	private Map map;
	private OfflinePlayer player1;
	private OfflinePlayer player2;
	private Unit[][] units;
	private AssetManager assetManager;

	public OfflineSkirmishState(OfflinePlayer userPlayer, OfflinePlayer ai, Map m, int startingResources)
	{
		assetManager = GameOptions.getAssetManager();
		map = m;
		units = new Unit[map.getXInTiles()][map.getYInTiles()];
		player1 = userPlayer;
		player2 = ai;

		Unit infantry = (Unit)assetManager.getAsset("units", "Infantry");
		infantry.setOwner(player1);
		units[3][5] = infantry;

		player1.init(map, units, startingResources, this);
		player2.init(map, units, startingResources, this);
	}
	
	public Unit[][] getUnits()
	{
		return units.clone();
	}
	
	private Unit getUnit(int x, int y)
	{
		try
		{
			return units[x][y];
		}
		catch(NullPointerException | ArrayIndexOutOfBoundsException e)
		{
			return null;
		}
	}
	
	public boolean[][] canMove(Unit subject, int fromX, int fromY)
	{
		return map.canMove(subject, fromX, fromY);
	}

	// safety checks on the move request before it is applied
	public boolean moveUnit(OfflinePlayer sender, Unit select, int fromX, int fromY, int toX, int toY)
	{
		int mapX = map.getXInTiles();
		int mapY = map.getYInTiles();

		// make sure the unit to be moved exists
		if(getUnit(fromX, fromY) == null)
		{
			error();
			return false;
		}

		// make sure destination location is unoccupied
		if(getUnit(toX, toY) != null)
		{
			error();
			return false;
		}

		// make sure destination isn't off the right edge of the map
		if(toX >= mapX)
		{
			error();
			return false;
		}

		// make sure destination isn't off the left edge of the map
		if(toX < 0)
		{
			error();
			return false;
		}

		// make sure destination isn't off the bottom edge of the map
		if(toY >= mapY)
		{
			error();
			return false;
		}

		// make sure destination isn't off the top edge of the map
		if(toY < 0)
		{
			error();
			return false;
		}

		if(!getUnit(fromX, fromY).isMine(sender))
		{
			error();
			return false;
		}
		
		if(canMove(select, fromX, fromY)[toX][toY])
		{
			units[toX][toY] = units[fromX][fromY];
			units[fromX][fromY] = null;
			updateClients();
			return true;
		}
		
		return false;
	}

	private void updateClients()
	{
		player1.updateGame();
		player1.repaint();
		player2.updateGame();
		player2.repaint();
	}

	public void printMapToConsole()
	{
		map.printMapToConsole();
	}

	public Terrain getTerrainAt(int x, int y)
	{
		return map.getTerrainAt(x, y);
	}

	private void error()
	{
		System.out.println("error");
	}
}
