/*
 * Stores a member's contact details as five strings: the client mobile number, WhatsApp number,
 * email, UPI id and a selfie URL. Values go in through the five-argument constructor or the
 * setters and come out through the getters, unchanged.
 */
package com.midavia.anantsewagroup.Database;

public class OtherDetailsHelperClass {
    private String clientId_mobileNo,whatsAppNumber,emailId, upi, selfieUrl;

    public OtherDetailsHelperClass() {
    }

    /**
     * Parameter order matches the field declaration; selfieUrl comes last.
     */
    public OtherDetailsHelperClass(String clientId_mobileNo, String whatsAppNumber, String emailId, String upi, String selfieUrl) {
        this.clientId_mobileNo = clientId_mobileNo;
        this.whatsAppNumber = whatsAppNumber;
        this.emailId = emailId;
        this.upi = upi;
        this.selfieUrl=selfieUrl;
    }

    public String getUpi() {
        return upi;
    }

    public void setUpi(String upi) {
        this.upi = upi;
    }

    public String getClientId_mobileNo() {
        return clientId_mobileNo;
    }

    public void setClientId_mobileNo(String clientId_mobileNo) {
        this.clientId_mobileNo = clientId_mobileNo;
    }

    public String getWhatsAppNumber() {
        return whatsAppNumber;
    }

    public void setWhatsAppNumber(String whatsAppNumber) {
        this.whatsAppNumber = whatsAppNumber;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getSelfieUrl(){
        return selfieUrl;
    }

    public void setSelfieUrl(String selfieUrl){
        this.selfieUrl=selfieUrl;
    }
}
