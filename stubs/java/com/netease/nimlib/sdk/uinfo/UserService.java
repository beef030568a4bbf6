/*
 * Stand-in for the NetEase NIM SDK: user profiles. Without a server the only account known in this
 * process is the logged-in one; other accounts have no profile.
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserService {

    public NimUserInfo getUserInfo(String account) {
        String current = NIMClient.getService(AuthService.class).getCurrentAccount();
        return current != null && current.equals(account) ? new NimUserInfo(account) : null;
    }

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo info = getUserInfo(account);
            if (info != null) {
                result.add(info);
            }
        }
        return InvocationFuture.success(result);
    }
}
