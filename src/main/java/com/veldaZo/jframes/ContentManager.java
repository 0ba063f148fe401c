/*
 * Opens a Swing window for browsing loaded assets in three columns: the asset groups, the assets
 * of the chosen group, and the chosen asset's fields. Both constructors build and show the window
 * through setVisible, which calls createWindow, and createWindow fills the group list from the
 * asset manager's comma-separated listing. Choosing a group stores its name and fills the middle
 * list. Choosing an asset looks it up in that stored group and shows its name and value pairs as
 * read-only fields in the right pane. Passing an asset to the constructor shows that asset at
 * once.
 */
package com.veldaZo.jframes;

import com.veldaZo.assets.Asset;
import com.veldaZo.assets.AssetManager;
import com.veldaZo.program.GameOptions;
import com.syvedor.client.GUIFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The JList fields are raw types, so the unchecked warnings they cause are silenced for the whole
 * class.
 */
@SuppressWarnings("unchecked")
public class ContentManager {
	private AssetManager assetManager;
	private JFrame mainFrame;
	private JList listOfContent;
	private JList listOfAssets;
	private JScrollPane assetContent;
	/**
	 * Changes only when the group button is pressed, so selectAsset looks assets up in the last
	 * group chosen that way, even if the highlighted group has changed since.
	 */
	private String assetGroupSelected = "";
	
	
	/**
	 * Shows the window and opens it directly on the given asset's details.
	 */
	protected ContentManager(Asset a) {
		assetManager = GameOptions.getAssetManager();
		// Must run before fillAssetWindow, since createWindow is what creates assetContent.
		setVisible();
		fillAssetWindow(a);
	}
	
	protected ContentManager() {
		assetManager = GameOptions.getAssetManager();
		setVisible();
	}
	
	
	/**
	 * Builds the frame as a row of buttons above three equal columns (GridLayout of 1 by 3 with 10
	 * pixel gaps). The empty label fills the third button cell so that the two buttons sit above
	 * the first two lists.
	 */
	protected void createWindow() {
		mainFrame = GUIFactory.createWindow("Content Manager", 900, 400);
		JButton assetGroupSelectButton = new JButton("Select Asset Group");
		assetGroupSelectButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				selectAssetGroup();
			}
			
		});
		
		JButton assetSelectButton = new JButton("Select Asset");
		assetSelectButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				selectAsset();
			}
		});
		
		listOfContent = new JList();
		
		listOfAssets = new JList();
		assetContent = new JScrollPane();

	
		
		GridLayout buttonLayout = new GridLayout(1,3);
		buttonLayout.setHgap(10);
		
		JPanel buttonPanel = new JPanel(buttonLayout);
		
		buttonPanel.add(assetGroupSelectButton);
		buttonPanel.add(assetSelectButton);
		buttonPanel.add(new JLabel(""));
		
		GridLayout listLayout = new GridLayout(1,3);
		listLayout.setHgap(10);
		
		JPanel listPanel = new JPanel(listLayout);
		
		listPanel.add(listOfContent);
		listPanel.add(listOfAssets);
		listPanel.add(assetContent);

		JPanel main = new JPanel(new BorderLayout());
		
		main.add(buttonPanel, BorderLayout.NORTH);
		main.add(listPanel, BorderLayout.CENTER);
		
		mainFrame.setContentPane(main);
		getAssetGroups();
		
	}
	
	private void selectAssetGroup() {
		if (listOfContent.isSelectionEmpty()) return;
		// When several entries are selected, only the first one is used.
		assetGroupSelected = (String) listOfContent.getSelectedValuesList().get(0);
		
		String list = assetManager.listAssetGroup(assetGroupSelected);
		// The group listing is one comma-separated string, so "a,b" becomes two list rows.
		listOfAssets.setListData(list.split(","));
		
	}
	
	private void fillAssetWindow(Asset a) {
		
		JPanel assetPanel = new JPanel();
		
		ArrayList<String[]> assetInfo = a.getAssetInformation();
		// One row per info entry: element 0 of each pair becomes the label and element 1 the
		// field's value.
		Component[][] comps = new Component[assetInfo.size()][2];
		for(int i = 0; i < assetInfo.size();i++) {
			comps[i][0] = new JLabel(assetInfo.get(i)[0]);
			comps[i][1] = disabledTextField(assetInfo.get(i)[1]);
					
		}
		GUIFactory.createGroupLayout(comps, assetPanel);
		
		// Replacing the viewport view discards the panel of the asset shown before.
		assetContent.setViewportView(assetPanel);
		
	}
	
	// Read-only text field showing the given value
	private JTextField disabledTextField(String text) {
		JTextField textField = new JTextField(text);
		textField.setEnabled(false);
		
		return textField;
	}
	
	private void selectAsset() {
		if (listOfAssets.isSelectionEmpty()) return;
		fillAssetWindow(assetManager.getAsset(assetGroupSelected, (String) listOfAssets.getSelectedValuesList().get(0)));
	}
	
	private void getAssetGroups() {
		String content = assetManager.listAssets();
		
		listOfContent.setListData(content.split(","));
	}
	
	/**
	 * Each call builds a new frame and replaces mainFrame and the list fields.
	 */
	protected void setVisible() {
		
		
		createWindow();
		
		mainFrame.setVisible(true);
	}
	
	
	  /**
	   * Puts the separator only between elements, so {"a","b","c"} with "," gives "a,b,c" and an
	   * empty array gives an empty string.
	   */
	  public static String strJoin(String[] strings, String separator) {
	        StringBuilder sb = new StringBuilder();
	        int max = strings.length;
	        for(int i = 0; i < max; i++) {
	            if (i > 0) {
	                sb.append(separator);
	            }
	            sb.append(strings[i]);
	        }

	        return sb.toString();
	    }

}
