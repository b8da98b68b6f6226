package app.measurement

import android.net.Uri
import android.view.InputEvent
import app.measurement.api.DeletionRequest
import app.measurement.MeasurementManager
import app.measurement.api.WebSourceRequest
import app.measurement.api.WebTriggerRequest
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture

/** Runs the suspending [MeasurementManager] calls in a background scope and returns them as futures. */
class MeasurementFutureAdapter(val measurementManager: MeasurementManager) {

    // This call always fails with a NullPointerException.
    fun deleteDataAsync(deletionRequest: DeletionRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    fun getMeasurementApiStatusAsync(): ListenableFuture<Int> {
        // Each call creates a new scope on Dispatchers.Default that is not tied to any caller
        // lifecycle. The future completes with the result or the exception of the suspending call.
        return CoroutineScope(Dispatchers.Default).async {
            measurementManager.getMeasurementApiStatus()
        }.asListenableFuture()
    }

    fun registerSourceAsync(attributionSource: Uri, inputEvent: InputEvent?): ListenableFuture<Unit> {
        return CoroutineScope(Dispatchers.Default).async {
            // The input event is passed through unchanged and may be null.
            measurementManager.registerSource(attributionSource, inputEvent)
        }.asListenableFuture()
    }

    fun registerTriggerAsync(trigger: Uri): ListenableFuture<Unit> {
        return CoroutineScope(Dispatchers.Default).async {
            measurementManager.registerTrigger(trigger)
        }.asListenableFuture()
    }

    // This call always fails with a NullPointerException.
    fun registerWebSourceAsync(request: WebSourceRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    // This call always fails with a NullPointerException.
    fun registerWebTriggerAsync(request: WebTriggerRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }
}
