/*
 * Constants for one base server URL and two relative endpoint paths; the base ends with a slash
 * and neither path starts with one.
 */
package com.pelvelor.six.jieya.entity;

public class ApiConfig {
    public static  final String baseUrl = "http://203.0.113.10/m/";

    /**
     * 用于获取开关配置信息
     */
    public static final String queryConfigByKey = "api/queryConfigByKey";


    /**
     * 用于获取隐私协议
     */
    public static final String getPolicy = "api/getPolicy";
}
