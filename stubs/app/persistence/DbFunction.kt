// Stands in for datatransport's SQLiteEventStore.Function under the invented name app.persistence.DbFunction.
package app.persistence

interface DbFunction {
    fun apply(input: Any?): Any?
}
