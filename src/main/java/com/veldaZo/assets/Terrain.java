/*
 * Describes one terrain kind: its name, defense value, whether it can be captured, its image and a
 * movement cost map keyed by unit type. The asset store keeps one instance per name and hands out
 * copies through the copy constructor. A copy shares the original's cost map and image but starts
 * uncaptured. getSpecificUnitTypeCost is what Map.canMove uses to price a tile for a unit.
 */
package com.veldaZo.assets;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;

public class Terrain implements Asset{
    private final String terrainName;
    private final float defenseValue;
    private final boolean isCapturable;
    private boolean isCaptured;
    private BufferedImage img;
    private final java.util.Map<String, Integer> unitTypeCost;
    
    //reference constructor
    public Terrain(Terrain oldTerrain){
        this.terrainName = oldTerrain.getTerrainName();
        this.defenseValue = oldTerrain.getDefenseValue();
        // The map is assigned by reference, so all copies of one terrain read the same cost
        // entries.
        this.unitTypeCost = oldTerrain.getUnitTypeCost();
        this.isCapturable = oldTerrain.getCapturable();
        this.img = oldTerrain.getImage();
        this.isCaptured = false;
    }
    
    //creator
    public Terrain(String terrainName, float defenseValue, java.util.Map<String, Integer> unitTypeCost, boolean isCapturable, BufferedImage img){
        this.terrainName = terrainName;
        this.defenseValue = defenseValue;
        this.unitTypeCost = unitTypeCost;
        this.isCapturable = isCapturable;
        this.img = img;
        this.isCaptured = false;
    }
    
    //asset info string
    @Override
    public ArrayList getAssetInformation() {
        ArrayList assetInformationArray = new ArrayList();
        String mapValueOfUnitTypeCost = "";
        Iterator itr = unitTypeCost.keySet().iterator();
        while (itr.hasNext()){
            Object key = itr.next();
            // E.g. a cost map {tank=2} yields "[tank, 2],"; entries follow HashMap order and the
            // image is not listed.
            mapValueOfUnitTypeCost = mapValueOfUnitTypeCost + "[" + key + ", " + unitTypeCost.get(key) + "],";
        }
        assetInformationArray.add(new String[] {"terrainName", terrainName});
        assetInformationArray.add(new String[] {"defenseValue", Float.toString(defenseValue)});
        assetInformationArray.add(new String[] {"UnitTypeCost", mapValueOfUnitTypeCost});
        assetInformationArray.add(new String[] {"capturable", Boolean.toString(isCapturable)});
        
        return assetInformationArray;
    }
    
    //getters
    public String getTerrainName() {
        return terrainName;
    }

    public BufferedImage getImage() {
        return img;
    }
    
    public float getDefenseValue() {
        return defenseValue;
    }
    
    public boolean getCapturable() {
        return isCapturable;
    }
    
    public boolean getCaptured() {
        return isCaptured;
    }

    public java.util.Map getUnitTypeCost() {
        return unitTypeCost;
    }

    public int getSpecificUnitTypeCost(String unitType) {
        // A unit type missing from the map makes get return null, and unboxing that to int throws
        // NullPointerException, which Map.canMove catches to mark the tile unreachable.
        return unitTypeCost.get(unitType);
    }
}
