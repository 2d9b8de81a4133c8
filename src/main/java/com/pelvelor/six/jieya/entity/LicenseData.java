/*
 * Holds the recognized fields of one business license as ten strings, each starting as "", with
 * plain setters followed by plain getters. Money and dates stay as text exactly as stored, so no
 * parsing, currency handling or date checks happen here. A null passed to a setter replaces the
 * empty default, and the matching getter then returns null.
 */
package com.pelvelor.six.jieya.entity;

public final class LicenseData {
    private String address = "";//地址
    private String business_type = "";//所有制类型
    /**
     * code and registration_code are separate strings; neither is filled or derived from the
     * other.
     */
    private String code = "";//社会信用代码
    private String composition = "";//组成形式
    private String money = "";//注册资金
    private String name = "";//名称
    private String owner = "";//法定代表人
    private String registration_code = "";//注册码
    private String registration_time = "";//注册时间
    /**
     * Only this one validity value is kept; the class has no matching end-of-term field.
     */
    private String valid_time = "";//营业期限起

    public final void setAddress(String str) {
        this.address = str;
    }

    public final void setBusiness_type(String str) {
        this.business_type = str;
    }

    public final void setCode(String str) {
        this.code = str;
    }

    public final void setComposition(String str) {
        this.composition = str;
    }

    public final void setMoney(String str) {
        this.money = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setOwner(String str) {
        this.owner = str;
    }

    public final void setRegistration_code(String str) {
        this.registration_code = str;
    }

    public final void setRegistration_time(String str) {
        this.registration_time = str;
    }

    public final void setValid_time(String str) {
        this.valid_time = str;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getBusiness_type() {
        return this.business_type;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getComposition() {
        return this.composition;
    }

    public final String getMoney() {
        return this.money;
    }

    public final String getName() {
        return this.name;
    }

    public final String getOwner() {
        return this.owner;
    }

    public final String getRegistration_code() {
        return this.registration_code;
    }

    public final String getRegistration_time() {
        return this.registration_time;
    }

    public final String getValid_time() {
        return this.valid_time;
    }

}
