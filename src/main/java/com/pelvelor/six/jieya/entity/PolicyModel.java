/*
 * Reply with public fields and no accessors: code starts at 0, equal to ERRORCODE, msg and obj
 * start null, and Obj holds one string, privContent.
 */
package com.pelvelor.six.jieya.entity;

public class PolicyModel {

    public static final int SUCCESSCODE = 200;

    public static final int USEREXISTCODE = 1;

    public static final int ERRORCODE = 0;
    public int code;
    public String msg;
    public Obj obj;

    public static class Obj {
        public String privContent;

    }
}
