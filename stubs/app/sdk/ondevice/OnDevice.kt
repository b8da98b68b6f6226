// Stand-ins for the Facebook SDK's on-device settings listener and its installer.
package app.sdk.ondevice

class SettingsListener

class SettingsListenerInstaller
