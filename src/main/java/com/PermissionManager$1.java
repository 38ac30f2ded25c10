package com;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import org.reactivestreams.Publisher;

/**
 * For each upstream event, requests the permissions and emits the list of those granted once the
 * answer arrives.
 */
public class PermissionManager$1 implements FlowableTransformer<Object, Object> {
    private final PermissionManager manager;
    private final String[] permissions;

    public PermissionManager$1(PermissionManager manager, String[] permissions) {
        this.manager = manager;
        this.permissions = permissions;
    }

    @Override
    public Publisher<Object> apply(Flowable<Object> upstream) {
        return upstream.flatMap(trigger -> Flowable.create(emitter -> manager.request(permissions, emitter::onNext),
                BackpressureStrategy.BUFFER));
    }
}
