/*
 * Builds a ready skirmish: a blue human player named "Noob", a red opponent named at random from
 * ten names, the map "map01" and 5000 starting resources. Both players are plain OfflinePlayers,
 * and constructing the state opens each player's window.
 */
package com.veldaZo.offlineskirmish;

import com.veldaZo.assets.Map;

import java.awt.Color;
import java.util.Random;

public class OfflineSkirmish
{
	private static String[] aiNames = {"Dani", "Marlin", "Barney", "Jospeh", "Earlean", "Russell", "Armand", "Adan", "Alejandra", "Kandice"};
	private static Random rand = new Random();
	
	public static OfflineSkirmishState setupSkirmish()
	{
		OfflinePlayer userPlayer = new OfflinePlayer("Noob", Color.BLUE);
		OfflinePlayer bot = new OfflinePlayer(aiNames[rand.nextInt(aiNames.length)], Color.RED);
		
		return new OfflineSkirmishState(userPlayer, bot, new Map("map01"), 5000);
	}
}
