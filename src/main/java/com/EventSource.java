package com;

import java.util.function.Consumer;

/**
 * A source of events: each subscriber is handed the events as they come.
 */
public interface EventSource {
    void subscribe(Consumer<Object> subscriber);
}
