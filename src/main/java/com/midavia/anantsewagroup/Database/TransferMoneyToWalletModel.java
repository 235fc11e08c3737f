/*
 * Records one payment's details as fifteen strings: client mobile number, Paytype, Asgid, bank
 * name, bank transaction ID, Mid, Orderid, payment mode, gateway name, response message, status,
 * amount, date, Txnid and account status. Every value, including the amount and date, is kept as
 * text exactly as given, and nothing is parsed or checked.
 */
package com.midavia.anantsewagroup.Database;

public class TransferMoneyToWalletModel {
    /**
     * Fields begin with a capital letter, but the getters and setters define lowercase-led
     * property names such as client_mobileno and paytype, so a bean-style reader sees those names
     * instead.
     */
    private String Client_mobileno;
    private String Paytype;
    private String Asgid;
    private String Bankname;
    private String Banktxnid;
    private String Mid;
    private String Orderid;
    private String Paymentmode;
    private String Gatewayname;
    private String Respmsg;
    private String Status;
    /**
     * The amount is held as text, so callers must parse it before any arithmetic and handle a
     * non-numeric value.
     */
    private String Txnamount;
    private String Txndate;
    private String Txnid;
    private String Account_status;

    /**
     * Fifteen Strings in declaration order and no no-arg constructor, so every value must be
     * supplied at once; swapped arguments still compile.
     */
    public TransferMoneyToWalletModel(String client_mobileno, String paytype, String asgid, String bankname, String banktxnid, String mid, String orderid, String paymentmode, String gatewayname, String respmsg, String status, String txnamount, String txndate, String txnid, String account_status) {
        // No this. prefix is needed because the capitalized fields differ from the lowercase
        // parameter names.
        Client_mobileno = client_mobileno;
        Paytype = paytype;
        Asgid = asgid;
        Bankname = bankname;
        Banktxnid = banktxnid;
        Mid = mid;
        Orderid = orderid;
        Paymentmode = paymentmode;
        Gatewayname = gatewayname;
        Respmsg = respmsg;
        Status = status;
        Txnamount = txnamount;
        Txndate = txndate;
        Txnid = txnid;
        Account_status = account_status;
    }

    public String getClient_mobileno() {
        return Client_mobileno;
    }

    public void setClient_mobileno(String client_mobileno) {
        Client_mobileno = client_mobileno;
    }

    public String getPaytype() {
        return Paytype;
    }

    public void setPaytype(String paytype) {
        Paytype = paytype;
    }

    public String getAsgid() {
        return Asgid;
    }

    public void setAsgid(String asgid) {
        Asgid = asgid;
    }

    public String getBankname() {
        return Bankname;
    }

    public void setBankname(String bankname) {
        Bankname = bankname;
    }

    public String getBanktxnid() {
        return Banktxnid;
    }

    public void setBanktxnid(String banktxnid) {
        Banktxnid = banktxnid;
    }

    public String getMid() {
        return Mid;
    }

    public void setMid(String mid) {
        Mid = mid;
    }

    public String getOrderid() {
        return Orderid;
    }

    public void setOrderid(String orderid) {
        Orderid = orderid;
    }

    public String getPaymentmode() {
        return Paymentmode;
    }

    public void setPaymentmode(String paymentmode) {
        Paymentmode = paymentmode;
    }

    public String getGatewayname() {
        return Gatewayname;
    }

    public void setGatewayname(String gatewayname) {
        Gatewayname = gatewayname;
    }

    public String getRespmsg() {
        return Respmsg;
    }

    public void setRespmsg(String respmsg) {
        Respmsg = respmsg;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTxnamount() {
        return Txnamount;
    }

    public void setTxnamount(String txnamount) {
        Txnamount = txnamount;
    }

    public String getTxndate() {
        return Txndate;
    }

    public void setTxndate(String txndate) {
        Txndate = txndate;
    }

    public String getTxnid() {
        return Txnid;
    }

    public void setTxnid(String txnid) {
        Txnid = txnid;
    }

    public String getAccount_status() {
        return Account_status;
    }

    public void setAccount_status(String account_status) {
        Account_status = account_status;
    }
}
