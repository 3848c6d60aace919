/*
 * Plain data holder for one row of a template's layout. It carries position, size, two rotations,
 * a resource id string, a type tag, a stacking order, and sticker color and opacity, each with a
 * getter and setter pair.
 */
package com.solmerel.lovephotoframeseditor.creative_utility;

/**
 * One photo slot or sticker of a template, as stored in the COMPONENT_INFO table.
 */
public class ComponentInfo {
    /**
     * Not set by the constructor, so it stays 0 until setCOMP_ID is called.
     */
    private int COMP_ID;
    private int TEMPLATE_ID;
    /**
     * Position and size are in the frame's layout space, which CreatePictureActivity scales to the
     * screen by size / FRAME_SIZE.
     */
    private float POS_X;
    private float POS_Y;
    private int WIDTH;
    private int HEIGHT;
    private float ROTATION;
    private float Y_ROTATION;
    private String RES_ID;
    /**
     * CreatePictureActivity requests rows of type SHAPE, for frame index plus one, when it builds
     * photo slots.
     */
    private String TYPE;
    private int ORDER;
    private int STC_COLOR;
    /**
     * CreatePictureActivity.select reads this as the opacity SeekBar's progress when a sticker is
     * selected.
     */
    private int STC_OPACITY;

    /**
     * Takes every field except COMP_ID, in field order from the template id to the opacity.
     */
    public ComponentInfo(int templateId, float posX, float posY, int width, int height, float rotation,
                         float yRotation, String resId, String type, int order, int stcColor, int stcOpacity) {
        TEMPLATE_ID = templateId;
        POS_X = posX;
        POS_Y = posY;
        WIDTH = width;
        HEIGHT = height;
        ROTATION = rotation;
        Y_ROTATION = yRotation;
        RES_ID = resId;
        TYPE = type;
        ORDER = order;
        STC_COLOR = stcColor;
        STC_OPACITY = stcOpacity;
    }

    public int getCOMP_ID() {
        return COMP_ID;
    }

    public void setCOMP_ID(int COMP_ID) {
        this.COMP_ID = COMP_ID;
    }

    public int getTEMPLATE_ID() {
        return TEMPLATE_ID;
    }

    public void setTEMPLATE_ID(int TEMPLATE_ID) {
        this.TEMPLATE_ID = TEMPLATE_ID;
    }

    public float getPOS_X() {
        return POS_X;
    }

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public float getPOS_Y() {
        return POS_Y;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public float getROTATION() {
        return ROTATION;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public float getY_ROTATION() {
        return Y_ROTATION;
    }

    public void setY_ROTATION(float y_ROTATION) {
        Y_ROTATION = y_ROTATION;
    }

    public String getRES_ID() {
        return RES_ID;
    }

    public void setRES_ID(String RES_ID) {
        this.RES_ID = RES_ID;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public int getORDER() {
        return ORDER;
    }

    public void setORDER(int ORDER) {
        this.ORDER = ORDER;
    }

    public int getSTC_COLOR() {
        return STC_COLOR;
    }

    public void setSTC_COLOR(int STC_COLOR) {
        this.STC_COLOR = STC_COLOR;
    }

    public int getSTC_OPACITY() {
        return STC_OPACITY;
    }

    public void setSTC_OPACITY(int STC_OPACITY) {
        this.STC_OPACITY = STC_OPACITY;
    }
}
