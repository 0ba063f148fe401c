/*
 * Builds the main window as a CardLayout deck with three cards named Options, Main and Play, and
 * switches between Main and Play from buttons. The Main card opens the content viewer or exits the
 * process. The Play card starts an online client, an offline skirmish or the unit tester window,
 * and its Back button returns to Main. The Options card is added to the deck, but its button is
 * disabled, so nothing in this menu leads to it.
 */
package com.veldaZo.jframes;

import com.veldaZo.offlineskirmish.OfflineSkirmish;
import com.veldaZo.onlineskirmish.Client;
import com.syvedor.client.GUIFactory;

import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MainMenu {
	private final JFrame mainFrame;
	private final JPanel contentTabs;
	private final JPanel contentOptions;
	private final JPanel contentPlay;
	private final JPanel contentMain;
	
	public MainMenu() {
		mainFrame = GUIFactory.createMainWindow("GameNameHere", 400, 300);
		// The names passed to show must match the names used when the cards are added below, or
		// show changes nothing.
		contentTabs = new JPanel(new CardLayout());
		
		// Five rows: the title label and four buttons.
		contentMain = new JPanel(new GridLayout(5,1));
		contentMain.add(new JLabel("Main Menu", SwingConstants.CENTER));
		JButton playButton = new JButton("Play");
		playButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				((CardLayout) contentTabs.getLayout()).show(contentTabs, "Play");
			}
			
		});
		contentMain.add(playButton);
		JButton optionButton = new JButton("Options");
		// Disabled, so the Options card cannot be reached from this menu.
		optionButton.setEnabled(false);
		contentMain.add(optionButton);
		JButton contentViewer = new JButton("Content Viewer");
		contentViewer.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Each click opens another independent viewer window.
				new ContentManager();
			}
			
		});
		contentMain.add(contentViewer);
		
		JButton exitButton = new JButton("Exit");
		exitButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Ends the whole JVM, not only this window.
				System.exit(0);
			}
			
		});
		contentMain.add(exitButton);
		
		
		
		// The Play card: a title, three launch buttons and Back, which together fill the five grid
		// rows.
		contentPlay = new JPanel(new GridLayout(5, 1));
		contentPlay.add(new JLabel("Play:", SwingConstants.CENTER));
		JButton onlineButton = new JButton("Online");
		onlineButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Each click creates a new Client.
				new Client();
			}
			
		});
		contentPlay.add(onlineButton);
		
		JButton offlineButton = new JButton("Offline");
		offlineButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				OfflineSkirmish.setupSkirmish();
			}
			
		});
		contentPlay.add(offlineButton);
		JButton unitTest = new JButton("Test Units/Assets");
		unitTest.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				new UnitTester();
			}
			
		});
		contentPlay.add(unitTest);
		JButton backButton = new JButton("Back");
		backButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				((CardLayout) contentTabs.getLayout()).show(contentTabs, "Main");
			}
			
		});
		contentPlay.add(backButton);
		
		contentOptions = new JPanel();
		contentOptions.add(new JLabel("Options Menu", SwingConstants.CENTER));
		
		// CardLayout first shows the first card added, which is Options, so the explicit show of
		// Main below is what makes the menu open on Main.
		contentTabs.add(contentOptions, "Options");
		contentTabs.add(contentMain, "Main");
		contentTabs.add(contentPlay, "Play");
		
		mainFrame.setContentPane(contentTabs);
		
		((CardLayout) contentTabs.getLayout()).show(contentTabs, "Main");
		mainFrame.setVisible(true);
	}
}
