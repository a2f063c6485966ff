/*
 * Passes ctx, x, the constant -80 and null to ctx.c.
 */
package app.ui7

internal suspend fun dispatchJob(ctx: D.C_2, x: Int) {
    ctx.c(v.s0_2.Default, D.B_2(ctx, x, -80, null))
}
