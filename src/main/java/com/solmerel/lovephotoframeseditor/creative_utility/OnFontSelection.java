/*
 * Callback interface whose single method, onFontChange, receives one string value.
 */
package com.solmerel.lovephotoframeseditor.creative_utility;

public interface OnFontSelection {
    void onFontChange(String value);
}
