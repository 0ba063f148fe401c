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
		Map temp = new Map("map01");
		OfflinePlayer userPlayer = new OfflinePlayer("Noob", new Color(0,0,255));
		OfflinePlayer bot = new OfflinePlayer(aiNames[rand.nextInt(aiNames.length)], new Color(255,0,0));
		
		return new OfflineSkirmishState(userPlayer, bot, temp, 5000);
	}
}
