/*
 * Contract for a player: a name, a color, and equality with another Player.
 */
package com.veldaZo.program;

import java.awt.Color;

public interface Player
{
    String getName();

    Color getColor();

    boolean equals(Player player);
}
