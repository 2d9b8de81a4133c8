/*
 * Plain holder for a configuration reply: an integer status code, a message, two integer flags and
 * a map of string values, with three status-code constants beside them. Nothing is validated or
 * defaulted, so code, vacation and closeAd start at 0 and msg and obj at null; an unset code
 * therefore reads as ERRORCODE.
 */
package com.pelvelor.six.jieya.entity;

import java.util.Map;

public class AdConfigModel {
    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;
    private int vacation;
    private int closeAd;
    private int code;
    private String msg;
    private Map<String,String> obj;

    public int getVacation() {
        return vacation;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }
}
