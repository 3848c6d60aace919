/*
 * Receives the grid position of a tapped sticker along with its set number.
 */
package com.solmerel.lovephotoframeseditor.stickerfragments;

public interface GetSnapListener {
    public void onSnapFilter(int position, int set);
}
