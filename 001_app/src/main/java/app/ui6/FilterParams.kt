/*
 * Holds every input AppFilterCoroutine needs besides the query and the app list.
 */
package app.ui6

data class FilterParams(
    val filters: Set<AppFilter>,
    val sort: SortField,
    val reverse: Boolean,
    val runningPkgs: Set<String>,
    val userId: String?,
)
