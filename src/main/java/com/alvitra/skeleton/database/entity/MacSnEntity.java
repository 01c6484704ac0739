/*
 * A mutable pair of a MAC string and an SN string, with plain getters and setters and no
 * validation.
 */
package com.alvitra.skeleton.database.entity;

public class MacSnEntity {

    private String MAC;

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    private String SN;
}
