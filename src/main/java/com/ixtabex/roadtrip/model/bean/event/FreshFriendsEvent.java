package com.ixtabex.roadtrip.model.bean.event;

/**
 * The friend list changed on the server: the address book reloads.
 */
public class FreshFriendsEvent {
}
