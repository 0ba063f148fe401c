package com.veldaZo.assets;

import com.veldaZo.program.GameOptions;

public class Map {
    private AssetManager AM = GameOptions.getAssetManager();
    private Terrain[][] tiles;

    public Map(String mapName) {
        // tiles is null when the map file does not exist, and the getters below then throw.
        tiles = AM.loadMap(mapName);
    }

    public Terrain getTerrainAt(int x, int y) {
        return tiles[x][y];
    }

    public int getXInTiles() {
        return tiles.length;
    }

    public int getYInTiles() {
        // Height is taken from column 0, so the map needs at least one tile.
        return tiles[0].length;
    }

    public void printMapToConsole() {
        // Each printed line is one x column, so the console output is transposed relative to the
        // map file.
        for (int i = 0; i < getXInTiles() - 1; i ++) {
            System.out.print("[" + i + "]");
            for (int j = 0; j < getYInTiles() - 1; j ++) {
                System.out.print("[" + tiles[i][j].getTerrainName() + "]");
            }
            System.out.println("");
        }
    }
}
