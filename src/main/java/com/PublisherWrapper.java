package com;

/**
 * Lets any EventSource be used where an EventStream is expected.
 */
public class PublisherWrapper extends EventStream {
    public PublisherWrapper(EventSource source) {
        super(source);
    }
}
