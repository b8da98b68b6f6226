// Stand-in for the Facebook SDK's on-device ModelManager.
package app.sdk.model

class ModelManager
