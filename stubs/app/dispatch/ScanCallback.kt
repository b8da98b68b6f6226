// Stands in for zxing-android-embedded's result callback under the name app.dispatch.ScanCallback: the
// capture session it reports to.
package app.dispatch

class ScanCallback(@JvmField val session: Any?)
