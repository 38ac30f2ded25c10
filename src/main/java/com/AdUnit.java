package com;

/**
 * An ad placement.
 */
public final class AdUnit {
}
