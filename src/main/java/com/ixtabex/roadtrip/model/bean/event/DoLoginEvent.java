package com.ixtabex.roadtrip.model.bean.event;

/**
 * The signed-in user is known (UserCache.id): the IM service logs in (posted sticky).
 */
public class DoLoginEvent {
}
