/*
 * Creates Swing windows and menus and lays out a grid of components with GroupLayout. Each menu
 * helper builds a component, attaches it to the given parent (at an index in the AtLocation
 * variants) and returns it, so callers can keep adding to it. createGroupLayout reads a ledger of
 * rows: each row becomes a vertical parallel group, and each column, obtained from
 * flipComponentArray, becomes a horizontal parallel group.
 */
package com.syvedor.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.TreeMap;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.ParallelGroup;
import javax.swing.GroupLayout.SequentialGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class GUIFactory {
    
    /**
     * Placeholder for a blank grid cell; createGroupLayout recognises it only by the name set
     * below, so any component given that name is skipped too.
     */
    public static Component EMPTY_SLOT = new Component() {};
    
    static{
        
        EMPTY_SLOT.setName("GUIFactoryEMPTY");
        
    }
    
    public static JFrame createMainWindow(String inName, int inWidth, int inHeight){
            
        JFrame ret = new JFrame(inName);
        // EXIT_ON_CLOSE ends the program when this window closes, unlike createWindow's
        // DISPOSE_ON_CLOSE, which closes only that window.
        ret.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        ret.setSize(new Dimension(inWidth, inHeight));
        
        return ret;
        
    }
    
    /**
     * Installs a new bar with a File menu whose Exit item calls System.exit(0), and returns the
     * File menu rather than the bar, so callers add their items under File.
     */
    public static JMenu createMenuBar(JFrame inFrame){
        
        JMenuBar bar = new JMenuBar();
        
        JMenu fileMenu = new JMenu("File");
        JMenuItem exit = new JMenuItem("Exit");
        
        bar.add(fileMenu);
        fileMenu.add(exit);
        
        exit.addActionListener(new ActionListener(){
            
            @Override
            public void actionPerformed(ActionEvent ae){
                System.exit(0);
            }
            
        });
        
        inFrame.setJMenuBar(bar);
        
        return fileMenu;
        
    }
    
    public static JMenu createMenu(String inName, JMenuBar inBar){
        
        JMenu m = new JMenu(inName);
        inBar.add(m);
        
        return m;
        
    }
    
    public static JMenu createMenu(String inName, JMenu inMenu){
        
        JMenu m = new JMenu(inName);
        inMenu.add(m);
        
        return m;
        
    }
    
    public static JMenuItem createMenuItem(String inName, JMenuItem inMenu, ActionListener inListener){
        
        JMenuItem m = new JMenuItem(inName);
        m.addActionListener(inListener);
        inMenu.add(m);
        
        return m;
        
    }
    
    public static void createSeparatorAtLocation(JMenu inMenu, int inLocation){
        
        JSeparator s = new JSeparator();
        // The index counts the menu's existing items, so inserting here moves later items down one
        // position.
        inMenu.add(s, inLocation);
        
    }
    
    public static JMenuItem createMenuItemAtLocation(String inName, JMenu inMenu, ActionListener inListener, int inLocation){
        
        JMenuItem m = new JMenuItem(inName);
        m.addActionListener(inListener);
        inMenu.add(m, inLocation);
        
        return m;
        
    }
    
    public static JMenu createMenuAtLocation(String inName, JMenu inMenu, ActionListener inListener, int inLocation){
        
        JMenu m = new JMenu(inName);
        m.addActionListener(inListener);
        inMenu.add(m, inLocation);
        
        return m;
        
    }
    
    public static JFrame createWindow(String inName, int inWidth, int inHeight){
        
        JFrame ret = new JFrame(inName);
        ret.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        ret.setSize(new Dimension(inWidth, inHeight));

        return ret;
        
    }
    
    public static GroupLayout createGroupLayout(Component[][] inLedger, Container inContainer){
        
        GroupLayout ret = new GroupLayout(inContainer);
        ret.setAutoCreateGaps(true);
        ret.setAutoCreateContainerGaps(true);
        
        inContainer.setLayout(ret);
        
        // horiz holds one parallel group per column and vert holds one per row; together they
        // place each component at its row and column.
        SequentialGroup horiz = ret.createSequentialGroup();
        SequentialGroup vert = ret.createSequentialGroup();
        
        for(Component[] y : inLedger){
            
            ParallelGroup pg = ret.createParallelGroup();
            
            for(Component c : y){
                // The null check comes first because getName can return null, and calling equals
                // on it would throw.
                if(c.getName() == null)
                    pg.addComponent(c);
                else if(!c.getName().equals("GUIFactoryEMPTY"))
                    pg.addComponent(c);
            }
            
            vert.addGroup(pg);
            
        }
        
        // Columns come from the flipped ledger, so a component shares a horizontal group with the
        // components above and below it.
        for(Component[] y : flipComponentArray(inLedger)){
            
            ParallelGroup pg = ret.createParallelGroup();
            
            for(Component c : y){
                
                if(c.getName() == null)
                    pg.addComponent(c);
                else if(!c.getName().equals("GUIFactoryEMPTY"))
                    pg.addComponent(c);
                
            }
            
            horiz.addGroup(pg);
            
        }
        
        ret.setHorizontalGroup(horiz);
        ret.setVerticalGroup(vert);
        
        return ret;
        
    }
    
    // Turns rows into columns, keeping each column's components in row order
    private static Component[][] flipComponentArray(Component[][] inArray){
        
        // Maps each component to its "row column" position; a component listed twice keeps only
        // its last position, so it appears in only one column.
        HashMap<Component, String> pairs = new HashMap<>();
        int biggestX = 0;
        
        for(int y = 0; y < inArray.length; y++){
                
            for(int x = 0; x < inArray[y].length; x++){
                
                pairs.put(inArray[y][x], "" + y + " " + x);
                // Rows may differ in length; biggestX ends as the longest row's length, which is
                // the number of columns.
                biggestX = max(biggestX, x+1);
                
            }
            
        }
        
        Component[][] ret = new Component[biggestX][];
        
        for(int x = 0; x < biggestX; x++){
            
            // Starts each column as an empty array, which it keeps if no component maps to that
            // column.
            ret[x] = new Component[0];
            
            TreeMap<Integer, Component> sorter = new TreeMap<>();
            
            for(Component c : pairs.keySet()){
                
                // The leading space stops a column such as 1 from matching position "0 11", which
                // ends in "11" and not " 1".
                if(pairs.get(c).endsWith(" " + x)){
                
                    int y = Integer.parseInt(pairs.get(c).substring(0, pairs.get(c).indexOf(' ')));
                
                    // The TreeMap is keyed by row, so the column comes out in row order; for
                    // {{a,b},{c}}, column 0 is [a,c] and column 1 is [b].
                    sorter.put(y, c);
                    
                    // The array is rebuilt after each match, so the last match leaves the whole
                    // sorted column in ret[x].
                    Component[] sorted = new Component[sorter.size()];
                    sorted = sorter.values().toArray(sorted);

                    ret[x] = sorted;

                }
                
            }
            
        }
        
        return ret;
        
    }
    
    private static int max(int inA, int inB){
        
        // Returns the larger value; when the two are equal, both are the same anyway.
        return (inA > inB ? inA : inB);
        
    }
    
}
