package df

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Base of the project's hand-written suspend lambdas (Kotlin's own SuspendLambda is internal).
 * [invokeSuspend] gets the value to resume with, or a [Failure]; resuming runs it until it
 * suspends again or finishes, then resumes [completion] with the outcome.
 */
abstract class i(
    @JvmField val arity: Int,
    @JvmField val completion: Continuation<Any?>?,
) : Continuation<Any?>, Serializable {

    /** A failed result as handed to [invokeSuspend]; `v9.z2_2.b` throws its exception. */
    class Failure(@JvmField val exception: Throwable)

    override val context: CoroutineContext
        get() = completion!!.context

    open fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        var current = this
        var param: Any? = result.exceptionOrNull()?.let { Failure(it) } ?: result.getOrNull()
        while (true) {
            val completion = current.completion!!
            val outcome: Result<Any?> = try {
                val value = current.invokeSuspend(param)
                if (value === COROUTINE_SUSPENDED) return
                Result.success(value)
            } catch (exception: Throwable) {
                Result.failure(exception)
            }
            if (completion is i) {
                current = completion
                param = outcome.exceptionOrNull()?.let { Failure(it) } ?: outcome.getOrNull()
            } else {
                completion.resumeWith(outcome)
                return
            }
        }
    }
}
