package com;

/**
 * For each upstream event, requests the permissions and emits the list of those granted once the
 * answer arrives.
 */
public class PermissionManager$1 implements Composer {
    private final PermissionManager manager;
    private final String[] permissions;

    public PermissionManager$1(PermissionManager manager, String[] permissions) {
        this.manager = manager;
        this.permissions = permissions;
    }

    @Override
    public EventSource apply(EventStream upstream) {
        return subscriber -> upstream.subscribe(trigger -> manager.request(permissions, subscriber));
    }
}
