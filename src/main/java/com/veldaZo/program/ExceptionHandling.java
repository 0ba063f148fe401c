/*
 * Shows a stack trace in a window and lets the user save it and exit, keep running, or exit.
 * showError builds the window from a trace array, and toStringWithNewline turns that array into
 * the text that is both shown and saved.
 */
package com.veldaZo.program;

import com.veldaZo.fileManipulation.FileManipulation;
import com.syvedor.client.GUIFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class ExceptionHandling
{
    public static void showError(StackTraceElement[] e)
    {

        final JFrame errorFrame = GUIFactory.createWindow("Error", 500, 500);
        JTextArea error = new JTextArea();
        error.setText(toStringWithNewline(e));
        JScrollPane errorScrollPane = new JScrollPane(error);

        JLabel description = new JLabel(
                "An exception has been thrown! Send this to the developer:");

        JButton saveFile = new JButton("Save Errorlog to file and exit?");
        JButton continueFile = new JButton("Continue running the program?");
        JButton exit = new JButton("Exit the program?");

        // A final copy of the trace text for the save listener, the same as the text area's
        // content.
        final String errorLog = toStringWithNewline(e);
        saveFile.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Exits with status 1 only after the write succeeds; if the write fails, a second
                // error window opens for that failure and this one stays open.
                try
                {
                    FileManipulation.writeToFile("CrashLog.txt", errorLog);
                    System.exit(1);
                }
                catch (IOException e1)
                {
                    showError(e1.getStackTrace());
                }
            }
        });
        continueFile.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Closes only this window, and the program keeps running.
                errorFrame.dispose();
            }
        });
        exit.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                System.exit(1);
            }
        });

        // The buttons get their own panel, which is then laid out after the label and the
        // scrollable trace.
        Component[][] buttons = { { saveFile, continueFile, exit } };

        JPanel buttonPanel = new JPanel();
        GUIFactory.createGroupLayout(buttons, buttonPanel);

        Component[][] rows = { { description }, { errorScrollPane }, { buttonPanel } };
        GUIFactory.createGroupLayout(rows, errorFrame.getContentPane());

        errorFrame.pack();
        errorFrame.setVisible(true);
    }

    /**
     * Writes one line per frame with file, line, class and method, as "Main.java:12. in Class:
     * Main. Using: main". An empty array gives an empty string, and the exception's type and
     * message never appear.
     */
    private static String toStringWithNewline(StackTraceElement[] e)
    {
        String working = "";
        for (int index = 0; index < e.length; index++)
        {
            working += e[index].getFileName() + ":" + e[index].getLineNumber() + ". in Class: "
                    + e[index].getClassName() + ". Using: " + e[index].getMethodName() + "\n";
        }
        return working;
    }

}
