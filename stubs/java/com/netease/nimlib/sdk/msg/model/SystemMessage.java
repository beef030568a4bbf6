/*
 * Stand-in for the NetEase NIM SDK: a system notice (friend requests and the like); the app only
 * declares lists of it.
 */
package com.netease.nimlib.sdk.msg.model;

public class SystemMessage {
}
