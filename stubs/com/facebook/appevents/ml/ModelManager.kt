// Stand-in for the Facebook SDK's on-device ModelManager.
package com.facebook.appevents.ml

class ModelManager
