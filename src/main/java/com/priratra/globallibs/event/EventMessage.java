/*
 * Pairs an integer event id with an untyped payload, both fixed at construction.
 */
package com.priratra.globallibs.event;

public class EventMessage {
    public final int id;
    public final Object data;

    public EventMessage(int id, Object data) {
        this.id = id;
        this.data = data;
    }
}
