/*
 * Represents a unit. It holds fixed base stats from its definition plus per-instance state: owner,
 * current HP and fuel, weapon slots and one armor slot. Both constructors start current HP and
 * fuel at their base values and size the weapon list to weaponSlots null entries. The copy
 * constructor takes only the base stats and the image, so a copy starts with empty weapon slots,
 * no armor and no owner.
 */
package com.veldaZo.assets;

import com.veldaZo.program.Player;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;

public class Unit implements Asset{
    private final String unitName;
    private final int baseCost;
    private final int baseSight;
    private final int baseHP;
    private final int baseMaxFuel;
    private final int baseMovement;
    private final int weaponSlots;
    private final int maxWeight;
    private final String unitType;
    private BufferedImage img;
    private Player owner;
    private int currentFuel;
    private int currentHP;
    /**
     * Stays weaponSlots long, since it is only changed through set; an empty slot holds null.
     */
    private ArrayList<Weapon> weapons;//collection of weapons
    /**
     * Holds the reference passed to addArmor; null until then.
     */
    private ArmorType armorSlot;//can hold one armor
    private ArrayList activeAbilities;
    private ArrayList passiveAbilities;
    
    //reference constructor
    public Unit(Unit oldUnit){
        this.unitName = oldUnit.getUnitName();
        this.baseCost = oldUnit.getBaseCost();
        this.baseSight = oldUnit.getBaseSight();
        this.baseHP = oldUnit.getBaseHP();
        this.baseMovement = oldUnit.getBaseMovement();
        this.baseMaxFuel = oldUnit.getBaseMaxFuel();
        this.unitType = oldUnit.getUnitType();
        this.weaponSlots = oldUnit.getWeaponSlots();
        this.maxWeight = oldUnit.getMaxWeight();
        // The image object is shared with the original, not duplicated.
        this.img = oldUnit.getImage();
        // addWeapon replaces an existing index, so the list needs one empty entry per usable slot.
        this.weapons = new ArrayList<Weapon>(Collections.nCopies(weaponSlots, null));

        this.currentHP = baseHP;
        this.currentFuel = baseMaxFuel;
    }
    
    //type constructor
    public Unit(String unitName, int baseCost, int baseSight, int baseHP, int baseMaxFuel, String unitType, int baseMovement, int weaponSlots, int maxWeight, BufferedImage img) {
        // Parameter order puts unitType between baseMaxFuel and baseMovement; several int
        // parameters are adjacent, so a swapped pair still compiles.
        this.unitName = unitName;
        this.baseCost = baseCost;
        this.baseSight = baseSight;
        this.baseHP = baseHP;
        this.baseMaxFuel = baseMaxFuel;
        this.weaponSlots = weaponSlots;
        this.baseMovement = baseMovement;
        this.unitType = unitType;
        this.maxWeight = maxWeight;
        this.img = img;
        this.weapons = new ArrayList<Weapon>(Collections.nCopies(weaponSlots, null));

        this.currentHP = baseHP;
        this.currentFuel = baseMaxFuel;
    }
    
    //asset info string
    public ArrayList getAssetInformation(){
        ArrayList assetInformationArray = new ArrayList();
        
        // Lists only base stats as label/value pairs; baseMovement, current HP, fuel and equipment
        // are not included.
        assetInformationArray.add(new String[] {"unitName", unitName});
        assetInformationArray.add(new String[] {"baseCost", Integer.toString(baseCost)});
        assetInformationArray.add(new String[] {"baseSight", Integer.toString(baseSight)});
        assetInformationArray.add(new String[] {"baseHP", Integer.toString(baseHP)});
        assetInformationArray.add(new String[] {"baseMaxFuel", Integer.toString(baseMaxFuel)});
        assetInformationArray.add(new String[] {"unitType", unitType});
        assetInformationArray.add(new String[] {"weaponSlots", Integer.toString(weaponSlots)});
        assetInformationArray.add(new String[] {"maxWeight", Integer.toString(maxWeight)});
        
        return assetInformationArray;
    }
    
    public BufferedImage getImage() {
        return img;
    }
    
    //add armor
    //pass a reference point to the argorClass
    public boolean addArmor(ArmorType armor){
        // No weight or type check is made; the slot takes the new reference, null included, and
        // the result is always true.
        armorSlot = armor;
        return true;
    }
    
    //add weapon
    public boolean addWeapon(int weaponSlot, Weapon weapon){
        // Valid slots are 0 to weaponSlots-1, e.g. with 2 slots, 0 and 1 are accepted while 2 or
        // -1 return false; passing a null weapon empties the slot.
        if (weaponSlot>weaponSlots-1){
            return false;
        } else if (weaponSlot<0){
            return false;
        } else {
            weapons.set(weaponSlot, weapon);
        }
        return true;
    }
    
    // Get weapon at slot and return it
    public Weapon getWeapon(int weaponSlot) {
        // The list is empty only when weaponSlots is 0. Otherwise an out-of-range slot makes get
        // throw IndexOutOfBoundsException, and an unfilled slot returns null.
        if (weapons.isEmpty()) {
            return null;
        }
        return weapons.get(weaponSlot);
    }

    public void setOwner(Player owner) {
        this.owner = owner;
    }

    public boolean isMine(Player player) {
        // Compares through player.equals, so player must not be null; a unit without an owner is
        // compared against null.
        if (player.equals(owner)) {
            return true;
        }
        return false;
    }
    
    //getters
    public ArmorType getArmor() {
        return armorSlot;
    }
    
    public String getUnitName() {
        return unitName;
    }

    public int getBaseCost() {
        return baseCost;
    }
    
    public int getBaseSight() {
        return baseSight;
    }
    
    public int getBaseHP() {
        return baseHP;
    }
    
    public int getCurrentHP(){
        return currentHP;
    }
    
    public void setCurrentHP(int currentHP){
        // No bounds are applied, so values above baseHP or below zero are stored as given.
        this.currentHP = currentHP;
    }
    
    public int getBaseMaxFuel() {
        return baseMaxFuel;
    }

    public int getBaseMovement() {
        return baseMovement;
    }
    
    public String getUnitType() {
        return unitType;
    }
    
    public int getWeaponSlots() {
        return weaponSlots;
    }
    
    public int getMaxWeight() {
        return maxWeight;
    }
    
    private static String strJoin(String[] aArr, String sSep) {
      StringBuilder sbStr = new StringBuilder();
      // Puts the separator only between elements, e.g. {"a","b"} with "," gives "a,b"; an empty
      // array gives "".
      for (int i = 0, il = aArr.length; i < il; i++) {
        if (i > 0)
          sbStr.append(sSep);
        sbStr.append(aArr[i]);
      }
      return sbStr.toString();
    }

}
