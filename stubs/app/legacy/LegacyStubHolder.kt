// Stands in for media3's MediaSessionLegacyStub.ControllerLegacyCbForBroadcast under an invented name: its stub.
package app.legacy

class LegacyStubHolder(@JvmField val handler: Any?)
