package app.ui2

import android.content.Context
import dev.talbera.atvtools.App

/** App.getAppContext() as the install engine calls it. */
fun App.Companion.getAppContext(): Context = context
