// Stands in for a media3 holder under the invented name app.components.ComponentContainer: one value (a
// legacy controller's player state), the same stand-in as app.holder.ValueRef.
package app.components

typealias ComponentContainer = app.holder.ValueRef
