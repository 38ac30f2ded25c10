/*
 * Callback pair reporting the outcome of a permission prompt: allow or deny.
 */
package com;

/**
 * Told whether the user allowed or denied a permission prompt.
 */
public interface PermissionListener {
    void allow();

    void deny();
}
