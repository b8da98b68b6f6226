// Stands in for a library's pair of values under the invented name app.common.CrashCounters: the same
// stand-in as app.media.FormatPair.
package app.common

typealias CrashCounters = app.media.FormatPair
