/*
 * Outer reply for text recognition, with a boxed Integer code that starts at -1 and can be set to
 * null, plus a TextResult that stays null until set.
 */
package com.pelvelor.six.jieya.entity;

public final class SDTextModel {

    private Integer code = -1;
    private TextResult result;

    public final Integer getCode()
    {
        return this.code;
    }

    public final TextResult getResult()
    {
        return this.result;
    }


    public final void setCode(Integer n)
    {
        this.code = n;
    }

    public final void setResult(TextResult textResult)
    {
        this.result = textResult;
    }

}
