package com;

/**
 * An ad placement, named by its ad unit id.
 */
public final class AdUnit {
    public final String id;

    public AdUnit(String id) {
        this.id = id;
    }
}
