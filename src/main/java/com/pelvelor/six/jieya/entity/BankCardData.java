/*
 * Six bank-card strings, each starting as "" rather than null, so a getter returns "" until its
 * setter runs; accessors are one-line pass-throughs with no parsing or checks.
 */
package com.pelvelor.six.jieya.entity;

public final class BankCardData {
    private String bank_date = "";//发卡日期
    private String bank_name = "";//银行名
    /**
     * bank_number and card_count are separate strings; neither is derived from the other.
     */
    private String bank_number = "";
    private String card_count = "";//银行卡号码
    private String card_name = "";//帐户名
    private String card_type = "";//银行卡类型

    /**
     * Setters store the value as given, so passing null replaces the empty default and later
     * getters return null.
     */
    public final void setBank_date(String str) {
        this.bank_date = str;
    }

    public final void setBank_name(String str) {
        this.bank_name = str;
    }

    public final void setBank_number(String str) {
        this.bank_number = str;
    }

    public final void setCard_count(String str) {
        this.card_count = str;
    }

    public final void setCard_name(String str) {
        this.card_name = str;
    }

    public final void setCard_type(String str) {
        this.card_type = str;
    }

    public final String getBank_date() {
        return this.bank_date;
    }

    public final String getBank_name() {
        return this.bank_name;
    }

    public final String getBank_number() {
        return this.bank_number;
    }

    public final String getCard_count() {
        return this.card_count;
    }

    public final String getCard_name() {
        return this.card_name;
    }

    public final String getCard_type() {
        return this.card_type;
    }
}
