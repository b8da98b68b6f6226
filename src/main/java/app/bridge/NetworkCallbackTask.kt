package app.bridge

import app.network.ConnectivityLiveData

/** A task on the fragment's connectivity LiveData (kind 17), made and dropped by the fragment. */
class NetworkCallbackTask(@JvmField val liveData: ConnectivityLiveData, @JvmField val kind: Int)
