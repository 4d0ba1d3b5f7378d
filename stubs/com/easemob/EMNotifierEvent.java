// Stand-in for Easemob 2.x's EMNotifierEvent (the Easemob 2.x chat SDK is not served): what
// happened, and the message it happened to.
package com.easemob;

public class EMNotifierEvent {
    public enum Event {EventNewMessage, EventOfflineMessage, EventConversationListChanged}

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
