// Stands in for media3's MediaSessionLegacyStub under the invented name app.dispatch3.LegacyStub: its session.
package app.dispatch3

class LegacyStub(@JvmField val session: SessionImpl)
