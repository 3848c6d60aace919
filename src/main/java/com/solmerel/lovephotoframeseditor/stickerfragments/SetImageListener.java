/*
 * Callback interface whose single method receives an int position.
 */
package com.solmerel.lovephotoframeseditor.stickerfragments;

public interface SetImageListener {
    public void onImageFilter(int pos);
}
