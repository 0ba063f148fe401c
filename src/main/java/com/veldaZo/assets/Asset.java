/*
 * Contract for assets whose values can be listed as label/value string pairs.
 */
package com.veldaZo.assets;

import java.util.ArrayList;

public interface Asset {
    public ArrayList getAssetInformation();
}
