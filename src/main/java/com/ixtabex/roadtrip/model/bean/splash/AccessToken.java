/*
 * Login token fields, all kept as strings; expires_in too, so it must be parsed before any time
 * arithmetic.
 */
package com.ixtabex.roadtrip.model.bean.splash;

import java.io.Serializable;

/**
 * 用户登录token
 */
public class AccessToken implements Serializable
{

    public String access_token;
    public String token_type;
    public String refresh_token;
    public String expires_in;
}
