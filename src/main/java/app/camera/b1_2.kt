package app.camera

import kotlinx.coroutines.flow.FlowCollector

/** Collects a flow into its owner, which keeps the latest value. */
class b1_2(@JvmField val owner: c1_2, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        owner.latest = value
    }
}
