/*
 * Holds one armor definition as six final values. They are filled either directly from parsed file
 * values or by copying another ArmorType field by field, which is how the asset store hands out
 * copies. getAssetInformation exposes the same values as label/value string pairs, with the
 * numbers turned into text.
 */
package com.veldaZo.assets;

import java.util.ArrayList;

public class ArmorType implements Asset{
    private final String armorName;
    private final String armorType;
    private final int armorMobilityDebuff;
    private final int armorWeight;
    private final int armorHPBonus;
    private final int armorDamageResist;
    
    //reference constructor
    public ArmorType(ArmorType originalArmorType){
        // The copy reads through the getters, so it takes exactly what the original reports; every
        // field is final, so neither object can change afterwards.
        this.armorName = originalArmorType.getArmorName();
        this.armorType = originalArmorType.getArmorType();
        this.armorMobilityDebuff = originalArmorType.getArmorMobilityDebuff();
        this.armorHPBonus = originalArmorType.getArmorHPBonus();
        this.armorDamageResist = originalArmorType.getArmorDamageResist();
        this.armorWeight = originalArmorType.getArmorWeight();
    }
    
    //main constructor
    public ArmorType(String armorName, String armorType, int armorMobilityDebuff, int armorHPBonus, int armorDamageResist, int armorWeight) {
        // Parameter order is name, type, mobility debuff, HP bonus, damage resist, weight, which
        // differs from the field order; the four ints are positional, so swapping two of them
        // still compiles.
        this.armorName = armorName;
        this.armorType = armorType;
        this.armorMobilityDebuff = armorMobilityDebuff;
        this.armorHPBonus = armorHPBonus;
        this.armorDamageResist = armorDamageResist;
        this.armorWeight = armorWeight;
    }
    
    //information getter
    public ArrayList getAssetInformation(){
        // Each entry is a two-element String array of label and value, in the order name, mobility
        // debuff, type, weight, HP bonus, damage resist; the damage resist label reads
        // "armorDamageReist" as it stands.
        ArrayList assetInformationArray = new ArrayList();
        assetInformationArray.add(new String[] {"armorName",armorName});
        assetInformationArray.add(new String [] {"armorMobilityDebuff", Integer.toString(armorMobilityDebuff)});
        assetInformationArray.add(new String [] {"armorType", armorType});
        assetInformationArray.add(new String [] {"armorWeight", Integer.toString(armorWeight)});
        assetInformationArray.add(new String [] {"armorHPBonus", Integer.toString(armorHPBonus)});
        assetInformationArray.add(new String [] {"armorDamageReist", Integer.toString(armorDamageResist)});
        return assetInformationArray;
    }
    
    //getters and such
    public String getArmorName() {
        return armorName;
    }

    public String getArmorType() {
        return armorType;
    }

    public int getArmorWeight() {
        return armorWeight;
    }
    
    public int getArmorMobilityDebuff() {
        return armorMobilityDebuff;
    }

    public int getArmorHPBonus() {
        return armorHPBonus;
    }
    
    public int getArmorDamageResist() {
        return armorDamageResist;
    }
    
}
