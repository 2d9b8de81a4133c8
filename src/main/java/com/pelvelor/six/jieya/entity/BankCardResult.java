/*
 * Middle layer pairing its own integer code, 0 until set, with the BankCardData, which stays null
 * until setResult runs.
 */
package com.pelvelor.six.jieya.entity;

public final class BankCardResult {
    private int code;
    private BankCardData result;

    public final void setCode(int n) {
        this.code = n;
    }

    public final void setResult(BankCardData bankCardData) {
        this.result = bankCardData;
    }

    public final int getCode() {
        return this.code;
    }

    public final BankCardData getResult() {
        return this.result;
    }
}
