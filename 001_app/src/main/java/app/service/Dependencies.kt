package app.service

import app.billing.BillingRepository
import dev.talbera.atvtools.App

/** The app's services as its premium callers reach them (App.dependencies()): billing is the one BillingRepository. */
object Dependencies {
    val billingRepository: BillingRepository get() = BillingRepository.instance
}

fun App.Companion.dependencies(): Dependencies = Dependencies
