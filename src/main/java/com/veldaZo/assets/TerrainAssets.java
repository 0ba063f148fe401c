/*
 * Loads terrain definitions from the Terrain folder under the asset folder, with their images from
 * the image folder, into a name-keyed map and hands out copies. For each file, preloadAsset calls
 * verifyTerrain and then addTerrainClass, reports any InvalidAssetException to the asset manager's
 * contentError and moves on. Both steps read and parse the file, load the image and scan the
 * unitTypeCost value with the same bracket pattern. addTerrainClass relies on verifyTerrain having
 * accepted that same text.
 */
package com.veldaZo.assets;

import com.veldaZo.exceptions.InvalidAssetException;
import com.veldaZo.fileManipulation.FileManipulation;
import com.veldaZo.program.GameOptions;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class TerrainAssets implements AssetManagerInterface{
    /**
     * Keyed by terrainName; a later file with the same name replaces the earlier one, and
     * AssetManager.loadMap looks tiles up by that name.
     */
    private java.util.Map<String, Terrain> terrains = new HashMap<String, Terrain>();
    private AssetManager assetManager = GameOptions.getAssetManager();
    
    //give the AssetManager the tools necessary to manage this type of asset
    protected TerrainAssets(){}
    
    //members of the asset manager interface
    public String listAssets(){
        String list = "";
        for (String key : terrains.keySet()){
            list = list + key + ",";
        }
        return list;
    }
            
    //when asset is taken from the asset manager, create a reference copy
    public Terrain getAsset(String assetName){
        if (terrains.containsKey(assetName)){
            // The copy shares the cost map and image but starts with isCaptured false.
            return new Terrain(terrains.get(assetName));
        }
        return null;
    }
    
    //preload all Assets of this type
    public boolean preloadAsset(){
        File folder = new File(GameOptions.ASSET_FOLDER + "/Terrain");
        File[] listOfFiles = folder.listFiles();
        
        for (int i = 0; i < listOfFiles.length; i++){
            try {
                // Order matters: addTerrainClass parses numbers and builds the cost map without
                // the checks verifyTerrain makes.
                verifyTerrain(listOfFiles[i]);
                addTerrainClass(listOfFiles[i]);
            } catch (InvalidAssetException e) {
                assetManager.contentError(e.getMessage());
            }
        }
        return true;
    }
    
    //special method's for the assetmanager
    private boolean addTerrainClass(File terrainFile){
        //read the file
        String fileContent  = "";
        java.util.Map<String, String> terrainFileArray;
        try {
            fileContent = FileManipulation.readFromFile(terrainFile);
        } catch (IOException ex) {
            System.out.println("IOException fired during terrain preloading");
        }
        terrainFileArray = splitToMap(fileContent, "\\r?\\n", "=");
        
        //create unitTypeCost Map
        String unitTypeCostString = terrainFileArray.get("unitTypeCost");
        java.util.Map<String, Integer> unitTypeHashMap = new HashMap<String, Integer>();
        // Matches a bracketed entry made of a word, a comma, a digit, then any non-bracket text,
        // e.g. "[infantry,1][tank,3]" yields two matches and the map {infantry=1, tank=3}.
        String regex = "\\[\\w+,\\d([^\\[\\]]*)\\]";
        Matcher m = Pattern.compile(regex).matcher(unitTypeCostString);
        while (true) {
            try {
                // The result of find is not checked: once no match is left, group throws
                // IllegalStateException, and that exception is what ends the loop.
                m.find();
                String tempString = m.group();
                // Drops the brackets so "[tank,3]" becomes "tank,3"; text after a second comma, if
                // any, is ignored.
                tempString = tempString.substring(1,tempString.length()-1);
                String[] tempStringArray = tempString.split(",");
                // verifyTerrain has already checked that each cost parses as a positive int before
                // this runs.
                unitTypeHashMap.put(tempStringArray[0], Integer.valueOf(tempStringArray[1]));
            } catch (IllegalStateException e){
                break;
            }
        }
        
        //image, stays null if it cannot be read
        BufferedImage img = null;
        // Per the comment above, an image that cannot be read leaves img null here. verifyTerrain
        // already rejects a file whose image throws IOException.
        try {
            // ImageIO.read returns null rather than throwing when no installed reader can decode
            // the file, so img can also be null for a file that exists.
            img = ImageIO.read(new File(GameOptions.IMAGE_FOLDER + "/Terrain/" + terrainFileArray.get("image")));
        } catch (IOException e){
        }
        
        //create Terrain
        Terrain newTerrain = new Terrain(
                                     terrainFileArray.get("terrainName"),
                                     Float.valueOf(terrainFileArray.get("bonusDefenseValue")),
                                     unitTypeHashMap,
                                     Boolean.valueOf(terrainFileArray.get("capturable")),
                                    img
                                );
        //add the terrain class to the terrain list
        terrains.put(terrainFileArray.get("terrainName"), newTerrain);
        // For the capturable value passed above, Boolean.valueOf gives true only for "true" in any
        // letter case; anything else, such as "yes", gives false, and verifyTerrain does not check
        // it.
        System.out.println(terrainFile.getName() + " has been added to the terrain list");
        return true;
    }
    
    private boolean verifyTerrain(File terrainFile){
        
        // Throws InvalidAssetException at the first problem and returns false when the file
        // passes. Checks run in this order: required keys, file name, image, each cost entry,
        // empty values, then the defense value.
        String fileName = terrainFile.getName();
        String fileContent  = "";
        java.util.Map<String, String> terrainFileArray;
        try {
            fileContent = FileManipulation.readFromFile(terrainFile);
        } catch (IOException ex) {
            System.out.println("IOException fired during terrain preloading");
            throw new InvalidAssetException(fileName + " could not be read: " + ex.getMessage());
        }
        terrainFileArray = splitToMap(fileContent, "\\r?\\n", "=");
        Collection terrainRequiredValues = new ArrayList();
        terrainRequiredValues.add("terrainName");
        terrainRequiredValues.add("unitTypeCost");
        terrainRequiredValues.add("bonusDefenseValue");
        terrainRequiredValues.add("capturable");
        terrainRequiredValues.add("image");
        if (terrainFileArray.keySet().containsAll(terrainRequiredValues)){
            // Needs an exact match: terrainName=forest passes only in forest.txt.
            if (!(terrainFileArray.get("terrainName") + ".txt").equals(fileName)){
                throw new InvalidAssetException("Filename " + fileName + " and terrain name do not match!");
            }
            BufferedImage img = null;
            try {
                // The path is the image value under the Terrain folder of the image folder; a
                // missing file makes ImageIO.read throw IOException, which rejects the file.
                img = ImageIO.read(new File(GameOptions.IMAGE_FOLDER + "/Terrain/" + terrainFileArray.get("image")));
            } catch (IOException e){
                throw new InvalidAssetException(fileName + "'s Image could not be loaded " + e.getMessage());
            }
            java.util.Map<String, Integer> unitTypeHashMap = null;
            String regex = "\\[\\w+,\\d([^\\[\\]]*)\\]";
            String unitTypeCostString = terrainFileArray.get("unitTypeCost");
            ArrayList unitTypeCostArrayList = new ArrayList();
            Matcher m = Pattern.compile(regex).matcher(unitTypeCostString);
            while (true) {
                try {
                    // Same loop exit as in addTerrainClass: matches are gathered until group
                    // throws, and the catch block then checks them all before breaking out.
                    m.find();
                    unitTypeCostArrayList.add(m.group());
                } catch (IllegalStateException e){
                    Iterator it = unitTypeCostArrayList.iterator();
                    while (it.hasNext()){
                        String tempString = (String)it.next();
                        tempString = tempString.substring(1,tempString.length()-1);
                        String[] tempStringArray = tempString.split(",");
                        if (tempStringArray[0].equals("")){
                            throw new InvalidAssetException(fileName + " has an empty field");
                        } else {
                            try {
                                // Costs must be whole numbers above zero, e.g. "[tank,0]" is
                                // rejected as invalid and "[tank,2x]" as not a number; text with
                                // no matching brackets yields no entries and passes this step.
                                if (Integer.valueOf(tempStringArray[1])<=0){
                                    throw new InvalidAssetException(fileName + " has an invalid field");
                                }
                            } catch (NumberFormatException err){
                                throw new InvalidAssetException(fileName + " has a different issue: (NAN) " + err.getMessage());
                            }
                        }
                    }
                    break;
                }
            } 
            try {
                Iterator i = terrainRequiredValues.iterator();
                while (i.hasNext()){
                    Object key = i.next();
                    // This catches an empty unitTypeCost, which the bracket scan above lets
                    // through because it finds no entries.
                    if (terrainFileArray.get(key).equals("")){
                        throw new InvalidAssetException(fileName + " has an empty field: " + key);
                    }
                }
                //check negatives
                if (!(Float.valueOf(terrainFileArray.get("bonusDefenseValue"))>=0)){
                    throw new InvalidAssetException(fileName + " has a value below 0");
                }
            } catch (NumberFormatException e){
                throw new InvalidAssetException(fileName + " has a different issue: (NAN) " + e.getMessage());
            }
            return false;
        } else {
            throw new InvalidAssetException(fileName + " does not contain all required fields");
        }
    }
    
    /**
     * Same parsing as in ArmorTypeAssets: lines without "=" are skipped, "key=" maps to "", only
     * the text between the first and second "=" is kept, and a repeated key keeps its last value.
     */
    private static java.util.Map<String,String> splitToMap(String source, String entriesSeparator, String keyValueSeparator) {
        java.util.Map<String,String> map = new HashMap<>();
        String[] entries = source.split(entriesSeparator);
        for (String entry : entries) {
            if ((entry != null) && (entry != "") && (entry.contains(keyValueSeparator))) {
                String[] keyValue = entry.split(keyValueSeparator);
                map.put(keyValue[0], (keyValue.length > 1) ? keyValue[1] : "");
            }
        }
        return map;
    }
}
