/*
 * Stores one client's personal profile as strings: the client's ID and name, the names of father,
 * mother, brother and sister, state and city, dates of birth for the client and each relative, and
 * anniv. It only stores and returns values. Nothing is validated, parsed or derived, so dates keep
 * whatever text format the caller supplies and any field may be null. The public no-arg
 * constructor and matching getter/setter pairs give it the JavaBean shape, so it can be built
 * empty, filled property by property and read back through its getters.
 */
package com.midavia.anantsewagroup.Database;

public class PersonalDetailsHelperClass {
    /**
     * The only identifying field; no other field ties the record to a client.
     */
    private String clientId_mobileNo;
    private String clientName;
    private String fatherName;
    private String motherName;
    private String brotherName;
    private String sisterName;
    private String stateName;
    private String cityName;
    /**
     * The date-of-birth fields are plain text, so ordering or comparing them as dates needs
     * parsing by the caller.
     */
    private String clientDOB;
    private String fatherDOB;
    private String motherDOB;
    private String brotherDOB;
    private String sisterDOB;
    private String anniv;

    /**
     * Leaves every field null until a setter runs.
     */
    public PersonalDetailsHelperClass() {
    }

    /**
     * All fourteen parameters are Strings in a fixed order: names first, then state and city, then
     * the five dates of birth, then anniv. Swapping two arguments still compiles and silently
     * stores values in the wrong fields.
     */
    public PersonalDetailsHelperClass(String clientId_mobileNo, String clientName, String fatherName, String motherName, String brotherName, String sisterName, String stateName, String cityName, String clientDOB, String fatherDOB, String motherDOB, String brotherDOB, String sisterDOB, String anniv) {
        this.clientId_mobileNo = clientId_mobileNo;
        this.clientName = clientName;
        this.fatherName = fatherName;
        this.motherName = motherName;
        this.brotherName = brotherName;
        this.sisterName = sisterName;
        this.stateName = stateName;
        this.cityName = cityName;
        this.clientDOB = clientDOB;
        this.fatherDOB = fatherDOB;
        this.motherDOB = motherDOB;
        this.brotherDOB = brotherDOB;
        this.sisterDOB = sisterDOB;
        this.anniv = anniv;
    }

    /**
     * State accessors come before the name accessors although the field is declared after them;
     * member order has no effect.
     */
    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getClientId_mobileNo() {
        return clientId_mobileNo;
    }

    public void setClientId_mobileNo(String clientId_mobileNo) {
        this.clientId_mobileNo = clientId_mobileNo;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getBrotherName() {
        return brotherName;
    }

    public void setBrotherName(String brotherName) {
        this.brotherName = brotherName;
    }

    public String getSisterName() {
        return sisterName;
    }

    public void setSisterName(String sisterName) {
        this.sisterName = sisterName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getClientDOB() {
        return clientDOB;
    }

    public void setClientDOB(String clientDOB) {
        this.clientDOB = clientDOB;
    }

    public String getFatherDOB() {
        return fatherDOB;
    }

    public void setFatherDOB(String fatherDOB) {
        this.fatherDOB = fatherDOB;
    }

    public String getMotherDOB() {
        return motherDOB;
    }

    public void setMotherDOB(String motherDOB) {
        this.motherDOB = motherDOB;
    }

    public String getBrotherDOB() {
        return brotherDOB;
    }

    public void setBrotherDOB(String brotherDOB) {
        this.brotherDOB = brotherDOB;
    }

    public String getSisterDOB() {
        return sisterDOB;
    }

    public void setSisterDOB(String sisterDOB) {
        this.sisterDOB = sisterDOB;
    }

    public String getAnniv() {
        return anniv;
    }

    public void setAnniv(String anniv) {
        this.anniv = anniv;
    }
}
