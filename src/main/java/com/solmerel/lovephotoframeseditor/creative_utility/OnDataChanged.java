/*
 * Callback interface: updateAdapter, and updateInstLay with a visibility flag.
 */
package com.solmerel.lovephotoframeseditor.creative_utility;

public interface OnDataChanged {
    void updateAdapter();

    void updateInstLay(boolean visibility);
}
