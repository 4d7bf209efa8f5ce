/*
 * A two-argument fold step over coroutine context elements. Kind 0 joins the elements' texts, and
 * any kind other than 0 merges the element into a context.
 */
package coroutine

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** CombinedContext's folds: 0 builds the toString text, 1 adds an element (plus). */
class ContextFoldOperation(private val kind: Int) : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? =
        when (kind) {
            0 -> {
                val text = acc as String
                if (text.isEmpty()) element.toString() else "$text, $element"
            }
            else -> {
                // Removing the element's key first makes the element replace an existing one with
                // the same key instead of appearing twice.
                val removed = (acc as CoroutineContext).minusKey(element.key)
                if (removed === EmptyCoroutineContext) {
                    element
                } else {
                    // The interceptor stays outermost so it is found fastest.
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        CombinedContext(element, removed)
                    } else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) CombinedContext(interceptor, element)
                        else CombinedContext(interceptor, CombinedContext(element, left))
                    }
                }
            }
        }
}
