package di.binding

import app.di.ContextKey
import app.di.DiContainer
import app.ui.ActionHandler
import context.TypeToken2
import kotlin.jvm.internal.Ref
import org.kodein.type.b_2
import org.kodein.type.j
import org.kodein.type.q_2
import org.kodein.type.t_2
import scope.SingletonScope

class SingletonBinding<C, A>(
    val scope: SingletonScope<C>,
    val contextType: j<C>,
    val boundType: b_2<A>,
    val creator: (C) -> A,
) : Binding<C, A, Any> {
    private val refMaker: LoadState = LoadState.Initial
    private val singletonRef = BindingKey(Any())

    /**
     * Each call builds a new handler with a fresh empty ObjectRef; the casts throw unless
     * container is a DiContainer and key a ContextKey.
     */
    override fun getFactory(
        context: ContextKey,
        source: TypeToken2,
    ): (C) -> A =
        ActionHandler(
            Ref.ObjectRef<Any?>(),
            this,
            TypeToken2(
                (source.container as DiContainer).direct(),
                source.key as ContextKey,
            ),
            15,
        )

    fun argumentType(): j<*> = q_2.b

    override fun getDescription(): String {
        val prefix = if (this.argumentType() == q_2.b) "" else this.argumentType().h() + " -> "
        val context = if (contextType == q_2.c) "" else "contexted<" + contextType.h() + ">()."
        val args = ArrayList<String>(2)
        if (refMaker != LoadState.Initial) {
            args.add("ref = " + t_2.b(refMaker).h())
        }
        // Parentheses appear only when at least one argument was added.
        val argsDesc = if (args.isEmpty()) "" else args.joinToString(", ", "(", ")")
        // Produces e.g. "contexted<X>().singleton { Y }", dropping the context part when
        // contextType is q_2.c.
        return "${context}singleton$argsDesc { $prefix${boundType.b.h()} }"
    }
}
