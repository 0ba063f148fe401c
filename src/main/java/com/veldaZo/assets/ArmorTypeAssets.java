/*
 * Loads armor definitions from the Armor folder under the asset folder into a name-keyed map and
 * hands out copies of them. preloadAsset walks every file in that folder, runs verifyArmorType
 * first and addArmorTypeClass only if no InvalidAssetException was thrown, and sends each
 * rejection message to the asset manager's contentError. Each of the two steps reads and parses
 * the file on its own with splitToMap. After loading, listAssets and getAsset only read the map.
 */
package com.veldaZo.assets;

import com.veldaZo.exceptions.InvalidAssetException;
import com.veldaZo.fileManipulation.FileManipulation;
import com.veldaZo.program.GameOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ArmorTypeAssets implements AssetManagerInterface{
    /**
     * Keyed by the armorName value from each file; a later file with the same armorName replaces
     * the earlier entry.
     */
    private java.util.Map<String, ArmorType> armorTypes = new HashMap<String, ArmorType>();
    /**
     * Taken once when this object is built; preloadAsset reports rejected files to it.
     */
    private AssetManager assetManager = GameOptions.getAssetManager();
    
    //give the AssetManager the tools necessary to manage this type of asset
    protected ArmorTypeAssets(){}
    
    //members of the asset manager interface
    public String listAssets(){
        // Joins keys in HashMap order, each followed by a comma, e.g. Plate and Leather give
        // "Plate,Leather," or "Leather,Plate,"; an empty map gives "".
        String list = "";
        for (String key : armorTypes.keySet()){
            list = list + key + ",";
        }
        return list;
    }
            
    //when asset is taken from the asset manager, create a reference copy
    public ArmorType getAsset(String assetName){
        // Returns a fresh copy of the stored armor, or null for an unknown name.
        if (armorTypes.containsKey(assetName)){
            return new ArmorType(armorTypes.get(assetName));
        }
        return null;
    }
    
    //preload all Assets of this type
    public boolean preloadAsset(){
        File folder = new File(GameOptions.ASSET_FOLDER + "/Armor");
        File[] listOfFiles = folder.listFiles();
        
        // verifyArmorType must run first, because addArmorTypeClass calls Integer.valueOf on the
        // values without catching NumberFormatException and expects every required key to be
        // present.
        for (int i = 0; i < listOfFiles.length; i++){
            try {
                verifyArmorType(listOfFiles[i]);
                addArmorTypeClass(listOfFiles[i]);
            } catch (InvalidAssetException e) {
                // InvalidAssetException is thrown without a throws clause, so it is unchecked;
                // catching it here lets one bad file be reported while the loop goes on to the
                // rest.
                assetManager.contentError(e.getMessage());
            }
        }
        return true;
    }
    
    //special member's of the assetManager
    //putting an armorType class into the ArmorTypes list, allows us to access them via their name
    private boolean addArmorTypeClass(File armorTypeFile){
        //read the file
        String fileContent  = "";
        java.util.Map<String, String> armorTypeFileArray;
        try {
            // If reading fails, fileContent stays empty and the parsed map has no keys.
            fileContent = FileManipulation.readFromFile(armorTypeFile);
        } catch (IOException ex) {
            System.out.println("IOException fired during unit preloading");
        }
        // Lines are split on LF or CRLF; the damage resist value is then read from the key
        // "ArmorDamageReist", the same key verifyArmorType requires.
        armorTypeFileArray = splitToMap(fileContent, "\\r?\\n", "=");
        
        //create Armor
        ArmorType newArmorType = new ArmorType(
                                     armorTypeFileArray.get("armorName"),
                                     armorTypeFileArray.get("armorType"),
                                     Integer.valueOf(armorTypeFileArray.get("armorMobilityDebuff")),
                                     Integer.valueOf(armorTypeFileArray.get("armorHPBonus")),
                                     Integer.valueOf(armorTypeFileArray.get("ArmorDamageReist")),
                                     Integer.valueOf(armorTypeFileArray.get("armorWeight"))
                                );
        
        //add to array list
        armorTypes.put(armorTypeFileArray.get("armorName"), newArmorType);
        System.out.println(armorTypeFile.getName() + " has been added to the unittype list");
        return true;
    }
    
    /**
     * Rejects a file by throwing InvalidAssetException, also when a required key is missing. The
     * result of a file that passes is false.
     */
    private boolean verifyArmorType(File armorTypeFile){
        String fileName = armorTypeFile.getName();
        String fileContent  = "";
        java.util.Map<String, String> armorTypeFileArray;
        try {
            fileContent = FileManipulation.readFromFile(armorTypeFile);
        } catch (IOException ex) {
            System.out.println("IOException fired during unit preloading");
            throw new InvalidAssetException(fileName + " could not be read: " + ex.getMessage());
        }
        armorTypeFileArray = splitToMap(fileContent, "\\r?\\n", "=");
        // Holds the six keys a file must define. It is reused below, first for the empty-value
        // check over all six and then, with the two text keys removed, for the number check over
        // the remaining four.
        Collection armorTypeRequiredValues = new ArrayList();
        armorTypeRequiredValues.add("armorName");
        armorTypeRequiredValues.add("armorMobilityDebuff");
        armorTypeRequiredValues.add("armorHPBonus");
        armorTypeRequiredValues.add("ArmorDamageReist");
        armorTypeRequiredValues.add("armorWeight");
        armorTypeRequiredValues.add("armorType");
        if (armorTypeFileArray.keySet().containsAll(armorTypeRequiredValues)){
            //check names
            if (!(armorTypeFileArray.get("armorName") + ".txt").equals(fileName)){
                // Needs an exact match, e.g. armorName=Plate passes only in a file named
                // Plate.txt; this runs before the empty-value check.
                throw new InvalidAssetException("Filename " + fileName + " and armor type name do not match!");
            }
            //check field that could be blank
            try {
                Iterator i = armorTypeRequiredValues.iterator();
                while (i.hasNext()){
                    Object key = i.next();
                    if (armorTypeFileArray.get(key).equals("")){
                        throw new InvalidAssetException(fileName + " has an empty field: " + key);
                    }
                }
                //check negatives
                armorTypeRequiredValues.remove("armorName"); armorTypeRequiredValues.remove("armorType");
                Iterator it = armorTypeRequiredValues.iterator();
                while (it.hasNext()){
                    // A value such as "abc" or " 5" makes Integer.valueOf throw
                    // NumberFormatException, which is rewrapped below; 0 passes and -1 fails.
                    if (Integer.valueOf(armorTypeFileArray.get(it.next()))<0){
                        throw new InvalidAssetException(fileName + " has a value lower than 0");
                    }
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
     * Only lines containing the separator are kept. A line "armorWeight=" splits to one part and
     * maps to "", and in "a=b=c" only "b" is kept. A key repeated on a later line overwrites the
     * earlier value.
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
