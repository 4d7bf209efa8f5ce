/*
 * Builds a handler on the main looper through a reflective call to Handler.createAsync and, when
 * the companion is first initialized, passes it with false to e_2, dropping any exception raised
 * on the way.
 */
package app.callback

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import app.callback.e_2

abstract class MainHandler {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // Stays null when the main-thread context cannot be created.
            val mainContext = runCatching {
                e_2(createAsyncHandler(Looper.getMainLooper()), false)
            }.getOrNull()
        }

        // Looks up Handler.createAsync reflectively.
        fun createAsyncHandler(looper: Looper): Handler {
            // getDeclaredMethod throws if createAsync is absent; invoke takes a null receiver
            // because createAsync is static.
            Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper)
                .let { return it as Handler }
        }
    }
}
