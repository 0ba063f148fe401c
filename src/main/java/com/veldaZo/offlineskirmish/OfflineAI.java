/*
 * A player subclass that adds no behavior of its own to OfflinePlayer.
 */
package com.veldaZo.offlineskirmish;

import java.awt.Color;

public class OfflineAI extends OfflinePlayer
{
	public OfflineAI(String name, Color color)
	{
		super(name, color);
	}
}
