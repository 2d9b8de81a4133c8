/*
 * Middle layer holding an integer code, 0 by default, and the InvoiceData, which stays null until
 * setResult is called.
 */
package com.pelvelor.six.jieya.entity;

public final class InvoiceResult
{
    private int code;
    private InvoiceData result;

    public final int getCode()
    {
        return this.code;
    }

    public final InvoiceData getResult()
    {
        return this.result;
    }

    public final void setCode(int n)
    {
        this.code = n;
    }

    public final void setResult(InvoiceData invoiceData)
    {
        this.result = invoiceData;
    }
}
