// Stand-in for the Facebook SDK's background starter.
package app.sdk.startup

class BackgroundStarter
