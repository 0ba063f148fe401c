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
import java.util.Map;

/**represents an aspect of the preloaded assets
 *
 */
public class WeaponAssets implements AssetManagerInterface {

	/** weapon name, weapon
	 * 
	 */
	private Map<String, Weapon> weapons;

	/** the asset manager
	 * 
	 */
	private AssetManager assetManager;

	/**constructs the weapon assets
	 * 
	 */
	protected WeaponAssets() {
		// Keyed by weaponName; a later weapon with the same name replaces the earlier one.
		weapons = new HashMap<String, Weapon>();
		assetManager = GameOptions.getAssetManager();
	}

	@Override
	public String listAssets() {
		// HashMap order with a trailing comma; empty when no weapons are loaded.
		String list = "";
		for (String key : weapons.keySet()) {
			list = list + key + ",";
		}
		return list;
	}

	@Override
	public Weapon getAsset(String assetName) {
		if (weapons.containsKey(assetName)) {
			// A new Weapon is built from the stored one, but it shares the stored weapon's
			// effectiveness lists.
			return new Weapon(weapons.get(assetName));
		}
		return null;
	}

	@Override
	public boolean preloadAsset() {
		File folder = new File(GameOptions.ASSET_FOLDER + "/Weapons");
		// listFiles returns null if the Weapons folder is missing, so it must exist before
		// preloading.
		File[] files = folder.listFiles();

		for (int i = 0; i < files.length; i++) {
			// An InvalidAssetException from verification skips the file and is reported to the
			// asset manager; the loop continues with the next file.
			try {
				// try and verify all files
				verifyWeapon(files[i]);
				// try and add verified files
				addWeaponClass(files[i]);
			} catch (InvalidAssetException e) {
				assetManager.contentError(e.getMessage());
			}
		}
		return true;

	}

	/**adds a single weapon class to weapons
	 * @param weaponFile the weapon file of the weapon
	 */
	private boolean addWeaponClass(File weaponFile) {
		// open file
		String fileContent = "";
		try {
			fileContent = FileManipulation.readFromFile(weaponFile);
		} catch (IOException e) {
			System.out.println("IOException fired during unit preloading");
		}
		Map<String, String> weaponContent = splitToMap(fileContent, "\\r?\\n", "=");
		// create weapon
		System.out.println(weaponContent.get("slightlyEffectiveDamageModifier"));
		// Split on commas with no trimming: "Tank,Jeep" gives Tank and Jeep, "Tank, Jeep" keeps "
		// Jeep", and trailing empty parts are dropped.
		String[] effectiveAgainst = weaponContent.get("effectiveAgainst").split(",");
		String[] slightlyEffectiveAgainst = weaponContent.get("slightlyEffectiveAgainst").split(",");
		// Verification already required this to parse as a float of at least 0, e.g. "0.5".
		Float slightlyEffectiveDamageModifier = Float.parseFloat(weaponContent.get("slightlyEffectiveDamageModifier"));
		System.out.println(slightlyEffectiveDamageModifier);
		ArrayList effectiveAgainstList = new ArrayList();
		for (String node : effectiveAgainst) {
			effectiveAgainstList.add(node);
		}
		ArrayList slightlyEffectiveAgainstList = new ArrayList();
		for (String node : slightlyEffectiveAgainst) {
			slightlyEffectiveAgainstList.add(node);
		}
		weapons.put(weaponContent.get("weaponName"),
				new Weapon(weaponContent.get("weaponName"), Integer.valueOf(weaponContent.get("baseWeight")),
						Integer.valueOf(weaponContent.get("baseMinRange")),
						Integer.valueOf(weaponContent.get("baseMaxRange")),
						Integer.valueOf(weaponContent.get("baseDamage")),
						Integer.valueOf(weaponContent.get("baseMaxAmmo")), slightlyEffectiveDamageModifier,
						weaponContent.get("weaponType"), effectiveAgainstList, slightlyEffectiveAgainstList));
		System.out.println(weaponFile.getName() + " has been added to the weapon list");
		return true;
	}

	/**verifies that they weapon file can be created into a weapon class
	 * @param weaponFile the weapon file that contains the weapon
	 */
	private boolean verifyWeapon(File weaponFile) {
		// open file
		String fileName = weaponFile.getName();
		String fileContent = "";
		try {
			fileContent = FileManipulation.readFromFile(weaponFile);
		} catch (IOException e1) {
			System.out.println("IOException fired during unit preloading");
			throw new InvalidAssetException(fileName + " could not be read: " + e1.getMessage());
		}
		Map<String, String> weaponContent = splitToMap(fileContent, "\\r?\\n", "=");

		// use mapping and try and catch to error check
		// check all fields exist
		Collection<String> requiredFields = new ArrayList<String>();
		requiredFields.add("weaponName");
		requiredFields.add("effectiveAgainst");
		requiredFields.add("baseMinRange");
		requiredFields.add("baseMaxRange");
		requiredFields.add("weaponType");
		requiredFields.add("baseDamage");
		requiredFields.add("slightlyEffectiveAgainst");
		requiredFields.add("baseWeight");
		requiredFields.add("slightlyEffectiveDamageModifier");
		requiredFields.add("baseMaxAmmo");

		if (weaponContent.keySet().containsAll(requiredFields)) {

			// filename and weapon name match
			if (!(weaponContent.get("weaponName") + ".txt").equals(fileName)) {
				throw new InvalidAssetException("Filename " + fileName + " and weapon name do not match!");
			}

			Iterator<String> requiredFieldsIter = requiredFields.iterator();
			String weaponField = null;

			// field is not null or empty string
			while (requiredFieldsIter.hasNext()) {
				try {
					String fieldName = requiredFieldsIter.next();
					weaponField = weaponContent.get(fieldName);
					if (weaponField.equals("")) {
						throw new InvalidAssetException(fileName + " has an empty field: " + fieldName);
					}
				} catch (NumberFormatException e) {
					throw new InvalidAssetException(fileName + " has a different issue: (NAN) " + e.getMessage());
				}
			}

			// slightlyEffectiveDamageModifier >=0
			try {
				if (!(Float.valueOf(weaponContent.get("slightlyEffectiveDamageModifier")) >= 0)) {
					throw new InvalidAssetException(fileName + " has a value lower than 0");
				}
			} catch (NumberFormatException e) {
				throw new InvalidAssetException(fileName + " has a different issue: (NAN) " + e.getMessage());
			}

			// remove fields we already checked
			requiredFields.remove("slightlyEffectiveAgainst");
			requiredFields.remove("effectiveAgainst");
			requiredFields.remove("weaponType");
			requiredFields.remove("weaponName");
			requiredFields.remove("slightlyEffectiveDamageModifier");

			// all fields are numbers >=0
			for (String field : requiredFields) {
				// A value that is not an integer is reported as an InvalidAssetException, so the
				// file is skipped instead of stopping preloading.
				try {
					if (Integer.valueOf(weaponContent.get(field)) < 0) {
						throw new InvalidAssetException(fileName + " has a value lower than 0");
					}
				} catch (NumberFormatException e) {
					throw new InvalidAssetException(fileName + " has a different issue: " + e.getMessage());
				}
			}

			// The return value is unused; a file is valid when no exception is thrown.
			return false;

		} else {
			throw new InvalidAssetException(fileName + " does not have all requirements!");
		}
	}

	/** splits the String into a map
	 * @param input the input String
	 * @param lineSeperator the regex that splits the lines
	 * @param keyValueSeperator the String seperator that splits the key from the value's pair
	 * @return a map of the key value pairs specified by the file
	 */
	private static Map<String, String> splitToMap(String input, String lineSeperator, String keyValueSeperator) {
		Map<String, String> outputMap = new HashMap<String, String>();
		String[] lines = input.split(lineSeperator);
		for (String line : lines) {
			// Lines without "=" are skipped, and keys and values are not trimmed.
			if ((line != null) && (line != "") && (line.contains(keyValueSeperator))) {
				// Regex split: "a=b=c" keeps only "b", "key=" stores an empty value, and a
				// repeated key keeps its last value.
				String[] keyValue = line.split(keyValueSeperator);
				if (keyValue.length > 1) {
					outputMap.put(keyValue[0], keyValue[1]);
				} else {
					outputMap.put(keyValue[0], "");
				}
			}

		}
		return outputMap;
	}

}
