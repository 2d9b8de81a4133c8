/*
 * Nine string fields of one recognized identity card, each starting as "" so a getter never
 * returns null unless null was stored. side records which face the data came from, and the field
 * notes tie nation and sex to the front and authority to the back. No field is parsed or checked,
 * so birthday and timelimit stay in whatever text form they were stored in.
 */
package com.pelvelor.six.jieya.entity;

public final class IDDetail {
    private String address = "";//地址
    private String authority = "";//签发机关（证件颁发机关的名称） 仅限反面使用
    private String birthday = "";//出生日期
    private String name = "";//姓名
    private String nation = "";//民族 正面使用
    private String number = "";//身份证号
    private String sex = "";//性别 正面使用
    private String side = "";//身份证正反面的信息 front正面，back反面
    private String timelimit = "";//有效期：证件的有效期限

    /**
     * Each setter replaces its field as passed, with no trimming; null overwrites the empty
     * default.
     */
    public final void setAddress(String str)
    {
        this.address = str;
    }

    public final void setAuthority(String str)
    {
        this.authority = str;
    }

    public final void setBirthday(String str)
    {
        this.birthday = str;
    }

    public final void setName(String str)
    {
        this.name = str;
    }

    public final void setNation(String str)
    {
        this.nation = str;
    }

    public final void setNumber(String str)
    {
        this.number = str;
    }

    public final void setSex(String str)
    {
        this.sex = str;
    }

    public final void setSide(String str)
    {
        this.side = str;
    }

    public final void setTimelimit(String str)
    {
        this.timelimit = str;
    }

    /**
     * Getters return the stored string directly, so a value read before any set is "".
     */
    public final String getAddress()
    {
        return this.address;
    }

    public final String getAuthority()
    {
        return this.authority;
    }

    public final String getBirthday()
    {
        return this.birthday;
    }

    public final String getName()
    {
        return this.name;
    }

    public final String getNation()
    {
        return this.nation;
    }

    public final String getNumber()
    {
        return this.number;
    }

    public final String getSex()
    {
        return this.sex;
    }

    public final String getSide()
    {
        return this.side;
    }

    public final String getTimelimit()
    {
        return this.timelimit;
    }
}
