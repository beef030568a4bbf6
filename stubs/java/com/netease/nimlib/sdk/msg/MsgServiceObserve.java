/*
 * Stand-in for the NetEase NIM SDK: keeps the observers of this process, registered with true and
 * removed with false, and calls them when MsgService delivers or changes something.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the NIM SDK, where MsgServiceObserve is an interface, this stub is a class that keeps the
 * observer lists itself; its package-private notify methods are how MsgService reaches those
 * observers.
 */
public class MsgServiceObserve {

    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentContactObservers = new CopyOnWriteArrayList<>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        toggle(receiveObservers, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        toggle(recentContactObservers, observer, register);
    }

    void notifyReceived(List<IMMessage> messages) {
        for (Observer<List<IMMessage>> observer : receiveObservers) {
            observer.onEvent(messages);
        }
    }

    void notifyRecentContact(List<RecentContact> contacts) {
        for (Observer<List<RecentContact>> observer : recentContactObservers) {
            observer.onEvent(contacts);
        }
    }

    private static <T> void toggle(List<T> observers, T observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }
}
