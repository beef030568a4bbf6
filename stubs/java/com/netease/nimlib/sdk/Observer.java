/*
 * Stand-in for the NetEase NIM SDK: an observer that the services call with each event.
 */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
