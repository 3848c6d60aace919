/*
 * Plain data holder for a template: an int id plus thumbnail URI, frame URI and type strings, each
 * with a getter and setter.
 */
package com.solmerel.lovephotoframeseditor.creative_utility;

/**
 * One row of the TEMPLATES table.
 */
public class TemplateInfo {
    private int TEMPLATE_ID;
    private String THUMB_URI;
    private String FRAME_URI;
    private String TYPE;

    /**
     * TEMPLATE_ID is not a constructor argument, so it stays 0 until setTEMPLATE_ID is called.
     */
    public TemplateInfo(String thumbUri, String frameUri, String type) {
        THUMB_URI = thumbUri;
        FRAME_URI = frameUri;
        TYPE = type;
    }

    public int getTEMPLATE_ID() {
        return TEMPLATE_ID;
    }

    public void setTEMPLATE_ID(int TEMPLATE_ID) {
        this.TEMPLATE_ID = TEMPLATE_ID;
    }

    public String getTHUMB_URI() {
        return THUMB_URI;
    }

    public void setTHUMB_URI(String THUMB_URI) {
        this.THUMB_URI = THUMB_URI;
    }

    public String getFRAME_URI() {
        return FRAME_URI;
    }

    public void setFRAME_URI(String FRAME_URI) {
        this.FRAME_URI = FRAME_URI;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }
}
