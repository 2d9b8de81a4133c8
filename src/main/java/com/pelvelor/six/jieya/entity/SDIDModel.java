/*
 * Outer reply for identity-card recognition: code is -1 and msg "" until set, and result holds an
 * IDResult, null until set, whose list carries the IDDetail records.
 */
package com.pelvelor.six.jieya.entity;

public final class SDIDModel {

    private int code = -1;
    private String msg = "";
    private IDResult result;

    public final void setCode(int n)
    {
        this.code = n;
    }

    public final void setMsg(String str)
    {
        this.msg = str;
    }

    public final void setResult(IDResult idResult)
    {
        this.result = idResult;
    }


    public final int getCode()
    {
        return this.code;
    }

    public final String getMsg()
    {
        return this.msg;
    }

    public final IDResult getResult()
    {
        return this.result;
    }

}
