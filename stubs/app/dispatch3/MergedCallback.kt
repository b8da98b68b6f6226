// Stands in for a media3 merged lambda under the invented name app.dispatch3.MergedCallback: its kind.
package app.dispatch3

open class MergedCallback(@JvmField val kind: Int)
