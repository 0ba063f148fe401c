/*
 * Holds one weapon's fixed stats, built by WeaponAssets from a key=value file and handed out as
 * copies through the copy constructor. getAssetInformation turns the stats back into name/value
 * string pairs, using strJoin to flatten the two effectiveness lists into comma-separated text.
 */
package com.veldaZo.assets;

import java.util.ArrayList;

/**defines a weapon asset
 *
 */
public class Weapon implements Asset {
	
	/** name of weapon
	 * 
	 */
	private final String weaponName;
	
	/** weight of weapon
	 * 
	 */
	private final int baseWeight;
	
	/** minimum range of weapon
	 * 
	 */
	private final int baseMinRange;
	
	/** max range of weapon
	 * 
	 */
	private final int baseMaxRange;
	
	/** base damage of weapon
	 * 
	 */
	private final int baseDamage;
	
	/** base max ammo of weapon
	 * 
	 */
	private final int baseMaxAmmo;
	
	/**type of weapon
	 * 
	 */
	private final String weaponType;
	
	/** current ammo of weapon
	 * 
	 */
	private int currentAmmo;
	
	/** units this is very effective against
	 * 
	 */
	private ArrayList effectiveAgainst;
	
	/** units this is slightly effective against
	 * 
	 */
	private ArrayList slightlyEffectiveAgainst;
	
	/** multiplier if it is slightly effective
	 * 
	 */
	private float slightlyEffectiveDamageModifier;
	
	/**
	 * Copies every stat except currentAmmo. Fields not assigned here keep Java defaults, so a
	 * copy's currentAmmo starts at 0.
	 */
	public Weapon(Weapon weapon) {
		this.weaponName = weapon.getWeaponName();
		this.baseWeight = weapon.getBaseWeight();
		this.baseMinRange = weapon.getBaseMinRange();
		this.baseMaxRange = weapon.getBaseMaxRange();
		this.baseDamage = weapon.getBaseDamage();
		this.baseMaxAmmo = weapon.getBaseMaxAmmo();
		this.weaponType = weapon.getWeaponType();
		// The getters return the stored lists themselves, so the copy shares the same two
		// ArrayList objects as the source. Adding to or removing from one weapon's list changes
		// every copy made from it.
		this.effectiveAgainst = weapon.getEffectiveAgainst();
		this.slightlyEffectiveAgainst = weapon.getSlightlyEffectiveAgainst();
		this.slightlyEffectiveDamageModifier = weapon.getSlightlyEffectiveDamageModifier();
	}
	
	/**
	 * @param weaponName
	 * @param baseWeight
	 * @param baseMinRange
	 * @param baseMaxRange
	 * @param baseDamage
	 * @param baseMaxAmmo
	 * @param slightlyEffectiveDamageModifier
	 * @param weaponType
	 * @param effectiveAgainst
	 * @param slightlyEffectiveAgainst
	 */
	public Weapon(String weaponName, int baseWeight, int baseMinRange, int baseMaxRange, int baseDamage,
			int baseMaxAmmo, float slightlyEffectiveDamageModifier, String weaponType, ArrayList effectiveAgainst,
			ArrayList slightlyEffectiveAgainst) {
		// Stores the values as given, without checks. WeaponAssets has already verified that the
		// integer stats and the modifier are not negative before calling this.
		this.weaponName = weaponName;
		this.baseWeight = baseWeight;
		this.baseMinRange = baseMinRange;
		this.baseMaxRange = baseMaxRange;
		this.baseDamage = baseDamage;
		this.baseMaxAmmo = baseMaxAmmo;
		this.slightlyEffectiveDamageModifier = slightlyEffectiveDamageModifier;
		
		this.weaponType = weaponType;
		this.effectiveAgainst = effectiveAgainst;
		this.slightlyEffectiveAgainst = slightlyEffectiveAgainst;
	}

	@Override
	public ArrayList<String[]> getAssetInformation() {
		//type of asset, status quo of asset
		ArrayList<String[]> info = new ArrayList<String[]>();
		
		info.add(new String[] {"weaponname", this.weaponName});
		info.add(new String[] {"baseWeight", Integer.toString(this.baseWeight)});
		info.add(new String[] {"baseMinRange", Integer.toString(this.baseMinRange)});
		info.add(new String[] {"baseMaxRange", Integer.toString(this.baseMaxRange)});
		info.add(new String[] {"baseDamage", Integer.toString(this.baseDamage)});
		info.add(new String[] {"baseMaxAmmo", Integer.toString(this.baseMaxAmmo)});
		info.add(new String[] {"slightlyEffectiveDamageModifier", Float.toString(this.slightlyEffectiveDamageModifier)});
		info.add(new String[] {"weaponType", this.weaponType});
		// toArray(new String[0]) needs every element to be a String; the lists built by
		// WeaponAssets come from String.split, so they are. A list of "Tank" and "Jeep" becomes
		// "Tank,Jeep", the same form the asset file used.
		info.add(new String[] {"effectiveAgainst", strJoin((String[]) this.effectiveAgainst.toArray(new String[0]), ",")});
		info.add(new String[] {"slightlyEffectiveAgainst", strJoin((String[]) this.slightlyEffectiveAgainst.toArray(new String[0]), ",")});
		return info;
	}

	public String getWeaponName() {
		return weaponName;
	}
	

	public int getBaseMinRange() {
		return baseMinRange;
	}

	public int getBaseMaxRange() {
		return baseMaxRange;
	}

	public int getBaseDamage() {
		return baseDamage;
	}

	public int getBaseWeight() {
		return baseWeight;
	}

	public int getBaseMaxAmmo() {
		return baseMaxAmmo;
	}

	public String getWeaponType() {
		return weaponType;
	}

	public ArrayList getEffectiveAgainst() {
		return effectiveAgainst;
	}

	/**
	 * Boxes the primitive float field into a Float on return; the copy constructor unboxes it
	 * again.
	 */
	public Float getSlightlyEffectiveDamageModifier() {
		return slightlyEffectiveDamageModifier;
	}

	public ArrayList getSlightlyEffectiveAgainst() {
		return slightlyEffectiveAgainst;
	}
	
	/**
	 * Puts the separator before every element except the first. For example, {"a","b","c"} gives
	 * "a,b,c", a single element gives just that element, and an empty array gives an empty string.
	 */
	private static String strJoin(String[] aArr, String sSep) {
	    StringBuilder sbStr = new StringBuilder();
	    for (int i = 0, il = aArr.length; i < il; i++) {
	        if (i > 0)
	            sbStr.append(sSep);
	        sbStr.append(aArr[i]);
	    }
	    return sbStr.toString();
	}


}
