// Stand-in for LiveEventBus (com.jeremyliao.liveeventbus, 1.x API): a keyed event bus. A post reaches, on the main
// thread, every observer whose LifecycleOwner is not destroyed; observers of destroyed owners are dropped.
package com.jeremyliao.liveeventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LiveEventBus {
    private static final LiveEventBus INSTANCE = new LiveEventBus();
    private final Map<String, Observable<?>> bus = new HashMap<>();

    public static LiveEventBus get() {
        return INSTANCE;
    }

    public Observable<Object> with(String key) {
        return with(key, Object.class);
    }

    /** The same key gives the same channel whatever the type. */
    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> with(String key, Class<T> type) {
        return (Observable<T>) bus.computeIfAbsent(key, k -> new Observable<>());
    }

    private static boolean destroyed(LifecycleOwner owner) {
        return owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    public static final class Observable<T> {
        /**
         * Observers stay held here until a later observe or dispatch prunes destroyed owners,
         * whereas LiveData removes an observer as soon as its owner is destroyed.
         */
        private final Map<Observer<T>, LifecycleOwner> observers = new LinkedHashMap<>();

        private Observable() {
        }

        /** Call on the main thread. Only later posts are delivered. */
        public void observe(LifecycleOwner owner, Observer<T> observer) {
            observers.put(observer, owner);
            observers.values().removeIf(LiveEventBus::destroyed);
        }

        /** Delivers at once on the main thread, otherwise through the main looper. */
        public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                dispatch(value);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> dispatch(value));
            }
        }

        private void dispatch(T value) {
            observers.values().removeIf(LiveEventBus::destroyed);
            for (Map.Entry<Observer<T>, LifecycleOwner> entry : new ArrayList<>(observers.entrySet())) {
                if (!destroyed(entry.getValue())) {
                    entry.getKey().onChanged(value);
                }
            }
        }
    }
}
