package app.camera

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Camera shutdown steps run as suspend lambdas. Kind 0 shuts a backend ([j0_2]) down: its open
 * cameras are dropped under its lock. Kind 6 closes every camera of a group ([c0.a_2]).
 */
@Suppress("UNCHECKED_CAST")
class i0_2(
    @JvmField val owner: Any?,
    completion: Continuation<*>?,
    @JvmField val kind: Int,
) : df.i(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        i0_2(owner, completion, kind) as Continuation<Unit>

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        (create(scope, completion) as i0_2).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        v9.z2_2.b(result)
        if (kind == 0) {
            val backend = owner as j0_2
            synchronized(backend.f) {
                backend.g.clear()
            }
        } else {
            val group = owner as c0.a_2
            group.closed.addAll(group.cameras)
            group.cameras.clear()
        }
        return Unit
    }
}
