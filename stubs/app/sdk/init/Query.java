// Stands in for a library query type returned by BasePlayerAdapter's getQuery; it has no members.
package app.sdk.init;

public final class Query {
}
