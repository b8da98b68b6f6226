// Stands in for a library's result value under the invented name app.base.TaskResultValue.
package app.base

interface TaskResultValue
