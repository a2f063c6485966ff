package app.util

import logging.Logger

/** Where the setup view model's log calls go: the app's Logger. */
class LogHolder {
    companion object {
        @JvmField val logger = Logger
    }
}
