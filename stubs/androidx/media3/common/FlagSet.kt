// Stands in for media3's FlagSet (androidx.media3.common.FlagSet): the events of one iteration.
package androidx.media3.common

data class FlagSet(@JvmField val flags: Set<Int>)
