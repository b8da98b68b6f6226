// Stands in for FlutterFire Crashlytics' FlutterError: an error reported from Dart.
package io.flutter.plugins.firebase.crashlytics

class FlutterError(message: String?) : Exception(message)
