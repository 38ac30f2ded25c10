/*
 * Has a single method with no arguments, so callers learn only that the user confirmed.
 */
package com;

/**
 * Told when the user confirms a dialog.
 */
public interface ConfirmListener {
    void confirm();
}
