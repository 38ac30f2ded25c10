package com;

/**
 * Turns one event stream into another source, as in stream.compose(composer).
 */
public interface Composer {
    EventSource apply(EventStream upstream);
}
