/*
 * Middle layer with a code, 0 by default, and the LicenseData under resultData rather than result
 * as in the bank-card and invoice layers; it stays null until set.
 */
package com.pelvelor.six.jieya.entity;

public final class LicenseResult {
    private int code;
    private LicenseData resultData;

    public final void setCode(int n)
    {
        this.code = n;
    }

    public final void setResultData(LicenseData licenseData)
    {
        this.resultData = licenseData;
    }

    public final int getCode()
    {
        return this.code;
    }

    public final LicenseData getResultData()
    {
        return this.resultData;
    }

}
