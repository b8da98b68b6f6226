// Stands in for a library's pair of values under the invented name app.common.CrashCounters.
package app.common

class CrashCounters(@JvmField val first: Any?, @JvmField val second: Any?)
