package com;

/**
 * The assembly point of a chain: hands the stream on as it is.
 */
public final class FlowableBridge {
    public static EventStream wrap(EventStream stream) {
        return stream;
    }
}
