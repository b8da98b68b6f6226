// Stand-in for Firebase's com.google.firebase.concurrent.ExecutorsRegistrar (firebase-common, an AAR):
// the shared background, blocking and lite executors, each made on first use.
package com.google.firebase.concurrent;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsRegistrar {
    private static final int CPUS = Runtime.getRuntime().availableProcessors();

    public static final Supplier<ScheduledExecutorService> BG_EXECUTOR =
            Suppliers.memoize(() -> pool("Firebase Background", Math.max(2, CPUS)));
    /**
     * This stub uses a fixed pool of max(4, CPUs) threads, where Firebase backs its blocking
     * executor with a cached pool that grows as needed.
     */
    public static final Supplier<ScheduledExecutorService> BLOCKING_EXECUTOR =
            Suppliers.memoize(() -> pool("Firebase Blocking", Math.max(4, CPUS)));
    public static final Supplier<ScheduledExecutorService> LITE_EXECUTOR =
            Suppliers.memoize(() -> pool("Firebase Lite", CPUS));

    private ExecutorsRegistrar() {
    }

    private static ScheduledExecutorService pool(String name, int threads) {
        return Executors.newScheduledThreadPool(threads,
                new ThreadFactoryBuilder().setNameFormat(name + " Thread #%d").setDaemon(true).build());
    }
}
