package com.ixtabex.roadtrip.model.bean.event;

/**
 * 登录失效
 */
public class LoginInvalidEvent
{
}
