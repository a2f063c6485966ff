/*
 * Stores the hide-navigation flag; no other action follows here.
 */
package dev.talbera.atvtools

private suspend fun saveHideNavigation(value: Boolean) {
    Repositories.settings.setHideNavigation(value)
}
