/*
 * Holds the recognized fields of one invoice as nineteen strings, each starting as "", covering
 * buyer, seller, amount, identifying and signer details. Amounts stay text, so no arithmetic or
 * formatting happens here; a caller checking invoice_amount plus tax_amount against total_amount
 * must parse all three itself. Getters and setters are one-line pass-throughs.
 */
package com.pelvelor.six.jieya.entity;

public final class InvoiceData {
    /**
     * Checker and Drawer are the only fields starting with a capital letter; their accessors are
     * still named getChecker, setChecker, getDrawer and setDrawer.
     */
    private String Checker = "";
    private String Drawer = "";
    private String buyer_address = "";//购买方地址
    private String buyer_bank = "";//购买方开户行及账号
    private String buyer_name = "";//购买方名称
    private String buyer_tax_no = "";//购买方税号
    /**
     * This code is a field of the invoice itself, held as a String, unlike the integer status
     * codes on InvoiceModel and InvoiceResult.
     */
    private String code = "";//校验码
    private String invoice_amount = "";//不含税总价
    private String invoice_date = "";//开票日期
    private String invoice_no = "";//发票号码
    private String invoice_type = "";//发票类型
    private String payee = "";//收款人
    private String saler_address = "";//销售方地址
    private String saler_bank = "";//销售方开户行及账号
    private String saler_name = "";//销售方名称
    private String saler_tax_no = "";//销售方税号
    private String tax_amount = "";//税额
    private String total_amount = "";
    private String verify_code = "";//全电发票验证码

    /**
     * Getters return the stored reference with no copying or formatting; a field is "" until set
     * and null if null was set.
     */
    public final String getBuyer_address() {
        return this.buyer_address;
    }

    public final String getBuyer_bank() {
        return this.buyer_bank;
    }

    public final String getBuyer_name() {
        return this.buyer_name;
    }

    public final String getBuyer_tax_no() {
        return this.buyer_tax_no;
    }

    public final String getChecker() {
        return this.Checker;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getDrawer() {
        return this.Drawer;
    }

    public final String getInvoice_amount() {
        return this.invoice_amount;
    }

    public final String getInvoice_date() {
        return this.invoice_date;
    }

    public final String getInvoice_no() {
        return this.invoice_no;
    }

    public final String getInvoice_type() {
        return this.invoice_type;
    }

    public final String getPayee() {
        return this.payee;
    }

    public final String getSaler_address() {
        return this.saler_address;
    }

    public final String getSaler_bank() {
        return this.saler_bank;
    }

    public final String getSaler_name() {
        return this.saler_name;
    }

    public final String getSaler_tax_no() {
        return this.saler_tax_no;
    }

    public final String getTax_amount() {
        return this.tax_amount;
    }

    public final String getTotal_amount() {
        return this.total_amount;
    }

    public final String getVerify_code() {
        return this.verify_code;
    }

    /**
     * Setters replace the field without trimming or checking, so blank or null input is kept
     * exactly as given.
     */
    public final void setBuyer_address(String str) {
        this.buyer_address = str;
    }

    public final void setBuyer_bank(String str) {
        this.buyer_bank = str;
    }

    public final void setBuyer_name(String str) {
        this.buyer_name = str;
    }

    public final void setBuyer_tax_no(String str) {
        this.buyer_tax_no = str;
    }

    public final void setChecker(String str) {
        this.Checker = str;
    }

    /**
     * Takes a String, unlike setCode on the wrapper classes, which takes an int.
     */
    public final void setCode(String str) {
        this.code = str;
    }

    public final void setDrawer(String str) {
        this.Drawer = str;
    }

    public final void setInvoice_amount(String str) {
        this.invoice_amount = str;
    }

    public final void setInvoice_date(String str) {
        this.invoice_date = str;
    }

    public final void setInvoice_no(String str) {
        this.invoice_no = str;
    }

    public final void setInvoice_type(String str) {
        this.invoice_type = str;
    }

    public final void setPayee(String str) {
        this.payee = str;
    }

    public final void setSaler_address(String str) {
        this.saler_address = str;
    }

    public final void setSaler_bank(String str) {
        this.saler_bank = str;
    }

    public final void setSaler_name(String str) {
        this.saler_name = str;
    }

    public final void setSaler_tax_no(String str) {
        this.saler_tax_no = str;
    }

    public final void setTax_amount(String str) {
        this.tax_amount = str;
    }

    public final void setTotal_amount(String str) {
        this.total_amount = str;
    }

    public final void setVerify_code(String str) {
        this.verify_code = str;
    }
}
