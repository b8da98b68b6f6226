// Stands in for androidx.collection's ArrayMap under the invented name app.containers.KeyedMap.
package app.containers

class KeyedMap : HashMap<String?, Any?>()
