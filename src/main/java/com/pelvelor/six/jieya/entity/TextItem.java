/*
 * One recognized text string, "" until set.
 */
package com.pelvelor.six.jieya.entity;

public final class TextItem {
    private String text = "";

    public final void setText(String str)
    {
        this.text = str;
    }

    public final String getText()
    {
        return this.text;
    }
}
