package com;

import java.util.function.Consumer;

/**
 * An event source that the chain in PermissionDialog builds on. just(value) hands that one value to
 * each subscriber.
 */
public class EventStream implements EventSource {
    private final EventSource source;

    public EventStream(EventSource source) {
        this.source = source;
    }

    public static EventStream just(Object value) {
        return new EventStream(subscriber -> subscriber.accept(value));
    }

    @Override
    public void subscribe(Consumer<Object> subscriber) {
        source.subscribe(subscriber);
    }
}
