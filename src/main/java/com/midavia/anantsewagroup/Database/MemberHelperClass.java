/*
 * Plain data holder for one member record: eight String fields with matching getters and setters,
 * filled either all at once by the full constructor or one field at a time after the empty
 * constructor. Every value, including the amount and the date, stays as text, so callers parse or
 * compare it themselves. Nothing is checked on the way in, so any field may be null.
 */
package com.midavia.anantsewagroup.Database;

public class MemberHelperClass {
    private String client_mobileno;
    private String final_amt;
    private String paydate;
    private String paytype;
    private String asgid;
    private String transectionNo;
    private String planName;
    private String active;

    /**
     * Leaves every field null; it lets a mapper create the object first and fill it through the
     * setters afterwards.
     */
    public MemberHelperClass() {
    }

    /**
     * All eight arguments are Strings taken by position, so swapping two of them still compiles
     * and silently stores each value under the wrong field.
     */
    public MemberHelperClass(String client_mobileno, String final_amt, String paydate, String paytype, String asgid, String transectionNo, String planName, String active) {
        this.client_mobileno = client_mobileno;
        this.final_amt = final_amt;
        this.paydate = paydate;
        this.paytype = paytype;
        this.asgid = asgid;
        this.transectionNo = transectionNo;
        this.planName = planName;
        this.active = active;
    }

    public String getClient_mobileno() {
        return client_mobileno;
    }

    public void setClient_mobileno(String client_mobileno) {
        this.client_mobileno = client_mobileno;
    }

    public String getFinal_amt() {
        return final_amt;
    }

    public void setFinal_amt(String final_amt) {
        this.final_amt = final_amt;
    }

    public String getPaydate() {
        return paydate;
    }

    public void setPaydate(String paydate) {
        this.paydate = paydate;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getAsgid() {
        return asgid;
    }

    public void setAsgid(String asgid) {
        this.asgid = asgid;
    }

    public String getTransectionNo() {
        return transectionNo;
    }

    public void setTransectionNo(String transectionNo) {
        this.transectionNo = transectionNo;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
