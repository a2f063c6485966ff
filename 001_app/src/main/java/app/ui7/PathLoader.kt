package app.ui7

/** Where the mirror is shown: nowhere, in the app's dialog, or in the service's floating window. */
enum class PathLoader { CLOSED, DIALOG, FLOATING }
