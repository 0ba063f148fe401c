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
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**represents a class that handles unit creation logic
 *
 */
public class UnitAssets implements AssetManagerInterface {

	/** unit name, unit
	 * 
	 */
	private Map<String, Unit> units;

	/** the asset manager
	 * 
	 */
	private AssetManager assetManager;

	/**create a unit asset
	 * 
	 */
	protected UnitAssets() {
		// Keyed by unitName; a later unit with the same name replaces the earlier one.
		units = new HashMap<String, Unit>();
		assetManager = GameOptions.getAssetManager();
	}

	@Override
	public String listAssets() {
		// HashMap order with a trailing comma, e.g. "Tank,Jeep,"; empty when no units are loaded.
		String list = "";
		for (String key : units.keySet()) {
			list = list + key + ",";
		}
		return list;
	}

	@Override
	public Unit getAsset(String assetName) {
		if (units.containsKey(assetName)) {
			// A new Unit is built from the stored one on each call; unknown names give null.
			return new Unit(units.get(assetName));
		}
		return null;
	}

	@Override
	public boolean preloadAsset() {
		File folder = new File(GameOptions.ASSET_FOLDER + "/Units");
		// listFiles returns null when the Units folder is missing, so it must exist before
		// preloading.
		File[] files = folder.listFiles();

		for (int i = 0; i < files.length; i++) {
			try {
				// Verification must come first: a bad file throws InvalidAssetException, so it is
				// never added and the loop moves on to the next file.
				verifyUnit(files[i]);
				addUnitClass(files[i]);
			} catch (InvalidAssetException e) {
				assetManager.contentError(e.getMessage());
			}
		}
		return true;
	}

	/**adds a unit class to units
	 * @param unitFile
	 */
	private boolean addUnitClass(File unitFile) {
		// open file
		String fileContent = "";
		try {
			fileContent = FileManipulation.readFromFile(unitFile);
		} catch (IOException e) {
			System.out.println("IOException fired during unit preloading");
		}
		Map<String, String> unitContent = splitToMap(fileContent, "\\r?\\n", "=");

		// load unit image
		BufferedImage image = null;
		try {
			// Verification already read this image; if this second read fails the unit keeps a
			// null image.
			image = ImageIO.read(new File(GameOptions.IMAGE_FOLDER + "/Units/" + unitContent.get("image")));
		} catch (IOException e) {
			// image will be null
		}

		// create unit
		units.put(unitContent.get("unitName"), new Unit(unitContent.get("unitName"),
				Integer.valueOf(unitContent.get("baseCost")), Integer.valueOf(unitContent.get("baseSight")),
				Integer.valueOf(unitContent.get("baseHP")), Integer.valueOf(unitContent.get("baseMaxFuel")),
				unitContent.get("unitType"), Integer.valueOf(unitContent.get("baseMovement")),
				Integer.valueOf(unitContent.get("weaponSlots")), Integer.valueOf(unitContent.get("maxWeight")),
				image));

		System.out.println(unitFile.getName() + " has been added to the unit list");
		return true;
	}

	/**verifies the unit can be created from the input file
	 * @param unitFile the file containing the unit information
	 */
	private boolean verifyUnit(File unitFile) {
		// open file
		String fileName = unitFile.getName();
		String fileContent = "";
		try {
			fileContent = FileManipulation.readFromFile(unitFile);
		} catch (IOException e) {
			System.out.println("IOException fired during unit preloading");
			throw new InvalidAssetException(fileName + " could not be read: " + e.getMessage());
		}
		Map<String, String> unitContent = splitToMap(fileContent, "\\r?\\n", "=");

		// use mapping and try and catch to error check in this order
		// check all fields exist
		Collection<String> requiredFields = new ArrayList<String>();
		requiredFields.add("unitName");
		requiredFields.add("baseCost");
		requiredFields.add("baseSight");
		requiredFields.add("baseHP");
		requiredFields.add("baseMaxFuel");
		requiredFields.add("baseMovement");
		requiredFields.add("unitType");
		requiredFields.add("weaponSlots");
		requiredFields.add("maxWeight");
		requiredFields.add("image");
		Set<String> keys = unitContent.keySet();
		if (keys.containsAll(requiredFields)) {
			// filename and unit name match
			if (!(unitContent.get("unitName") + ".txt").equals(fileName)) {
				// Example: unitName=Tank must be in Tank.txt.
				throw new InvalidAssetException("Filename " + fileName + " and unit name do not match!");
			}
			
			// try and load image
			try {
				ImageIO.read(new File(GameOptions.IMAGE_FOLDER + "/Units/" + unitContent.get("image")));
			} catch (IOException e) {
				throw new InvalidAssetException(fileName + "'s Image could not be loaded " + e.getMessage());
			}
			
			// filed is not null or empty string
			Iterator<String> requiredFieldsIter = requiredFields.iterator();
			String unitField = null;
			while (requiredFieldsIter.hasNext()) {
				try {
					String fieldName = requiredFieldsIter.next();
					unitField = unitContent.get(fieldName);
					if (unitField.equals("")) {
						throw new InvalidAssetException(fileName + " has an empty field: " + fieldName);
					}
				} catch (NumberFormatException e) {
					throw new InvalidAssetException(fileName + " has a different issue: (NAN) " + e.getMessage());
				}
			}
			
			// remove fields we already checked
			requiredFields.remove("unitType");
			requiredFields.remove("unitName");
			requiredFields.remove("image");

			// all fields are numbers not lower than 0
			for (String field : requiredFields) {
				try {
					if (Integer.valueOf(unitContent.get(field)) < 0) {
						throw new InvalidAssetException(fileName + " has a value lower than 0");
					}
				} catch (NumberFormatException e) {
					throw new InvalidAssetException(fileName + " has a different issue: (NAN) " + e.getMessage());
				}
			}
			
			// preloadAsset ignores the result; a file is valid when nothing is thrown.
			return false;

		} else {
			throw new InvalidAssetException(fileName + " does not contain all required fields");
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
			// Lines without "=" are skipped; nothing is trimmed, so "baseHP = 10" gives the key
			// "baseHP " and fails the required-field check.
			if ((line != null) && (line != "") && (line.contains(keyValueSeperator))) {
				// Regex split: "a=b=c" keeps only "b", "image=" stores an empty value, and a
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
