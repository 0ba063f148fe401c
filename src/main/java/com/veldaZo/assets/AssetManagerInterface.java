/*
 * Per-kind loader that AssetManager fills through preloadAsset and queries by name.
 */
package com.veldaZo.assets;

public interface AssetManagerInterface {
    public String listAssets();
    public Object getAsset(String name);
    public boolean preloadAsset();
}
