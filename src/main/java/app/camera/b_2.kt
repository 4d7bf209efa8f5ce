package app.camera

import kotlin.coroutines.Continuation

/**
 * A state predicate run as a suspend lambda: kind 0 holds for `true`, kind 2 for any camera
 * state other than not-yet-opened ([n2_2]).
 */
@Suppress("UNCHECKED_CAST")
class b_2(
    arity: Int,
    completion: Continuation<*>?,
    @JvmField val kind: Int,
) : df.i(arity, completion as Continuation<Any?>?), Function2<Any?, Continuation<Any?>, Any?> {

    @JvmField
    var value: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val copy = b_2(arity, completion, kind)
        copy.value = value
        return copy as Continuation<Unit>
    }

    override fun invoke(value: Any?, completion: Continuation<Any?>): Any? =
        (create(value, completion) as b_2).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        v9.z2_2.b(result)
        return if (kind == 0) value == true else value !is n2_2
    }
}
