/*
 * Opens a window for trying out a fight between two units, an attacker and a defender, each picked
 * from the units asset group and fitted with terrain, armor and weapons. The two sides share
 * index-parallel arrays (unit, terrain, weight, unitInfoPanel) in which index 0 is the attacker
 * and index 1 the defender. Picking a unit rebuilds that side's panel through updateUnitPanel.
 * That method filters terrains, armor and weapons to what suits the unit and resets its loadout.
 * Each loadout change recomputes the weight through updateWeight. The Battle button checks both
 * sides, resets their HP to base and runs the combat at the entered range.
 */
package com.veldaZo.jframes;

import com.veldaZo.assets.ArmorType;
import com.veldaZo.assets.AssetManager;
import com.veldaZo.assets.Terrain;
import com.veldaZo.assets.Unit;
import com.veldaZo.assets.Weapon;
import com.veldaZo.program.GameOptions;
import com.veldaZo.program.damage;
import com.syvedor.client.GUIFactory;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class UnitTester {
	private final JFrame mainFrame;
	private final AssetManager assetManager;
	private final JComboBox unit1Type;
	private final JComboBox unit2Type;
	/**
	 * Each side's scroll pane; updateUnitPanel swaps in a new loadout panel each time the unit
	 * changes.
	 */
	private final JScrollPane[] unitInfoPanel;
	private final Unit[] unit;
	/**
	 * The terrain chosen for each side; it stays null until that side's panel is first built.
	 */
	private final Terrain[] terrain;
	/**
	 * Each side's weight readout. The label objects are reused across panel rebuilds and
	 * updateWeight rewrites their text.
	 */
	private final JLabel[] weight;
	/**
	 * Names read once from the asset groups at construction and reused every time a side's pickers
	 * are rebuilt.
	 */
	private final String[] listOfArmors;
	private final String[] listOfWeapons;
	private final String[] listOfTerrain;

	public UnitTester() {
		assetManager = GameOptions.getAssetManager();
		unitInfoPanel = new JScrollPane[2];
		unit = new Unit[2];
		terrain = new Terrain[2];
		// Both sides start as the unit named Nothing, matching the initial combo box selection.
		unit[0] = (Unit) assetManager.getAsset("units", "Nothing");
		unit[1] = (Unit) assetManager.getAsset("units", "Nothing");

		weight = new JLabel[2];
		weight[0] = new JLabel();
		weight[1] = new JLabel();
		mainFrame = GUIFactory.createWindow("Unit Tester", 300, 400);

		JPanel main = new JPanel();

		listOfWeapons = assetManager.listAssetGroup("weapons").split(",");
		listOfArmors = assetManager.listAssetGroup("armortypes").split(",");
		listOfTerrain = assetManager.listAssetGroup("terrains").split(",");

		String[] listOfUnits = assetManager.listAssetGroup("units").split(",");

		JPanel unit1Content = new JPanel();

		unit1Type = new JComboBox(listOfUnits);
		// The selection is set before the item listener is attached, so no panel is built for the
		// starting Nothing unit.
		unit1Type.setSelectedItem("Nothing");

		JButton helpUnit1 = new JButton("?");
		helpUnit1.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Opens a content viewer on whichever unit is currently selected.
				new ContentManager(assetManager.getAsset("units", (String) unit1Type.getSelectedItem()));
			}

		});

		unit1Content.add(unit1Type);
		unit1Content.add(helpUnit1);
		helpUnit1.setMaximumSize(new Dimension(5, 10));
		unit1Type.setPreferredSize(new Dimension(150, 20));
		unit1Type.setMaximumSize(new Dimension(999, 10));
		unit1Type.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				// Item listeners fire once for the item deselected and once for the item selected;
				// reacting only to SELECTED handles each change once.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					String item = (String) e.getItem();
					// Replaces this side's unit with the chosen asset, then rebuilds the side's
					// panel for it.
					unit[0] = (Unit) assetManager.getAsset("units", item);
					updateUnitPanel(0);
				}
			}

		});
		unitInfoPanel[0] = new JScrollPane();
		unitInfoPanel[0].setPreferredSize(new Dimension(300, 300));

		JPanel unit2Content = new JPanel();

		unit2Type = new JComboBox(listOfUnits);

		unit2Type.setSelectedItem("Nothing");
		JButton helpUnit2 = new JButton("?");

		helpUnit2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				new ContentManager(assetManager.getAsset("units", (String) unit2Type.getSelectedItem()));
			}

		});
		unit2Content.add(unit2Type);
		unit2Content.add(helpUnit2);
		helpUnit2.setMaximumSize(new Dimension(5, 10));
		unit2Type.setPreferredSize(new Dimension(150, 20));
		unit2Type.setMaximumSize(new Dimension(999, 10));
		unit2Type.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					String item = (String) e.getItem();
					unit[1] = (Unit) assetManager.getAsset("units", item);
					updateUnitPanel(1);
				}
			}

		});
		unitInfoPanel[1] = new JScrollPane();
		unitInfoPanel[1].setPreferredSize(new Dimension(300, 300));

		JLabel rangeLabel = new JLabel("How far do you want the units to be from eachother?");
		// The range text is parsed only when Battle is pressed.
		JTextField rangeField = new JTextField("1");

		rangeField.setPreferredSize(new Dimension(30, 20));

		JPanel rangePanel = new JPanel();
		rangePanel.add(rangeLabel);
		rangePanel.add(rangeField);

		JButton battle = new JButton("Battle!");
		battle.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Every check runs even after one fails, so every problem gets its own alert
				// window.
				boolean isValidated = true;

				if (unit1Type.getSelectedItem().equals("Nothing")) {
					isValidated = false;
					ErrorDialog.alert("Attacker can not be Nothing!");
				}
				if (unit2Type.getSelectedItem().equals("Nothing")) {
					isValidated = false;
					ErrorDialog.alert("Defender can not be Nothing!");
				}
				// updateWeight also refreshes the weight label as it returns the sum.
				if (updateWeight(0) > unit[0].getMaxWeight()) {
					isValidated = false;
					ErrorDialog.alert("Attacker is overweight!");

				}
				if (updateWeight(1) > unit[1].getMaxWeight()) {
					isValidated = false;
					ErrorDialog.alert("Defender is overweight!");

				}

				if (isValidated) {
					try {
						// HP is set back to base before each fight, so a repeated battle starts
						// from full HP.
						unit[0].setCurrentHP(unit[0].getBaseHP());
						unit[1].setCurrentHP(unit[1].getBaseHP());
						// Integer.valueOf throws NumberFormatException for range text that is not
						// an integer, such as "abc"; the catch below reports it.
						damage.combat(unit[0], unit[1], terrain[0], terrain[1], Integer.valueOf(rangeField.getText()));
					} catch (NullPointerException NPE) {
						ErrorDialog.alert("NPE fired! Is one of the fields \"Nothing\"?");
						NPE.printStackTrace();
					} catch (NumberFormatException NFE) {
						ErrorDialog.alert("NFE fired! Is the range NaN (Not a Number)?");
						NFE.printStackTrace();
					}
				}
			}

		});

		// Four rows of two columns: the headings, the unit pickers, the loadout panels, and the
		// range entry beside the Battle button.
		Component[][] comps = new Component[][] { { new JLabel("Attacker"), new JLabel("Defender") },
				{ unit1Content, unit2Content }, { unitInfoPanel[0], unitInfoPanel[1] },
				{ rangePanel, battle } };

		GUIFactory.createGroupLayout(comps, main);

		mainFrame.setContentPane(main);
		// pack sizes the frame from the preferred sizes set above rather than the size given at
		// creation.
		mainFrame.pack();
		mainFrame.setVisible(true);
	}

	/**
	 * Rebuilds one side's loadout panel for its current unit: a terrain picker, an armor picker,
	 * one weapon picker per weapon slot, and the weight label. It also resets that side's terrain
	 * to the first suitable terrain, its armor to Nothing and every weapon slot to Nothing.
	 */
	private void updateUnitPanel(int unitNum) {
		JPanel unitPanel = new JPanel(new GridLayout(0, 1));

		JPanel terrainPanel = new JPanel();
		
		ArrayList<String> availableTerrains = new ArrayList<String>();

		
		
		String type = unit[unitNum].getUnitType();
		
		for (String t : listOfTerrain) {
			Terrain asset = (Terrain) assetManager.getAsset("terrains", t);
			// A terrain is offered when its unit-type cost map has a key equal to the unit's type,
			// so a Tank unit sees only terrains with a Tank entry.
			for(Object canMoveOver : asset.getUnitTypeCost().keySet()) {
				if(canMoveOver.equals(type)) {
					availableTerrains.add(t);
					
				}
				
			}	
		}

		JComboBox terrainSelection = new JComboBox(availableTerrains.toArray(new String[0]));
		terrainSelection.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					String item = (String) e.getItem();
					terrain[unitNum] = (Terrain) assetManager.getAsset("terrains", item);
				}

			}

		});
		
		// The listener above reacts only to later changes, so the default first entry is stored
		// here by hand. getSelectedItem returns null when no terrain suits the unit.
		this.terrain[unitNum] = (Terrain) assetManager.getAsset("terrains", (String) terrainSelection.getSelectedItem());
		
		JButton terrainHelp = new JButton("?");
		terrainHelp.setMaximumSize(new Dimension(5, 10));
		terrainHelp.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				new ContentManager(assetManager.getAsset("terrains", (String) terrainSelection.getSelectedItem()));

			}
		});

		terrainPanel.add(new JLabel("Terrain: "));
		terrainPanel.add(terrainSelection);
		terrainPanel.add(terrainHelp);

		unitPanel.add(terrainPanel);

		JPanel armorPanel = new JPanel();

		ArrayList<String> armorList = new ArrayList<String>();

		// Armor fits its own unit type; Jeep and Tank armor are interchangeable, "All" fits every unit
		for (String armor : listOfArmors) {
			boolean addItem = false;
			ArmorType asset = (ArmorType) assetManager.getAsset("armortypes", armor);
			if (asset.getArmorType().equals(this.unit[unitNum].getUnitType())) {
				addItem = true;
			}
			if (asset.getArmorType().equals("Jeep")) {
				if (this.unit[unitNum].getUnitType().equals("Tank")) {
					addItem = true;
				}
			}
			if (asset.getArmorType().equals("Tank")) {
				if (this.unit[unitNum].getUnitType().equals("Jeep")) {
					addItem = true;
				}
			}
			if (asset.getArmorType().equals("All")) {
				addItem = true;
			}
			if (addItem) {
				armorList.add(armor);
			}
		}

		JComboBox armorSelection = new JComboBox(armorList.toArray(new String[0]));
		armorSelection.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					String item = (String) e.getItem();
					unit[unitNum].addArmor((ArmorType) assetManager.getAsset("armortypes", item));
					updateWeight(unitNum);
				}

			}

		});
		// The listener is already attached, so this goes through addArmor only when Nothing is not
		// already the first entry. The direct addArmor below sets Nothing in both cases, because
		// selecting the item that is already selected fires no event.
		armorSelection.setSelectedItem("Nothing");
		this.unit[unitNum].addArmor((ArmorType) assetManager.getAsset("armortypes", "Nothing"));

		JButton armorHelp = new JButton("?");
		armorHelp.setMaximumSize(new Dimension(5, 10));
		armorHelp.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				new ContentManager(assetManager.getAsset("armortypes", (String) armorSelection.getSelectedItem()));

			}
		});

		armorPanel.add(new JLabel("Armor Slot: "));
		armorPanel.add(armorSelection);
		armorPanel.add(armorHelp);

		unitPanel.add(armorPanel);

		// One picker row per weapon slot, sized from the unit's slot count.
		JPanel[] weaponPanels = new JPanel[unit[unitNum].getWeaponSlots()];

		for (int i = 0; i < unit[unitNum].getWeaponSlots(); i++) {
			// An effectively final copy of the slot index, so each listener writes its own slot.
			final int iCopy = i;
			weaponPanels[i] = new JPanel();

			ArrayList<String> weaponList = new ArrayList<String>();

			for (String weapon : listOfWeapons) {
				// A weapon is offered only if its own base weight is strictly below the unit's
				// cap, so a cap of 10 leaves out a weapon weighing 10. The total over all slots is
				// checked only when Battle is pressed.
				if (((Weapon) assetManager.getAsset("weapons", weapon)).getBaseWeight() < this.unit[unitNum].getMaxWeight()) {
					weaponList.add(weapon);
				}
			}

			JComboBox weaponSelection = new JComboBox(weaponList.toArray(new String[0]));
			weaponSelection.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						String item = (String) e.getItem();
						unit[unitNum].addWeapon(iCopy, (Weapon) assetManager.getAsset("weapons", item));
						updateWeight(unitNum);
					}

				}

			});
			weaponSelection.setSelectedItem("Nothing");
			// As with armor, this direct call makes sure slot iCopy holds Nothing even when the
			// selection fired no event.
			this.unit[unitNum].addWeapon(iCopy, (Weapon) assetManager.getAsset("weapons", "Nothing"));

			JButton weaponHelp = new JButton("?");
			weaponHelp.setMaximumSize(new Dimension(5, 10));
			weaponHelp.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					new ContentManager(assetManager.getAsset("weapons", (String) weaponSelection.getSelectedItem()));

				}
			});

			// Slot labels are numbered from 0, matching the slot index passed to addWeapon.
			weaponPanels[i].add(new JLabel("Weapon Slot " + i + ": "));
			weaponPanels[i].add(weaponSelection);
			weaponPanels[i].add(weaponHelp);

		}

		for (JPanel weaponPanel : weaponPanels) {
			unitPanel.add(weaponPanel);
		}

		// A Swing component has only one parent, so adding the shared weight label here removes it
		// from this side's previous panel.
		unitPanel.add(weight[unitNum]);
		unitInfoPanel[unitNum].setViewportView(unitPanel);
	}

	/**
	 * Adds the armor weight (0 when there is no armor) to the base weight of each non-null weapon
	 * slot, shows the sum next to the unit's cap, and returns it. For example, armor 4 with
	 * weapons of 3 and 2 gives 9.
	 */
	private int updateWeight(int unitNum) {
		int weightSum;
		if (unit[unitNum].getArmor() == null) {
			weightSum = 0;
		} else {
			weightSum = unit[unitNum].getArmor().getArmorWeight();
		}
		for (int i = 0; i < unit[unitNum].getWeaponSlots(); i++) {
			if (unit[unitNum].getWeapon(i) != null) {
				weightSum += unit[unitNum].getWeapon(i).getBaseWeight();
			}
		}

		weight[unitNum]
				.setText("Current Unit Weight: " + weightSum + ", Maximum Unit Weight Cap: " + unit[unitNum].getMaxWeight());

		return weightSum;
	}

}
