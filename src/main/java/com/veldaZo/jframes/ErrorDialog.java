/*
 * Static helpers that show small message windows, one listing the assets that failed to load and
 * one showing a single message. Each helper builds its frame inside invokeLater, so the Swing work
 * runs on the event dispatch thread whichever thread calls it. Each window's Okay button disposes
 * only that window.
 */
package com.veldaZo.jframes;

import com.syvedor.client.GUIFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class ErrorDialog {

	public static void contentError(String[] failedAssets) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				JFrame mainFrame = GUIFactory.createWindow("Content Error", 300, 200);

				// The JLabel renders the text as HTML, so each failed name gets its own line
				// through <br>; {"a","b"} gives two lines under the heading.
				String errorText = "<html>The Following Assets were unable to be loaded<br>";

				for (String t : failedAssets) {
					errorText += t + "<br>";
				}
				errorText += "</html>";
				
				JScrollPane error = new JScrollPane(new JLabel(errorText));
				JButton okay = new JButton("Okay");
				okay.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						mainFrame.dispose();						
					}
				});
				
				// Two rows with one component each: the scrollable text above the button.
				Component[][] comp = {{error},{okay}};
				
				GUIFactory.createGroupLayout(comp, mainFrame.getContentPane());
				
				mainFrame.setVisible(true);
				
			}

		});
	}
	public static void alert(String message) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				JFrame mainFrame = GUIFactory.createWindow("Alert", 300, 200);

				

				
				// A plain string shows as label text as it is; it is rendered as HTML only if it
				// starts with <html>.
				JScrollPane error = new JScrollPane(new JLabel(message));
				JButton okay = new JButton("Okay");
				okay.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						mainFrame.dispose();						
					}
				});
				
				Component[][] comp = {{error},{okay}};
				
				GUIFactory.createGroupLayout(comp, mainFrame.getContentPane());
				
				mainFrame.setVisible(true);
				
			}

		});
	}
   
	
}
