/*
 * Preloads the assets, arms shipped units with shipped armor and weapons, and fights them on
 * Plains. Before each combat, the private static Random inside damage is reseeded through
 * reflection, so every battle draws the same numbers. The result is read from the Alert window and
 * compared with the expected text and hit points. The tests cover range limits, rounding, a weapon
 * in a third slot and kills at zero hit points or below.
 */
package com.veldaZo.program;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldaZo.Windows;
import com.veldaZo.assets.ArmorType;
import com.veldaZo.assets.AssetManager;
import com.veldaZo.assets.Terrain;
import com.veldaZo.assets.Unit;
import com.veldaZo.assets.Weapon;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Battles as the Unit Tester fights them, on Plains, with the shipped units, weapons and armor.
 */
class DamageTest
{
    /**
     * Shared by every test. Units taken from it are then armed and damaged by the tests.
     */
    private static AssetManager AM;
    private static Terrain plains;

    @BeforeAll
    static void preload()
    {
        GameOptions.makeAssetManager();
        AM = GameOptions.getAssetManager();
        AM.preloadAssets();
        // Both sides fight on Plains in every battle.
        plains = (Terrain) AM.getAsset("terrains", "Plains");
    }

    private static Unit armed(String unitName, String armorName, String weaponName)
    {
        Unit unit = (Unit) AM.getAsset("units", unitName);
        unit.addArmor((ArmorType) AM.getAsset("armortypes", armorName));
        unit.addWeapon(0, (Weapon) AM.getAsset("weapons", weaponName));
        // Slot 1 is filled with "Nothing", so only the weapon in slot 0 can fire.
        unit.addWeapon(1, (Weapon) AM.getAsset("weapons", "Nothing"));
        return unit;
    }

    /**
     * Fights at this distance with dice whose noise cancels in every hit (this seed draws 1, 1,
     * 1, 1), and returns the result dialog's text.
     */
    private static String battle(Unit attacker, Unit defender, int distance) throws Exception
    {
        // The field is static, which is why it is read with get(null) below.
        Field dice = damage.class.getDeclaredField("random");
        dice.setAccessible(true);
        ((Random) dice.get(null)).setSeed(4);
        damage.combat(attacker, defender, plains, plains, distance);
        // Reading and closing the dialog means the next battle's Alert is the one found, not this
        // one.
        return Windows.readAndClose("Alert", 2000);
    }

    @Test
    void engagesOnlyFromMinToMaxRange() throws Exception
    {
        // Cannon, range 1 to 3, slightly effective against Infantry: 50 * 0.8 - 2 * 3 = 34, 3 HP
        Unit jeep = armed("Jeep", "Plating", "Cannon");
        Unit infantry = armed("Infantry", "Vest", "Rifle");
        // Distance 2 lies within the Cannon's range of 1 to 3, so the Jeep engages. The defender
        // does not fire back at that distance.
        assertTrue(battle(jeep, infantry, 2).contains("Defender couldnt return fire"));
        assertEquals(7, infantry.getCurrentHP());

        // Distance 4 is past the maximum range of 3, so nothing is dealt and the text is that
        // single line.
        assertEquals("Attacker couldnt engage (To far away)\n", battle(jeep, infantry, 4));
        assertEquals(7, infantry.getCurrentHP());
    }

    @Test
    void hitsRoundToTheNearestHitPoint() throws Exception
    {
        // Rifle against Infantry: 35 - 2 * 3 = 29, 3 HP; returned at 7 of 10 HP: 24.5 - 6, 2 HP
        Unit attacker = armed("Infantry", "Vest", "Rifle");
        Unit defender = armed("Infantry", "Vest", "Rifle");
        // The defender loses 3 of 10 hit points and the attacker loses 2 in return.
        battle(attacker, defender, 1);
        assertEquals(7, defender.getCurrentHP());
        assertEquals(8, attacker.getCurrentHP());
    }

    @Test
    void fightsWithTheWeaponInAThirdSlot() throws Exception
    {
        // Built from an inline definition rather than an asset, and then copied through Unit's
        // copy constructor.
        Unit trooper = new Unit(new Unit("Trooper", 100, 3, 10, 99, "Infantry", 3, 3, 10, null));
        trooper.addArmor((ArmorType) AM.getAsset("armortypes", "Vest"));
        trooper.addWeapon(0, (Weapon) AM.getAsset("weapons", "Nothing"));
        trooper.addWeapon(1, (Weapon) AM.getAsset("weapons", "Nothing"));
        // addWeapon returns true when it accepts the weapon into slot 2.
        assertTrue(trooper.addWeapon(2, (Weapon) AM.getAsset("weapons", "Rifle")));
        Unit defender = armed("Infantry", "Vest", "Rifle");
        battle(trooper, defender, 1);
        // The Rifle in slot 2 deals the same 3 hit points it deals from slot 0.
        assertEquals(7, defender.getCurrentHP());
    }

    @Test
    void aHitToZeroHPOrBelowKills() throws Exception
    {
        Unit attacker = armed("Infantry", "Vest", "Rifle");
        Unit defender = armed("Infantry", "Vest", "Rifle");
        // The 3 hit point hit lands exactly on zero.
        defender.setCurrentHP(3);
        String result = battle(attacker, defender, 1);
        assertTrue(result.contains("And killed him!<br>Attacker HP: 10<br>Defender HP: 0</html>"), result);

        // At 2 hit points the hit goes below zero, and the dialog still shows 0.
        defender.setCurrentHP(2);
        result = battle(attacker, defender, 1);
        assertTrue(result.contains("And killed him!<br>Attacker HP: 10<br>Defender HP: 0</html>"), result);

        // At 1 of 10 HP the attacker deals nothing, and the defender's 3 HP in return kill it.
        attacker.setCurrentHP(1);
        defender.setCurrentHP(10);
        result = battle(attacker, defender, 1);
        assertTrue(result.contains("And killed him!<br>Attacker HP: 0<br>Defender HP: 10</html>"), result);
    }
}
