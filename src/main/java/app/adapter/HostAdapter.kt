package app.adapter

/** The adapter of a downloads list; a query's result refreshes its items. */
class HostAdapter(@JvmField val items: MutableList<Any?>)
