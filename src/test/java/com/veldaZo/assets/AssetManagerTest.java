/*
 * Copies the shipped asset folders into a temporary folder, adds six broken assets made from
 * shipped files, points GameOptions.ASSET_FOLDER at that folder and preloads. Each group must
 * still list exactly the shipped number of assets, so none of the broken files is loaded. The
 * Content Error window must name the file missing a field and each file with a bad value.
 */
package com.veldaZo.assets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldaZo.Windows;
import com.veldaZo.program.GameOptions;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AssetManagerTest
{
    @Test
    void invalidFilesAreListedAndTheRestLoad(@TempDir Path items) throws Exception
    {
        // Each pair holds the group name that listAssetGroup takes and its folder name under
        // Assets/Items.
        String[][] groups = { { "armortypes", "Armor" }, { "units", "Units" }, { "weapons", "Weapons" },
                { "terrains", "Terrain" } };
        for (String[] group : groups)
        {
            Files.createDirectory(items.resolve(group[1]));
            // The relative path means the test must run from the repository root.
            for (File asset : new File("Assets/Items/" + group[1]).listFiles())
            {
                Files.copy(asset.toPath(), items.resolve(group[1] + "/" + asset.getName()));
            }
        }
        // Replacing the line with "" removes the field entirely, which is the missing-field case.
        write(items, "Armor/Vest.txt", "Helmet", "armorWeight=2", "");
        // The remaining five files keep their field but give it a non-numeric value.
        write(items, "Armor/Vest.txt", "Boots", "armorWeight=2", "armorWeight=light");
        write(items, "Units/Infantry.txt", "Tank", "baseHP=10", "baseHP=ten");
        write(items, "Weapons/Rifle.txt", "Bow", "baseMaxAmmo=10", "baseMaxAmmo=lots");
        write(items, "Weapons/Rifle.txt", "Sling", "Modifier=0.5", "Modifier=half");
        write(items, "Terrain/Forest.txt", "Swamp", "bonusDefenseValue=0.2", "bonusDefenseValue=high");
        // This is set before makeAssetManager, so the new manager reads the temporary folder.
        GameOptions.ASSET_FOLDER = items.toString();

        GameOptions.makeAssetManager();
        GameOptions.getAssetManager().preloadAssets();

        for (String[] group : groups)
        {
            // Equal counts mean the six added files contributed nothing to any group.
            assertEquals(new File("Assets/Items/" + group[1]).list().length,
                    GameOptions.getAssetManager().listAssetGroup(group[0]).split(",").length, group[0]);
        }
        String errors = Windows.readAndClose("Content Error", 2000);
        assertTrue(errors.contains("Helmet.txt does not contain all required fields"), errors);
        for (String invalid : new String[] { "Boots", "Tank", "Bow", "Sling", "Swamp" })
        {
            assertTrue(errors.contains(invalid + ".txt has a different issue"), errors);
        }
    }

    /**
     * A copy of a shipped file under a new name, with one line changed.
     */
    private static void write(Path items, String shipped, String name, String line, String changed) throws Exception
    {
        // The text between the first '/' and the first '.', so "Armor/Vest.txt" gives "Vest".
        String original = shipped.substring(shipped.indexOf('/') + 1, shipped.indexOf('.'));
        String text = Files.readString(new File("Assets/Items/" + shipped).toPath());
        // The copy is written as, for example, "Armor/Helmet.txt". Each "Vest" followed by a
        // newline becomes "Helmet", then the given line is swapped for the changed one.
        Files.writeString(items.resolve(shipped.replace(original, name)),
                text.replace(original + "\n", name + "\n").replace(line, changed));
    }
}
