/*
 * Carries a new client's registration record as eleven strings: mobile number, name, date of
 * birth, aadhar_no, gander, upiid, state, city, selfie URL, the client's asgid and the
 * referralasgid. Values are stored exactly as given, with no validation or parsing, so any field
 * can be null or in any text format. A no-arg constructor and getter/setter pairs allow building
 * the record empty and filling it field by field.
 */
package com.midavia.anantsewagroup.Database;

public class RegistrationNewHelperClass {
    private String client_mobileno;
    private String clientName;
    private String date_of_birth;
    private String aadhar_no;
    private String gander;
    private String upiid;
    private String state;
    private String city;
    /**
     * Only the URL text is kept here, not any image data.
     */
    private String selfieUrl;
    private String asgid;
    private String referralasgid;

    /**
     * Eleven positional Strings ordered as the fields are declared. asgid and referralasgid come
     * last and are easy to swap because their types do not distinguish them.
     */
    public RegistrationNewHelperClass(String client_mobileno, String clientName, String date_of_birth, String aadhar_no, String gander, String upiid, String state, String city, String selfieUrl, String asgid, String referralasgid) {
        this.client_mobileno = client_mobileno;
        this.clientName = clientName;
        this.date_of_birth = date_of_birth;
        this.aadhar_no = aadhar_no;
        this.gander = gander;
        this.upiid = upiid;
        this.state = state;
        this.city = city;
        this.selfieUrl = selfieUrl;
        this.asgid = asgid;
        this.referralasgid = referralasgid;
    }

    public String getAsgid() {
        return asgid;
    }

    public void setAsgid(String asgid) {
        this.asgid = asgid;
    }

    public String getReferralasgid() {
        return referralasgid;
    }

    public void setReferralasgid(String referralasgid) {
        this.referralasgid = referralasgid;
    }

    /**
     * Declared after the first accessors but behaves like any no-arg constructor: every field
     * starts null.
     */
    public RegistrationNewHelperClass() {
    }

    public String getClient_mobileno() {
        return client_mobileno;
    }

    public void setClient_mobileno(String client_mobileno) {
        this.client_mobileno = client_mobileno;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public String getAadhar_no() {
        return aadhar_no;
    }

    public void setAadhar_no(String aadhar_no) {
        this.aadhar_no = aadhar_no;
    }

    public String getGander() {
        return gander;
    }

    public void setGander(String gander) {
        this.gander = gander;
    }

    public String getUpiid() {
        return upiid;
    }

    public void setUpiid(String upiid) {
        this.upiid = upiid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSelfieUrl() {
        return selfieUrl;
    }

    public void setSelfieUrl(String selfieUrl) {
        this.selfieUrl = selfieUrl;
    }
}
