/*
 * Wraps a list as a suspending initializer step that passes the list and scope to
 * Migrations.runAll.
 */
package app.support

class ListCollector(@JvmField val list: List<*>) : suspend (InitializerScope) -> Unit {

    override suspend fun invoke(scope: InitializerScope) {
        Migrations.runAll(list, scope)
    }
}
