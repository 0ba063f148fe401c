/*
 * Owns one loader per asset kind, keyed "armortypes", "units", "weapons" and "terrains", and
 * routes lookups to them by that key. preloadAssets builds the loader map, so it must run before
 * getAsset, listAssetGroup or loadMap. While the loaders run it collects their errors through
 * contentError and then shows them together in one dialog. loadMap turns a comma-separated map
 * file into a grid of terrain copies.
 */
package com.veldaZo.assets;

import com.veldaZo.fileManipulation.FileManipulation;
import com.veldaZo.jframes.ErrorDialog;
import com.veldaZo.program.GameOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class AssetManager {
    private String differentAssets = "units,weapons,armortypes,terrains";
    private java.util.Map<String,AssetManagerInterface> assetManagers;
    private ArrayList errorList;
    
    //sets up the different asets managers
    public void preloadAssets(){
        assetManagers = new HashMap<String,AssetManagerInterface>();
        assetManagers.put("armortypes", new ArmorTypeAssets());
        assetManagers.put("units", new UnitAssets());
        assetManagers.put("weapons", new WeaponAssets());
        assetManagers.put("terrains", new TerrainAssets());
        
        // Created before the loaders run, because their preloadAsset calls append to it through
        // contentError; until preloadAssets runs it is null.
        errorList = new ArrayList();
        Collection<AssetManagerInterface> managers = assetManagers.values();
        for (AssetManagerInterface item : managers) {
            item.preloadAsset();
        }
        
        if (!errorList.isEmpty()){
            ErrorDialog.contentError((String[])errorList.toArray(new String[0]));
        }
    }
    
    public Asset getAsset(String assetType, String assetName){
        // An assetType outside the four keys makes get return null, so the call throws
        // NullPointerException.
        return (Asset) assetManagers.get(assetType).getAsset(assetName);
    }
    
    public String listAssetGroup(String assetType){
        return assetManagers.get(assetType).listAssets();
    }
    
    protected void contentError(String errorMessage){
        errorList.add(errorMessage);
    }
    
    public String listAssets() {
        return differentAssets;
    }
    
    public Terrain[][] loadMap(String mapName) {
        File map = new File(GameOptions.ASSET_FOLDER + "/Maps/" + mapName + ".txt");
        if(!map.exists()) {
            return null;
        }
        String fileContent = "";
        try {
            fileContent = FileManipulation.readFromFile(map);
        } catch (IOException e) {
            System.out.println("IOException fired during terrain preloading" + e.getMessage());
            return null;
        }
        
        // sort map
        String[] lines = fileContent.split("\\r\\n|\\n|\\r");
        // The first index is the position within a line and the second is the line. The width
        // comes from the first line, so each line needs that many entries, e.g.
        // "plain,forest\nsea,sea" gives a 2x2 grid with [1][0] = forest.
        Terrain[][] terrain = new Terrain[lines[0].split(",").length][lines.length];
        
        int x = 0;
        int y = 0;
        for (String line : lines) {
            for (String tile : line.split(",")) {
                // Each tile gets its own Terrain copy; an unknown tile name stores null.
                terrain[x][y] = (Terrain) getAsset("terrains", tile);
                x++;
            }
            x = 0;
            y++;
        }
        return terrain;
    }
}
