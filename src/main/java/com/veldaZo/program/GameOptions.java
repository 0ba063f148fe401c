/*
 * Holds the asset folder paths and one shared AssetManager, which stays null until
 * makeAssetManager runs; each call replaces it.
 */
package com.veldaZo.program;

import com.veldaZo.assets.AssetManager;

public class GameOptions
{
    public static String ASSET_FOLDER = "Assets/Items";
    public static String IMAGE_FOLDER = "Assets/Images";
    private static AssetManager assetManager = null;

    public GameOptions()
    {
    }

    public static void makeAssetManager()
    {
        assetManager = new AssetManager();
    }

    public static AssetManager getAssetManager()
    {
        return assetManager;
    }
}
