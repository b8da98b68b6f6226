// Stands in for a library's mutable reference under the invented name app.holder.ValueRef: one value.
package app.holder

class ValueRef(@JvmField var value: Any?)
