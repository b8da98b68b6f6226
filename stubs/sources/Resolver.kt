// Stands in for media3's MediaSourceEventListener.EventDispatcher under the invented name sources.Resolver:
// its window index and period id.
package sources

interface Resolver {
    val index: Int
    val periodId: Any?
}
