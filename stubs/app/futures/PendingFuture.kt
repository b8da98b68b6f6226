// The invented name app.futures.PendingFuture for Guava's ListenableFuture (served as a jar).
package app.futures

typealias PendingFuture = com.google.common.util.concurrent.ListenableFuture<*>
