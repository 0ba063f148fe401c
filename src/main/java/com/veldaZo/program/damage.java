/*
 * Resolves an attack between two units. combat checks range, applies the attacker's hit, lets the
 * defender fire back if it survives and is in range, and reports the outcome in an HTML alert.
 * damage works out one hit from weapon, terrain, current HP, armor and a small random swing.
 * findEffectiveWeapon picks each side's weapon against the other's unit type and is called again
 * inside damage with the same result. The shared AssetManager is read once, when the class loads,
 * so GameOptions.makeAssetManager must run before that.
 */
package com.veldaZo.program;

import com.veldaZo.assets.AssetManager;
import com.veldaZo.assets.Terrain;
import com.veldaZo.assets.Unit;
import com.veldaZo.assets.Weapon;
import com.veldaZo.jframes.ErrorDialog;

import java.util.Random;

public class damage
{
    private final static float defaultStrength = 1;
    private static AssetManager assetManager = GameOptions.getAssetManager();
    private final static float defaultAttackModifier = 5;
    private final static float defaultDefenceModifier = 5;
    private static final Random random = new Random();
    /**
     * nextInt(2) yields 0 or 1, so each random term in damage is -2.5 or +2.5.
     */
    private static final int maxRandom = 2;

    static public void combat(Unit attacker, Unit defender, Terrain attackerTerrain,
            Terrain defenderTerrain, int moveDistance)
    {
        // These picks drive only the range checks; damage makes the same pick again for the hit
        // itself.
        Weapon attackerWeapon = (Weapon) findEffectiveWeapon(attacker, defender)[0];
        Weapon defenderWeapon = (Weapon) findEffectiveWeapon(defender, attacker)[0];
        int attackerMaxRange = attackerWeapon.getBaseMaxRange();
        int attackerMinRange = attackerWeapon.getBaseMinRange();

        // Engages when getBaseMinRange() <= moveDistance <= getBaseMaxRange(). With min 1 and max
        // 3, distances 1 to 3 engage.
        if (attackerMinRange <= moveDistance && moveDistance <= attackerMaxRange)
        {
            // Attacker can hit defender
            int damageDealt = damage(attacker, defender, defenderTerrain);

            String loggedInfo = "<html>Attacker did " + damageDealt + " damage to the "
                    + "Defender!";

            // A result of 0 HP or below kills, and the killed unit is shown at 0 HP.
            if ((defender.getCurrentHP() - damageDealt) <= 0)
            {
                defender.setCurrentHP(0);
                loggedInfo += "<br>And killed him!";

                loggedInfo += "<br>Attacker HP: " + attacker.getCurrentHP();
                loggedInfo += "<br>Defender HP: " + defender.getCurrentHP();
                ErrorDialog.alert(loggedInfo + "</html>");

                return;
            }
            else
            {
                // The defender survives with less HP, which lowers its damage if it fires back,
                // since damage scales with current over base HP.
                defender.setCurrentHP(defender.getCurrentHP() - damageDealt);
            }

            int defenderMaxRange = defenderWeapon.getBaseMaxRange();
            int defenderMinRange = defenderWeapon.getBaseMinRange();

            // Return fire uses the same moveDistance but the defender's weapon ranges.
            if (defenderMinRange <= moveDistance && moveDistance <= defenderMaxRange)
            {
                // Defender returns fire
                damageDealt = damage(defender, attacker, attackerTerrain);

                loggedInfo += "<br>Defender returned fire and did " + damageDealt
                        + " damage to the Attacker!";

                // As with the defender, a killed attacker is left at 0 HP.
                if ((attacker.getCurrentHP() - damageDealt) <= 0)
                {
                    attacker.setCurrentHP(0);
                    loggedInfo += "<br>And killed him!";
                }
                else
                {
                    attacker.setCurrentHP(attacker.getCurrentHP() - damageDealt);
                }

                loggedInfo += "<br>Attacker HP: " + attacker.getCurrentHP();
                loggedInfo += "<br>Defender HP: " + defender.getCurrentHP();
                ErrorDialog.alert(loggedInfo + "</html>");

                return;
            }
            else
            {
                loggedInfo += "<br>Defender couldnt return fire (To far away/To close)";

                loggedInfo += "<br>Attacker HP: " + attacker.getCurrentHP();
                loggedInfo += "<br>Defender HP: " + defender.getCurrentHP();
                ErrorDialog.alert(loggedInfo + "</html>");

                return;
            }
        }

        // Out of range, neither unit's HP changes.
        ErrorDialog.alert("Attacker couldnt engage (To far away)");
    }

    static public int damage(Unit attacker, Unit defender, Terrain terrain)
    {
        float damage = 0f;

        Object[] effectiveWeaponInfo = findEffectiveWeapon(attacker, defender);
        boolean isSlightlyEffective = (boolean) effectiveWeaponInfo[1];
        Weapon effectiveWeapon = (Weapon) effectiveWeaponInfo[0];

        float weaponStrength = defaultStrength;

        // Calculate damage
        float TDBenhancement = terrain.getDefenseValue();
        // Fraction of health left, so 6 of 10 HP gives 0.6 and weakens a hurt attacker.
        float currentHPMod = Float.valueOf(attacker.getCurrentHP())
                / Float.valueOf(attacker.getBaseHP());
        float ineffectiveNess = 1f;

        if (isSlightlyEffective)
        {
            // A weapon that is only slightly effective, or the fallback when nothing matches,
            // scales strength by its own modifier.
            ineffectiveNess = effectiveWeapon.getSlightlyEffectiveDamageModifier();
        }

        System.out.println("Doing battle!");
        System.out.print("Default WeaponStrength: " + weaponStrength);

        // Terrain defence bonus calc
        weaponStrength = (weaponStrength * (1 - TDBenhancement));

        System.out.print(", WeaponStrength After TDB: " + weaponStrength);

        weaponStrength = weaponStrength * ineffectiveNess;

        System.out.print(
                ", WeaponStrength after Ineffective Debuff: " + weaponStrength);

        weaponStrength = weaponStrength * currentHPMod;

        System.out.println(", Final WeaponStrength: " + weaponStrength);

        // Base damage 60, terrain defence 0.2 and full HP give strength 0.8 and 48, and armor
        // resist 5 takes off 10; with a +2.5 attack swing and a -2.5 defence swing the sum is 48 +
        // 2.5 - 10 + 2.5 = 43, later 4. Together the two swings shift the raw value by -5, 0 or
        // +5.
        damage = ((effectiveWeapon.getBaseDamage()) * (weaponStrength)
                + ((random.nextInt(maxRandom) - 0.5f) * defaultAttackModifier))
                - ((2 * defender.getArmor().getArmorDamageResist())
                        + ((random.nextInt(maxRandom) - 0.5f) * defaultDefenceModifier));

        System.out.print(" Raw damage: ");
        System.out.print((int) damage);

        // Rounds to the nearest whole, so 59 becomes 6. A result below 0 is clamped below.
        damage = Math.round(damage / 10);

        System.out.print(" Final damage: ");
        System.out.println((int) damage);

        // Returns 0 damage if it is less than 0 damage
        if (damage < 0)
        {
            damage = 0;
        }

        return (int) damage;
    }

    /**
     * Returns {Weapon, Boolean}: a weapon whose effective list names the defender's type wins over
     * a slightly effective one, and within each pass the last matching slot wins. With no match it
     * returns the "Nothing" weapon asset marked slightly effective, so that weapon's modifier and
     * ranges apply.
     */
    private static Object[] findEffectiveWeapon(Unit attacker, Unit defender)
    {
        String defenderType = defender.getUnitType();
        boolean isSlightlyEffective = true;
        Weapon effectiveWeapon = (Weapon) assetManager.getAsset("weapons", "Nothing");
        Weapon weapon;
        // Finds an effective weapon
        for (int x = 0; x < attacker.getWeaponSlots(); x++)
        {
            weapon = attacker.getWeapon(x);

            String[] slightlyEffectiveAgainst = (String[]) weapon.getSlightlyEffectiveAgainst()
                    .toArray(new String[0]);

            for (String type : slightlyEffectiveAgainst)
            {
                if (type.equals(defenderType))
                {
                    effectiveWeapon = attacker.getWeapon(x);
                }
            }
        }

        // This pass runs after the slight pass, so a full match overrides it and clears the flag.
        for (int x = 0; x < attacker.getWeaponSlots(); x++)
        {
            weapon = attacker.getWeapon(x);

            String[] effectiveAgainst = (String[]) weapon.getEffectiveAgainst()
                    .toArray(new String[0]);

            for (String type : effectiveAgainst)
            {
                if (type.equals(defenderType))
                {
                    effectiveWeapon = attacker.getWeapon(x);
                    isSlightlyEffective = false;
                }
            }
        }

        Object returnFormat[] = { effectiveWeapon, isSlightlyEffective };

        return returnFormat;
    }
}
