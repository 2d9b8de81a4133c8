/*
 * Pairs a code, -1 by default, with IDDetail records; the list starts empty rather than null,
 * though setResultData stores any list given, null included.
 */
package com.pelvelor.six.jieya.entity;

import java.util.ArrayList;
import java.util.List;

public final class IDResult {
    private int code = -1;
    private List<IDDetail> resultData = new ArrayList<IDDetail>();

    public final void setCode(int n)
    {
        this.code = n;
    }

    public final void setResultData(List<IDDetail> list)
    {
        this.resultData = list;
    }

    public final int getCode()
    {
        return this.code;
    }

    public final List<IDDetail> getResultData()
    {
        return this.resultData;
    }
}
