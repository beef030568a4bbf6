package com.ixtabex.roadtrip.activty.view.impl.friends;

/**
 * The address book's "add" entry: find a user by phone and send a friend request, as
 * SearchFriendsActivity does.
 */
public class RequestFriendsActivity extends SearchFriendsActivity {
}
