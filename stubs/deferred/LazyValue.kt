// Stand-in for Firebase's Provider: a value made on first use, the same stand-in as app.inject.Provider.
package deferred

typealias LazyValue = app.inject.Provider
