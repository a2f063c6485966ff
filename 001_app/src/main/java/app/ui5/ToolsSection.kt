package app.ui5

import dev.talbera.atvtools.R

/** The four sections of the bottom navigation: the first routes that AppNavGraphBuilder registers. */
enum class ToolsSection(@JvmField val title: Int, @JvmField val route: String) {
    TOOLS(R.string.section_tools, "tools"),
    APPS(R.string.section_apps, "apps"),
    SHELL(R.string.section_shell, "shell"),
    INFO(R.string.section_info, "info"),
}
