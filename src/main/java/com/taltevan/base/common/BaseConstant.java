/*
 * Groups compile-time constants for the base module: a network status value and the root addresses
 * for the main service, image hosting, image upload and the public website.
 */
package com.taltevan.base.common;

public class BaseConstant {

    public static final int NETWORK_YES = 1;

    /**
     * 正式目录
     */
    public static final String BASE_URL = "https://tk.edu.example/";

    public static final String BASE_IMG_URL = "http://s3.v.edu.example/";

    /**
     * 图片上传正式目录
     */
    public static final String BASE_IMG_URL_RELEASE = "http://s1.s.edu.example/";

    /**
     * 官网链接
     */
    public static final String URL_FIRST = "http://www.edu.example";

    /**
     * 图片加载的域名
     */
    public static final String IMG_DOMAIN = "http://yun.edu.example/yunmanager/";

}
