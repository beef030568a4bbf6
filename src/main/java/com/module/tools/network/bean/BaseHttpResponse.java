package com.module.tools.network.bean;

/**
 * 接口返回的公共部分：code 1200 且 success 为成功，1401 为登录失效
 */
public class BaseHttpResponse {
    public int code;
    public boolean success;
    public String msg;
}
