/*
 * Coroutine block that writes a captured string into the view model's inputText state; invoke
 * creates a copy through create and runs the body at once, with no suspension point.
 */
package app.ui.files;

public final class SetTextCoroutine extends f9.j implements m9.e_2 {
    public final FileBrowserViewModel this$0;
    public final String $text;

    public SetTextCoroutine(FileBrowserViewModel fileBrowserViewModel, String text, d9.d_2 completion) {
        super(2, completion);
        this.this$0 = fileBrowserViewModel;
        this.$text = text;
    }

    @Override
    public final d9.d_2 create(Object value, d9.d_2 completion) {
        // create ignores its value argument and carries the same view model and text into the new
        // instance.
        return new SetTextCoroutine(this.this$0, this.$text, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SetTextCoroutine coroutine = (SetTextCoroutine) create(scope, (d9.d_2) completion);
        Y8.z_2 unit = Y8.z_2.a;
        // The body's result is dropped, and invoke returns unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 suspended = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        this.this$0.inputText.setValue(this.$text);
        return Y8.z_2.a;
    }
}
