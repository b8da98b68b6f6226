// Stand-in for the Facebook SDK's cloudbridge settings callback: the Graph request's callback, one
// class whose int kind picks its job.
package app.sdk.cloudbridge

class SettingsResponseCallback(val kind: Int)
