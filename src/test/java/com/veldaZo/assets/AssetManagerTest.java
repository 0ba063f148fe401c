package com.veldaZo.assets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldaZo.Windows;
import com.veldaZo.program.GameOptions;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AssetManagerTest
{
    @Test
    void armorFileMissingAFieldIsListedAndTheRestLoad(@TempDir Path items) throws Exception
    {
        for (String folder : new String[] { "Armor", "Units", "Weapons", "Terrain" })
        {
            Files.createDirectory(items.resolve(folder));
        }
        for (File armor : new File("Assets/Items/Armor").listFiles())
        {
            Files.copy(armor.toPath(), items.resolve("Armor/" + armor.getName()));
        }
        Files.write(items.resolve("Armor/Helmet.txt"), ("armorName=Helmet\narmorType=Infantry\n"
                + "armorMobilityDebuff=0\narmorHPBonus=0\nArmorDamageReist=1\n").getBytes());
        GameOptions.ASSET_FOLDER = items.toString();

        GameOptions.makeAssetManager();
        GameOptions.getAssetManager().preloadAssets();

        String[] loaded = GameOptions.getAssetManager().listAssetGroup("armortypes").split(",");
        Arrays.sort(loaded);
        assertEquals(Arrays.asList("Nothing", "Plating", "Vest"), Arrays.asList(loaded));
        assertTrue(Windows.readAndClose("Content Error", 2000)
                .contains("Helmet.txt does not contain all required fields"));
    }
}
