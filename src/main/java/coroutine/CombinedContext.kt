/*
 * Stores a coroutine context as a chain of nodes, each holding one element and the context to its
 * left, with the newest element outermost. Lookups and removals walk the chain from the outermost
 * node inward, while fold visits the oldest element first. The innermost left is treated as a
 * single Element by size and containsAll, so the chain is expected to end in an element, never an
 * empty context.
 */
package coroutine

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    val element: Element,
    val left: CoroutineContext
) : CoroutineContext, Serializable {
    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * Folding left first makes the oldest element the first to reach operation.
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        (left.fold(initial, operation))
            .let { operation(it, element) }

    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this
        else context.fold(this, ContextFoldOperation(1)) as CoroutineContext

    /**
     * Drops this node when its element matches the key. The identity checks return this unchanged
     * when nothing was removed, and return the bare element when only it remains.
     */
    override fun minusKey(key: Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    /**
     * Starts at 2 because a node holds its element plus a non-empty left. For (C, (B, A)) it
     * counts 2, steps to (B, A) for 3, and then stops at A.
     */
    private fun size(): Int {
        var cur = this
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return contains(next as Element)
            }
        }
    }

    private fun contains(element: Element): Boolean =
        get(element.key) == element

    /**
     * Equal sizes plus every element of this being found in other means the two hold the same
     * elements, regardless of their order.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("", ContextFoldOperation(0)) + "]"
}
