/*
 * Holds one referral entry for a client as five strings: the client's ID, plus the referral's
 * name, ASG ID, relation and mobile number. The no-arg constructor leaves every field null for
 * setter-based filling. The full constructor takes the values in declaration order.
 */
package com.midavia.anantsewagroup.Database;

public class RefferalHelperClass {
    private String clientId_mobileNo;
    private String referralName;
    private String referralASGId;
    private String referralRelation;
    private String referralMob;

    public RefferalHelperClass() {
    }

    /**
     * All parameters are Strings in field order, so the compiler cannot catch two swapped
     * arguments such as referralASGId and referralMob.
     */
    public RefferalHelperClass(String clientId_mobileNo, String referralName, String referralASGId, String referralRelation, String referralMob) {
        this.clientId_mobileNo = clientId_mobileNo;
        this.referralName = referralName;
        this.referralASGId = referralASGId;
        this.referralRelation = referralRelation;
        this.referralMob = referralMob;
    }

    public String getReferralMob() {
        return referralMob;
    }

    public void setReferralMob(String referralMob) {
        this.referralMob = referralMob;
    }

    public String getClientId_mobileNo() {
        return clientId_mobileNo;
    }

    public void setClientId_mobileNo(String clientId_mobileNo) {
        this.clientId_mobileNo = clientId_mobileNo;
    }

    public String getReferralName() {
        return referralName;
    }

    public void setReferralName(String referralName) {
        this.referralName = referralName;
    }

    public String getReferralASGId() {
        return referralASGId;
    }

    public void setReferralASGId(String referralASGId) {
        this.referralASGId = referralASGId;
    }

    public String getReferralRelation() {
        return referralRelation;
    }

    public void setReferralRelation(String referralRelation) {
        this.referralRelation = referralRelation;
    }
}
