package com.raldadex.abc.entity;

/**
 * EventBus event: 1 module finished (value[0] its index), 2 reminded item done (value[0] its id),
 * 3 gold changed (no value).
 */
public class EventLocal {
    private final int type;
    private final String[] value;

    public EventLocal(int type, String[] value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String[] getValue() {
        return value;
    }
}
