package com.veldaZo.assets;

import com.veldaZo.program.GameOptions;

public class Map {
    private AssetManager assetManager = GameOptions.getAssetManager();
    private Terrain[][] tiles;

    public Map(String mapName) {
        // tiles is null when the map file does not exist, and the getters below then throw.
        tiles = assetManager.loadMap(mapName);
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

    /**
     * Marks [x][y] true for each tile the subject can reach from its tile: the steps there plus
     * that tile's move cost for its unit type must not exceed its movement. A tile whose terrain
     * has no cost for that type is out of reach.
     */
    public boolean[][] canMove(Unit subject, int fromX, int fromY) {
        int fuel = subject.getBaseMovement();
        int mapX = getXInTiles();
        int mapY = getYInTiles();
        int x;
        int y;
        int diffX;
        int diffY;
        int actualCost;
        boolean[][] reachable = new boolean[mapX][mapY];
        
        for(x = 0; x < mapX; x++) {
            for(y = 0; y < mapY; y++) {
                diffX = x - fromX;
                diffY = y - fromY;
                actualCost = 0;
                
                try {
                    actualCost = fuel - getTerrainAt(x,y).getSpecificUnitTypeCost(subject.getUnitType());
                } catch(NullPointerException e) {
                    reachable[x][y] = false;
                    continue;
                }
                
                if((Math.abs(diffX) + (fuel - actualCost) + Math.abs(diffY)) <= fuel) {
                    reachable[x][y] = true;
                } else {
                    reachable[x][y] = false;
                }
            }
        }
        
        return reachable;
    }

    public void printMapToConsole() {
        // Each printed line is one x column, so the console output is transposed relative to the
        // map file.
        for (int i = 0; i < getXInTiles(); i ++) {
            System.out.print("[" + i + "]");
            for (int j = 0; j < getYInTiles(); j ++) {
                System.out.print("[" + tiles[i][j].getTerrainName() + "]");
            }
            System.out.println("");
        }
    }
}
