/*
 * Robolectric shadow of Volley's RequestQueue. Whenever a queue is started, it attaches a listener
 * that keeps each request in the static LOADS set from the moment it is queued until it is
 * finished, and then runs the real start. LOADS is a concurrent set, so it can be read and changed
 * from different threads.
 */
package com.aldenor.currents;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Volley's request queues, as the app starts them, keeping the loads that are queued and not yet answered and handled. */
@Implements(RequestQueue.class)
public class ShadowRequestQueue {
    /** Requests queued and not yet finished (Volley finishes a request after its answer's listener has run). */
    static final Set<Request<?>> LOADS = ConcurrentHashMap.newKeySet();

    @RealObject RequestQueue queue;

    @Implementation
    protected void start() {
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) LOADS.add(request);
            else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) LOADS.remove(request);
        });
        // @Direct makes this call run RequestQueue's own start() and bypass this shadow. Calling
        // queue.start() here would re-enter this method instead.
        reflector(Starter.class, queue).start();
    }

    @ForType(RequestQueue.class)
    interface Starter {
        @Direct
        void start();
    }
}
