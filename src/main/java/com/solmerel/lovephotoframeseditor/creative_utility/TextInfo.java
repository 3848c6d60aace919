/*
 * Plain data holder for one text item: its text and font name, text colour and alpha, shadow
 * colour and SHADOW_PROG, a background drawable name with colour and alpha, position, size,
 * rotation, a type string and an order number. Every field has a getter and setter and nothing is
 * validated, so values pass through exactly as stored and read.
 */
package com.solmerel.lovephotoframeseditor.creative_utility;

/**
 * One text item of a template, as stored in the TEXT_INFO table.
 */
public class TextInfo {
    /**
     * TEXT_ID is the only field the constructor does not take, so it stays 0 until setTEXT_ID is
     * called.
     */
    private int TEXT_ID;
    private int TEMPLATE_ID;
    private String TEXT;
    private String FONT_NAME;
    /**
     * Colours and alphas are kept as separate ints; nothing here checks their range or combines
     * them into one colour.
     */
    private int TEXT_COLOR;
    private int TEXT_ALPHA;
    private int SHADOW_COLOR;
    private int SHADOW_PROG;
    private String BG_DRAWABLE;
    private int BG_COLOR;
    private int BG_ALPHA;
    /**
     * Position and rotation are floats while width and height are ints, so any fractional size is
     * lost when it is stored.
     */
    private float POS_X;
    private float POS_Y;
    private int WIDTH;
    private int HEIGHT;
    private float ROTATION;
    /**
     * TYPE is a free string and ORDER a plain int; no allowed value or uniqueness among a
     * template's items is enforced here.
     */
    private String TYPE;
    private int ORDER;

    /**
     * Seventeen positional arguments map one to one, in order, onto the fields. Many neighbours
     * share a type (textColor and textAlpha, shadowColor and shadowProg, posX and posY, width and
     * height), so swapping two still compiles and only shows up as wrong data.
     */
    public TextInfo(int templateId, String text, String fontName, int textColor, int textAlpha,
                    int shadowColor, int shadowProg, String bgDrawable, int bgColor, int bgAlpha, float posX,
                    float posY, int width, int height, float rotation, String type, int order) {
        TEMPLATE_ID = templateId;
        TEXT = text;
        FONT_NAME = fontName;
        TEXT_COLOR = textColor;
        TEXT_ALPHA = textAlpha;
        SHADOW_COLOR = shadowColor;
        SHADOW_PROG = shadowProg;
        BG_DRAWABLE = bgDrawable;
        BG_COLOR = bgColor;
        BG_ALPHA = bgAlpha;
        POS_X = posX;
        POS_Y = posY;
        WIDTH = width;
        HEIGHT = height;
        ROTATION = rotation;
        TYPE = type;
        ORDER = order;
    }

    public int getTEXT_ID() {
        return TEXT_ID;
    }

    public void setTEXT_ID(int TEXT_ID) {
        this.TEXT_ID = TEXT_ID;
    }

    public int getTEMPLATE_ID() {
        return TEMPLATE_ID;
    }

    public void setTEMPLATE_ID(int TEMPLATE_ID) {
        this.TEMPLATE_ID = TEMPLATE_ID;
    }

    public String getTEXT() {
        return TEXT;
    }

    public void setTEXT(String TEXT) {
        this.TEXT = TEXT;
    }

    public String getFONT_NAME() {
        return FONT_NAME;
    }

    public void setFONT_NAME(String FONT_NAME) {
        this.FONT_NAME = FONT_NAME;
    }

    public int getTEXT_COLOR() {
        return TEXT_COLOR;
    }

    public void setTEXT_COLOR(int TEXT_COLOR) {
        this.TEXT_COLOR = TEXT_COLOR;
    }

    public int getTEXT_ALPHA() {
        return TEXT_ALPHA;
    }

    public void setTEXT_ALPHA(int TEXT_ALPHA) {
        this.TEXT_ALPHA = TEXT_ALPHA;
    }

    public int getSHADOW_COLOR() {
        return SHADOW_COLOR;
    }

    public void setSHADOW_COLOR(int SHADOW_COLOR) {
        this.SHADOW_COLOR = SHADOW_COLOR;
    }

    public int getSHADOW_PROG() {
        return SHADOW_PROG;
    }

    public void setSHADOW_PROG(int SHADOW_PROG) {
        this.SHADOW_PROG = SHADOW_PROG;
    }

    public String getBG_DRAWABLE() {
        return BG_DRAWABLE;
    }

    public void setBG_DRAWABLE(String BG_DRAWABLE) {
        this.BG_DRAWABLE = BG_DRAWABLE;
    }

    public int getBG_COLOR() {
        return BG_COLOR;
    }

    public void setBG_COLOR(int BG_COLOR) {
        this.BG_COLOR = BG_COLOR;
    }

    public int getBG_ALPHA() {
        return BG_ALPHA;
    }

    public void setBG_ALPHA(int BG_ALPHA) {
        this.BG_ALPHA = BG_ALPHA;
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
}
