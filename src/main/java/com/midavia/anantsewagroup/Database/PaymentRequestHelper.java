/*
 * Holds a payment request's wallet ID, date, status and amount, with the amount as a float rather
 * than the text used in PaymentRequestModel.
 */
package com.midavia.anantsewagroup.Database;

public class PaymentRequestHelper {
    private String wallet_id;
    private String requested_date;
    private String status;
    /**
     * As a float, fractional amounts are stored only approximately, e.g. 0.1 becomes the nearest
     * float value.
     */
    private float requested_amount;

    /**
     * Only constructor, so all four values must be supplied together.
     */
    public PaymentRequestHelper(String wallet_id, String requested_date, String status, float requested_amount) {
        this.wallet_id = wallet_id;
        this.requested_date = requested_date;
        this.status = status;
        this.requested_amount = requested_amount;
    }

    public String getWallet_id() {
        return wallet_id;
    }

    public void setWallet_id(String wallet_id) {
        this.wallet_id = wallet_id;
    }

    public String getRequested_date() {
        return requested_date;
    }

    public void setRequested_date(String requested_date) {
        this.requested_date = requested_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public float getRequested_amount() {
        return requested_amount;
    }

    public void setRequested_amount(float requested_amount) {
        this.requested_amount = requested_amount;
    }
}
