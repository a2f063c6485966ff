package dev.talbera.atvtools.apps

import app.bridge.PackageModel
import app.ui6.AppFilter
import app.ui6.AppFilterCoroutine
import app.ui6.FilterParams
import app.ui6.SortField
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The apps list's filter and sort rules (AppFilterCoroutine). */
class AppFilterTest {
    private fun pkg(label: String, system: Boolean = false, launcher: Boolean = true, enabled: Boolean = true, uninstalled: Boolean = false,
                    size: Long = 0, installed: Long = 0, updated: Long = 0, users: List<Int>? = listOf(0), enabledStates: Map<Int, Boolean>? = null) =
        PackageModel(label, "p.$label", 1, "1", launcher, enabled, system, "", size, 0, 0, uninstalled, updated, installed, users, enabledStates, null)

    private fun run(apps: List<PackageModel>, filters: Set<AppFilter> = emptySet(), sort: SortField = SortField.NAME, reverse: Boolean = false,
                    running: Set<String> = emptySet(), user: String? = null, query: String = "") =
        runBlocking { AppFilterCoroutine()(query, apps, FilterParams(filters, sort, reverse, running, user)).map { it.label } }

    @Test
    fun eachSortFieldOrdersByItsOwnValue() {
        val apps = listOf(pkg("b", size = 5, installed = 1, updated = 3), pkg("a", size = 1, installed = 3, updated = 1), pkg("c", size = 9, installed = 2, updated = 2))
        assertEquals(listOf("a", "b", "c"), run(apps, sort = SortField.NAME))
        assertEquals(listOf("c", "b", "a"), run(apps, sort = SortField.SIZE))
        assertEquals(listOf("a", "c", "b"), run(apps, sort = SortField.INSTALL_DATE))
        assertEquals(listOf("b", "c", "a"), run(apps, sort = SortField.UPDATE_DATE))
        assertEquals(listOf("c", "b", "a"), run(apps, sort = SortField.NAME, reverse = true))
    }

    @Test
    fun filtersKeepOnlyMatchingApps() {
        val apps = listOf(pkg("sys", system = true), pkg("run"), pkg("off", enabled = false, launcher = false), pkg("gone", uninstalled = true))
        assertEquals(listOf("sys"), run(apps, setOf(AppFilter.SYSTEM_APPS)))
        // a running app must also be enabled and installed
        assertEquals(listOf("run"), run(apps, setOf(AppFilter.RUNNING), running = setOf("p.run", "p.off", "p.gone")))
        // launcher-visible still shows a hidden app when DISABLED asks for it
        assertEquals(listOf("off"), run(apps, setOf(AppFilter.LAUNCHER_VISIBLE, AppFilter.DISABLED)))
        assertEquals(listOf("gone"), run(apps, setOf(AppFilter.UNINSTALLED)))
        assertEquals(listOf("run"), run(apps, query = "RU"))
    }

    @Test
    fun userTabShowsThatUsersAppsWithItsStates() {
        val apps = listOf(pkg("both", users = listOf(0, 10), enabledStates = mapOf(10 to false)), pkg("owner", users = listOf(0)))
        assertEquals(listOf("both"), run(apps, setOf(AppFilter.DISABLED), user = "10"))
        assertEquals(listOf("both", "owner"), run(apps, setOf(AppFilter.ENABLED), user = "0"))
        // the server's apps carry no per-user lists: the users come from `pm list users` and each tab lists them all
        assertEquals(listOf("any"), run(listOf(pkg("any", users = null)), user = "10"))
    }
}
