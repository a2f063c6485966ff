/*
 * Passes S1_2.b an offset equal to a target minus scroll.a.j().
 */
package app.ui

class ScheduleRefresh(
    private val force: Boolean,
    private val scroll: v.J0_2,
) {
    suspend operator fun invoke() {
        if (force) {
            // For a forced call, it waits 300 ms and takes scroll.d.j() as the target.
            kotlinx.coroutines.delay(300)
            val newIndex = scroll.d.j()
            app.ui.scroll.S1_2.b(scroll, newIndex - scroll.a.j(), t.k0_2(null, 7))
        } else {
            // Otherwise the target is 0, so if scroll.a.j() is 4 the offset is -4.
            app.ui.scroll.S1_2.b(scroll, 0 - scroll.a.j(), t.k0_2(null, 7))
        }
    }
}
