// Stands in for a media3 holder under the invented name app.components.ComponentContainer: one value (a
// legacy controller's player state).
package app.components

class ComponentContainer(@JvmField var value: Any?)
