// Stands in for a java.util.concurrent.Callable under the invented name app.messaging.ResultSupplier.
package app.messaging

interface ResultSupplier {
    fun compute(): Any?
}
