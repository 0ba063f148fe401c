/*
 * Starts the game by sending uncaught exceptions to the error window, trying the system look and
 * feel, building and preloading the shared AssetManager, and then opening MainMenu.
 */
package com.veldaZo.program;

import com.veldaZo.jframes.MainMenu;

import javax.swing.UIManager;

public class Main
{
    public static void main(String[] args)
    {
        // Any exception that nothing catches, on any thread, opens the error window.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
        {
            @Override
            public void uncaughtException(Thread thread, Throwable e)
            {
                ExceptionHandling.showError(e.getStackTrace());
            }
        });

        // If this fails, Swing keeps its default look.
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {
        }

        GameOptions.makeAssetManager();
        GameOptions.getAssetManager().preloadAssets();
        new MainMenu();
    }
}
