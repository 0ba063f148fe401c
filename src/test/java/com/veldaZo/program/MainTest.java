package com.veldaZo.program;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.veldaZo.Windows;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MainTest
{
    @BeforeAll
    static void start()
    {
        Main.main(new String[0]);
    }

    @Test
    void startsWithEveryShippedAssetAndNoContentError() throws Exception
    {
        assertNotNull(Windows.find("GameNameHere", 1000));
        assertNull(Windows.find("Content Error", 500));
        String[][] groups = { { "units", "Units" }, { "weapons", "Weapons" },
                { "armortypes", "Armor" }, { "terrains", "Terrain" } };
        for (String[] group : groups)
        {
            assertEquals(new File("Assets/Items/" + group[1]).list().length,
                    GameOptions.getAssetManager().listAssetGroup(group[0]).split(",").length, group[0]);
        }
    }
}
