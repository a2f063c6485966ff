/*
 * A d0_2 subclass that keeps the U_2 it is given at construction.
 */
package app.navigation

import androidx.lifecycle.U_2
import androidx.lifecycle.d0_2

class HandleViewModel(val savedHandle: U_2) : d0_2()
