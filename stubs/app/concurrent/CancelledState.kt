// Stands in for the cancelled state of WorkManager's AbstractFuture (its Cancellation value) under the
// invented name app.work.futures.CancelledState.
package app.work.futures

class CancelledState
