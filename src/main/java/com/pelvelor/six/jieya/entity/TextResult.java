/*
 * Holds a boxed code, -1 by default, and a list of TextItem entries; the list starts as an empty
 * raw ArrayList, and setResultData may replace it with null.
 */
package com.pelvelor.six.jieya.entity;

import java.util.ArrayList;
import java.util.List;

public final class TextResult {
    private Integer code = -1;
    private List<TextItem> resultData = new ArrayList();

    public final void setCode(Integer n)
    {
        this.code = n;
    }

    public final void setResultData(List<TextItem> list)
    {
        this.resultData = list;
    }

    public final Integer getCode()
    {
        return this.code;
    }

    public final List<TextItem> getResultData()
    {
        return this.resultData;
    }

}
