/*
 * Describes one payment request row as five strings: request ID, wallet ID, amount, date and
 * status. PaymentRequestAdapter shows all five. It uses request_id as the key to delete, uses
 * wallet_id to find the wallet, and compares status with "Pending" exactly, case-sensitive.
 */
package com.midavia.anantsewagroup.Database;

public class PaymentRequestModel {
    private String request_id;
    private String wallet_id;
    /**
     * Kept as text; the adapter passes it to Long.parseLong, so only whole-number amounts can be
     * added back during a pending deletion.
     */
    private String reqested_amt;
    private String reqested_date;
    private String status;

    public PaymentRequestModel(String request_id, String wallet_id, String reqested_amt, String reqested_date, String status) {
        this.request_id = request_id;
        this.wallet_id = wallet_id;
        this.reqested_amt = reqested_amt;
        this.reqested_date = reqested_date;
        this.status = status;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getWallet_id() {
        return wallet_id;
    }

    public void setWallet_id(String wallet_id) {
        this.wallet_id = wallet_id;
    }

    public String getReqested_amt() {
        return reqested_amt;
    }

    public void setReqested_amt(String reqested_amt) {
        this.reqested_amt = reqested_amt;
    }

    public String getReqested_date() {
        return reqested_date;
    }

    public void setReqested_date(String reqested_date) {
        this.reqested_date = reqested_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
