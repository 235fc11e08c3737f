/*
 * Data holder for one money transfer: the receiver, the amount, the date, the sender and a
 * payment-response text, all kept as Strings with getters and setters. The five-argument
 * constructor fills only the receiver fields, the amount and the date, so senderMobno and
 * payUResponse stay null until their setters run. The getter and setter names fix the property
 * names that a bean mapper reads and writes.
 */
package com.midavia.anantsewagroup.Database;

public class MoneyTransferModel {
    private String receiverMobno;
    private String receiverName;
    private String receiverUpiId;
    private String amount;
    private String transDate;
    /**
     * No constructor sets this field; only setSenderMobno or a mapper fills it.
     */
    private String senderMobno;
    private String payUResponse;

    /**
     * Firebase's getValue(Class) mapping needs a public no-argument constructor.
     */
    public MoneyTransferModel() {
    }

    /**
     * amount and transDate are stored exactly as given, without parsing, so a caller that has a
     * number or a Date must format it as text first.
     */
    public MoneyTransferModel(String receiverMobno, String receiverName, String receiverUpiId, String amount, String transDate) {
        this.receiverMobno = receiverMobno;
        this.receiverName = receiverName;
        this.receiverUpiId = receiverUpiId;
        this.amount = amount;
        this.transDate = transDate;
    }

    public String getReceiverMobno() {
        return receiverMobno;
    }

    public void setReceiverMobno(String receiverMobno) {
        this.receiverMobno = receiverMobno;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverUpiId() {
        return receiverUpiId;
    }

    public void setReceiverUpiId(String receiverUpiId) {
        this.receiverUpiId = receiverUpiId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getSenderMobno() {
        return senderMobno;
    }

    public void setSenderMobno(String senderMobno) {
        this.senderMobno = senderMobno;
    }

    public String getPayUResponse() {
        return payUResponse;
    }

    public void setPayUResponse(String payUResponse) {
        this.payUResponse = payUResponse;
    }
}
