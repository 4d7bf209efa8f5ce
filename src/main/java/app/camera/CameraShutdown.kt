/*
 * Implements one coroutine body that serves fourteen separate tasks, selected by the kind number
 * fixed at construction, with captured holding the single object each task works on, cast to the
 * type that kind expects. Callers start it through invoke, which builds a fresh copy via create
 * and runs invokeSuspend on it. Each kind keeps its own small state machine in label: 0 means
 * first entry, the branch sets the next value before the call that may suspend, and a resume with
 * an unexpected label throws IllegalStateException. The tasks wait on flows, deferreds, jobs,
 * Guava futures and delays, release an executor, stop a surface manager and shut down camera
 * backends.
 */
package app.camera

import android.util.Log
import app.camera.a_2
import app.camera.b1_2
import app.camera.b_2
import app.camera.c1_2
import app.camera.c2_2
import app.camera.d2_2
import app.camera.d_2
import app.camera.e2_2
import app.camera.f2_2
import app.camera.g3_2
import app.camera.i0_2
import app.camera.j0_2
import app.camera.k_2
import app.camera.m2_2
import app.camera.m4_2
import app.camera.n2_2
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.guava.await

/** Coroutine body whose work is chosen by [kind] and runs against [captured]. */
@Suppress("UNCHECKED_CAST")
class CameraShutdown(
    @JvmField val captured: Any?,
    completion: Continuation<*>?,
    @JvmField val kind: Int,
) : df.i(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    /** Resume point of the running coroutine. */
    @JvmField
    var label: Int = 0

    /**
     * Entry point for the closing task: stores the close target as captured and fixes kind at 12,
     * with the parameters in the opposite order to the primary constructor.
     */
    constructor(completion: Continuation<*>?, closeTarget: x.b1_2) : this(closeTarget, completion, 12)

    /**
     * Wraps a one-argument block as kind 7; the cast to df.i throws ClassCastException unless
     * block is a df.i instance.
     */
    constructor(block: Function1<Any?, Any?>, completion: Continuation<*>?) : this(block as df.i, completion, 7)

    /**
     * Returns a new instance with the same captured object and kind and label back at 0, so every
     * start runs from the top; value is not used. Kinds 7 and 12 go through the secondary
     * constructors, and any kind outside 0 to 12 becomes 13, which the else branch of
     * invokeSuspend handles.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (this.kind) {
        0 -> CameraShutdown(captured as d_2, completion, 0)
        1 -> CameraShutdown(captured as c1_2, completion, 1)
        2 -> CameraShutdown(captured as m2_2, completion, 2)
        3 -> CameraShutdown(captured as k_2, completion, 3)
        4 -> CameraShutdown(captured as Flow<*>, completion, 4)
        5 -> CameraShutdown(captured as m4_2, completion, 5)
        6 -> CameraShutdown(captured as c0.a_2, completion, 6)
        7 -> CameraShutdown(captured as df.i as Function1<Any?, Any?>, completion)
        8 -> CameraShutdown(captured as Job, completion, 8)
        9 -> CameraShutdown(captured as d0.q, completion, 9)
        10 -> CameraShutdown(captured as e0.m_2, completion, 10)
        11 -> CameraShutdown(captured as session.SessionController, completion, 11)
        12 -> CameraShutdown(completion, captured as x.b1_2)
        else -> CameraShutdown(captured as List<*>, completion, 13)
    }

    /**
     * The scope is only handed to create, which ignores it; the result is either the branch's
     * value or COROUTINE_SUSPENDED.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        (create(scope, completion) as CameraShutdown).invokeSuspend(Unit)

    /**
     * Called once with label 0 and again on each resume with the resumed value in result; each
     * branch reads label to decide whether to start its work or continue after the step it was
     * waiting on.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val suspended = COROUTINE_SUSPENDED
        return when (this.kind) {
            0 -> {
                val owner = this.captured as d_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    v9.z2_2.b(outcome)
                } else {
                    v9.z2_2.b(outcome)
                    // Waits for the first element of owner.a.u that b_2(2, null, 0) accepts, then
                    // calls owner.d.b(); if such an element is ready at once, no suspension
                    // happens and control falls straight through to that call.
                    val u = owner.a.u as Flow<Any?>
                    val condition = b_2(2, null, 0)
                    // label is set before the wait starts so that a later resume takes the label-1
                    // path and goes directly to owner.d.b().
                    label = 1
                    if (suspend { u.first(condition as suspend (Any?) -> Boolean) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                owner.d.b()
                Unit
            }
            1 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    v9.z2_2.b(outcome)
                } else {
                    v9.z2_2.b(outcome)
                    val owner = this.captured as c1_2
                    val flow = owner.k as Flow<Any?>
                    // Collects owner.k into b1_2(owner, 0); this branch finishes only when the
                    // flow completes.
                    val collector = b1_2(owner, 0)
                    label = 1
                    if (suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                Unit
            }
            2 -> {
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        v9.z2_2.b(outcome)
                        return Unit
                    }
                    v9.z2_2.b(outcome)
                } else {
                    v9.z2_2.b(outcome)
                    // Two steps: await the deferred held in i_2, then delay 2000 ms; a resume with
                    // label 2 returns immediately because the delay was the final step.
                    val pending = (this.captured as m2_2).i_2 as CompletableDeferred<*>
                    label = 1
                    if (suspend { pending.await() }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                // Reached both on the first pass when the await did not suspend and on a resume
                // with label 1.
                label = 2
                if (suspend { delay(2000L) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
                Unit
            }
            3 -> {
                val owner = this.captured as k_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    v9.z2_2.b(outcome)
                } else {
                    v9.z2_2.b(outcome)
                    val u = owner.u as Flow<Any?>
                    val condition = b_2(2, null, 2)
                    label = 1
                    // The matching element is kept in outcome, because after a resume it arrives
                    // through result instead and takes the same path below.
                    outcome = suspend { u.first(condition as suspend (Any?) -> Boolean) }.startCoroutineUninterceptedOrReturn(this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // Maps the state found: f2_2 yields g3_2(owner, null, 2); e2_2 and d2_2 call
                // owner.a() and wrap their own field with g3_2(null, ..., 1); n2_2 calls owner.a()
                // and then throws; any other subtype ends in NoWhenBranchMatchedException.
                val c2 = outcome as c2_2
                when (c2) {
                    is f2_2 -> g3_2(owner, null, 2)
                    is e2_2 -> {
                        owner.a()
                        g3_2(null, c2.a, 1)
                    }
                    is d2_2 -> {
                        owner.a()
                        g3_2(null, c2.i_2, 1)
                    }
                    is n2_2 -> {
                        owner.a()
                        throw IllegalStateException("Unexpected CameraState: $c2")
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            4 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    v9.z2_2.b(outcome)
                } else {
                    v9.z2_2.b(outcome)
                    val flow = this.captured as Flow<*>
                    label = 1
                    // collect with no collector just drains the flow and returns when it
                    // completes.
                    if (suspend { flow.collect() }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                Unit
            }
            5 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    v9.z2_2.b(outcome)
                } else {
                    v9.z2_2.b(outcome)
                    val owner = this.captured as m4_2
                    label = 1
                    // m4_2.b receives this continuation directly and reports suspension by
                    // returning the marker.
                    if (m4_2.b(owner, this) === suspended) {
                        return suspended
                    }
                }
                Unit
            }
            6 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    v9.z2_2.b(outcome)
                } else {
                    v9.z2_2.b(outcome)
                    val owner = this.captured as c0.a_2
                    label = 1
                    // Runs i0_2(owner, null, 6) inside coroutineScope, so the branch finishes only
                    // after that block and every child it launches complete.
                    val block = i0_2(owner, null, 6) as suspend CoroutineScope.() -> Any?
                    if (suspend { coroutineScope(block) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                Unit
            }
            7 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    v9.z2_2.b(outcome)
                } else {
                    v9.z2_2.b(outcome)
                    val block = this.captured as df.i
                    label = 1
                    // The block's return value, COROUTINE_SUSPENDED included, is returned
                    // unchanged; on resume, result is passed back as the block's result.
                    outcome = (block as Function1<Any?, Any?>).invoke(this)
                }
                outcome
            }
            8 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    v9.z2_2.b(outcome)
                } else {
                    v9.z2_2.b(outcome)
                    val job: Job = this.captured as Job
                    label = 1
                    // As in kind 7, whatever job.join returns, including the suspension marker, is
                    // this call's result.
                    outcome = suspend { job.join() }.startCoroutineUninterceptedOrReturn(this)
                }
                outcome
            }
            9 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    v9.z2_2.b(outcome)
                } else {
                    v9.z2_2.b(outcome)
                    label = 1
                    // Waits one second before looking at the owner's state.
                    if (suspend { delay(1000L) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                val owner = this.captured as d0.q
                // Under owner.a's lock the branch returns without acting if c is already set or b
                // is nonzero; otherwise it clears f and sets c, so a second run reaching this
                // check afterwards returns early.
                synchronized(owner.a) {
                    if (owner.c || owner.b != 0) return Unit
                    owner.f = null
                    owner.c = true
                }
                ((this.captured as d0.q).e as a_2).invoke()
                Unit
            }
            10 -> {
                val owner = this.captured as e0.m_2
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        v9.z2_2.b(outcome)
                        return Unit
                    }
                    v9.z2_2.b(outcome)
                } else {
                    v9.z2_2.b(outcome)
                    // Calls l() on a and then on b when each is present. l() is a plain call, so
                    // one pass runs through both; with a null, label stays 0 and b is still
                    // handled, while a null b ends the branch.
                    val first = owner.a
                    if (first != null) {
                        label = 1
                        first.l()
                    }
                }
                val second = owner.b ?: return Unit
                label = 2
                second.l()
                Unit
            }
            11 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    v9.z2_2.b(outcome)
                } else {
                    v9.z2_2.b(outcome)
                    val owner = this.captured as session.SessionController
                    label = 1
                    Log.d("CXCP", "CameraBackends#shutdown")
                    // For every entry of owner.c, the b.e handle is cancelled with no cause and
                    // i0_2(value, null, 0) is started with async in value.a.a; the branch then
                    // waits on all of them together.
                    val capabilitySourceToBackend = owner.c
                    val list = ArrayList<Any?>(capabilitySourceToBackend.size)
                    for (entry in capabilitySourceToBackend.entries) {
                        val value = entry.value as j0_2
                        Log.d("CXCP", "Camera2Backend#shutdownAsync")
                        value.b.e.cancel(null)
                        list.add(
                            value.a.a.async(
                                block = i0_2(value, null, 0) as suspend CoroutineScope.() -> Any?,
                            ),
                        )
                    }
                    // awaitAll fails as soon as any deferred fails; with an empty map the list is
                    // empty and it returns without suspending.
                    if (suspend { (list as List<Deferred<Any?>>).awaitAll() }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                Unit
            }
            12 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    v9.z2_2.b(outcome)
                } else {
                    v9.z2_2.b(outcome)
                    // The isLoggable guard means the target's toString runs only when debug output
                    // for the CXCP tag is enabled.
                    if (Log.isLoggable("CXCP", Log.DEBUG)) {
                        Log.d("CXCP", "Closing " + (this.captured as x.b1_2))
                    }
                    val handle = (this.captured as x.b1_2).a
                    // The executor is released only when handle.e.a() returns true: an
                    // AutoCloseable is closed, an ExecutorService other than the common
                    // ForkJoinPool is shut down and waited for, and anything else throws
                    // IllegalArgumentException.
                    if (handle.e.a()) {
                        val executor = handle.a()
                        if (executor is AutoCloseable) {
                            executor.close()
                        } else {
                            if ((executor as Any) !is ExecutorService) {
                                throw IllegalArgumentException()
                            }
                            val service = executor as ExecutorService
                            // The common pool is left running because it is shared across the
                            // process.
                            if (service !== ForkJoinPool.commonPool()) {
                                // Wait for running tasks; an interrupt forces shutdownNow and is restored afterwards.
                                var interrupted = false
                                var terminated = service.isTerminated
                                if (!terminated) {
                                    service.shutdown()
                                    while (!terminated) {
                                        try {
                                            // Waits in one-day slices until the service reports
                                            // terminated; the first interrupt triggers a single
                                            // shutdownNow and later interrupts only continue the
                                            // loop.
                                            terminated = service.awaitTermination(1L, TimeUnit.DAYS)
                                        } catch (e: InterruptedException) {
                                            if (!interrupted) {
                                                service.shutdownNow()
                                                interrupted = true
                                            }
                                        }
                                    }
                                    if (interrupted) {
                                        // The interrupt flag is set again so code further up still
                                        // sees that an interrupt happened.
                                        Thread.currentThread().interrupt()
                                    }
                                }
                            }
                        }
                    }
                    // Under lock e, a stop already in progress in i_2 is reused so repeated closes
                    // share one deferred; otherwise f.a(null) and c.b() are called, h is cleared,
                    // and a new deferred is stored in i_2 before e() runs.
                    val surfaceManager = (this.captured as x.b1_2).i_2.value as x.x1_2
                    val stopping = synchronized(surfaceManager.e) {
                        val current = surfaceManager.i_2
                        if (current != null) {
                            if (Log.isLoggable("CXCP", Log.WARN)) {
                                Log.w("CXCP", "UseCaseSurfaceManager is already stopping!")
                            }
                            current
                        } else {
                            surfaceManager.f?.a(null)
                            surfaceManager.c.b()
                            surfaceManager.h = null
                            val created = CompletableDeferred<Any?>()
                            surfaceManager.i_2 = created
                            surfaceManager.e()
                            created
                        }
                    }
                    label = 1
                    // Suspends until whoever completes the stored deferred finishes the stop.
                    if (suspend { stopping.await() }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                Unit
            }
            else -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    v9.z2_2.b(outcome)
                } else {
                    v9.z2_2.b(outcome)
                    // Each n0.x0_2's c() future is wrapped with nonCancellationPropagating, so
                    // cancelling the wait below leaves the underlying futures running.
                    val deferredList = this.captured as List<n0.x0_2>
                    val results = ArrayList<Any?>(deferredList.size)
                    val iterator = deferredList.iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            break
                        }
                        val deferred = iterator.next()
                        results.add(Futures.nonCancellationPropagating(deferred.c()))
                    }
                    // successfulAsList never fails because of one input: a failed or cancelled
                    // future shows up as null in the result list. For example, three inputs where
                    // the second fails give a list of first value, null, third value.
                    val combined = Futures.successfulAsList(ArrayList(results) as List<ListenableFuture<Any?>>)
                    label = 1
                    outcome = suspend { combined.await() }.startCoroutineUninterceptedOrReturn(this)
                }
                // As in kind 7, the result of the await, including the suspension marker, is returned
                // directly.
                outcome
            }
        }
    }
}
