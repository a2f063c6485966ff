/*
 * Wraps a zero-argument action as a one-argument function, with caseIndex choosing how the
 * incoming argument is cast and what is returned. In most cases the argument is only cast, so a
 * value of the wrong type fails before the action runs, and Unit is returned. Cases 2 and 3 return
 * the action's result cast to B0.b_2?. Case 4 feeds the action's number into the argument, and
 * case 7 builds a 0..1 range record from it. Any index outside 0 to 14 takes the last branch.
 */
package app.ui2

class ActionCallback(
    val action: () -> Any?,
    val caseIndex: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val caseIndex = this.caseIndex
        val action = this.action
        val unit = Unit
        // caseIndex is fixed at construction, so one instance always takes the same branch. Casts
        // to nullable types let a null argument through, while the casts to Boolean fail on null.
        when (caseIndex) {
            0 -> {
                p1 as Boolean
                action()
                return unit
            }
            1 -> {
                p1 as K.Z
                action()
                return unit
            }
            2 -> {
                p1 as r1.c_2?
                val result = action() as B0.b_2?
                return result
            }
            3 -> {
                p1 as r1.c_2?
                val result = action() as B0.b_2?
                return result
            }
            // The action's result must be a Number. It is converted to Float before being passed
            // to a on the argument, so an Int result of 3 arrives as 3.0f.
            4 -> {
                (p1 as C0.I_2).a((action() as Number).toFloat())
                return unit
            }
            5 -> {
                p1 as Throwable?
                action()
                return unit
            }
            6 -> {
                p1 as B0.b_2?
                action()
                return unit
            }
            7 -> {
                val receiver = p1 as c1.l_2
                val progress = action()
                // NaN progress is reported as 0
                val validProgress = (if ((progress as Number).toFloat().isNaN()) null else progress) as Float?
                val current = validProgress ?: 0.0f
                // current, for example 0.4f when the action returns 0.4f, is combined with the
                // fixed 0.0 to 1.0 range in c1.h_2. That record is then handed to c1.u_2.c.a with
                // the cast argument as receiver.
                val range = s9.d_2(0.0f, 1.0f)
                val rangeInfo = c1.h_2(current, range)
                val properties = c1.w_2.a
                val rangeInfoKey = c1.u_2.c
                val property = c1.w_2.a[1]
                rangeInfoKey.a(receiver, rangeInfo)
                return unit
            }
            8 -> {
                p1 as Boolean
                action()
                return unit
            }
            9 -> {
                p1 as Boolean
                action()
                return unit
            }
            10 -> {
                p1 as Boolean
                action()
                return unit
            }
            11 -> {
                p1 as Boolean
                action()
                return unit
            }
            12 -> {
                p1 as O0.u_2?
                action()
                return unit
            }
            13 -> {
                p1 as B0.b_2?
                action()
                return unit
            }
            14 -> {
                p1 as B0.b_2?
                action()
                return unit
            }
            else -> {
                p1 as B0.b_2?
                action()
                return unit
            }
        }
    }
}
