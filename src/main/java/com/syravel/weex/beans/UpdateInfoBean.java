package com.syravel.weex.beans;

/**
 * The newest version the backend offers.
 */
public class UpdateInfoBean {

    /**
     * Its version code.
     */
    private String inversion;
    private String downloadurl;
    private String updateinfo;

    public String getInversion() {
        return inversion;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public String getUpdateinfo() {
        return updateinfo;
    }
}
