// Stands in for the cancelled state of an AbstractFuture, Guava's or WorkManager's (its Cancellation value),
// as SettableResult's value gives it.
package app.concurrent

class CancelledState
