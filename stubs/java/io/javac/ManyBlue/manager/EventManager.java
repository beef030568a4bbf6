/*
 * Stand-in for the ManyBlue BLE library: the library's own EventBus, on which every result is
 * posted as a NotifyMessage.
 */
package io.javac.ManyBlue.manager;

import org.greenrobot.eventbus.EventBus;

public class EventManager {

    private static final EventBus LIBRARY_EVENT = EventBus.builder().build();

    public static EventBus getLibraryEvent() {
        return LIBRARY_EVENT;
    }
}
