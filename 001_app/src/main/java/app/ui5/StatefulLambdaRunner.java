/*
 * Composable lambda that forwards its captured sheet state, modifier, colour, action and content
 * to ExpandableSheetBar.renderSheetControls. It ignores its integer argument and passes the fixed
 * value from i0.b_2.w(224305) instead. The constructor's trailing int is not stored.
 */
package app.ui5;

public final class StatefulLambdaRunner implements m9.e_2 {
    public final ExpandableSheetState sheetState;
    public final v0.r_2 modifier;
    public final long color;
    public final m9.a_2 onAction;
    public final r0.c_2 content;

    public StatefulLambdaRunner(ExpandableSheetState expandableSheetState, v0.r_2 modifier, long j, m9.a_2 function0, r0.c_2 cachedLambda, int i) {
        this.sheetState = expandableSheetState;
        this.modifier = modifier;
        this.color = j;
        this.onAction = function0;
        this.content = cachedLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i0.s_2 composer = (i0.s_2) obj;
        ((Number) obj2).intValue();
        int iGroupKey = i0.b_2.w(224305);
        ExpandableSheetBar.renderSheetControls(this.sheetState, this.modifier, this.color, this.onAction, this.content, composer, iGroupKey);
        return Y8.z_2.a;
    }
}
