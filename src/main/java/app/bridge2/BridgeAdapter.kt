/*
 * Wraps one delegate object and an integer kind, and implements many unrelated callback and
 * adapter interfaces by casting the delegate to the type each method needs. The secondary
 * constructors choose the delegate and kind together; onSuccess and onFailure branch on kind,
 * while most other methods assume one specific delegate type and throw ClassCastException if
 * handed another. onPostMessage parses passkey JSON messages from a WebView and dispatches get,
 * create and cancel requests to a located credential provider, tracking cancellation signals by
 * requestId. onFailure for kind 8 removes a camera session's listeners and shuts down its camera
 * instance. The image source methods forward to a BasicImageSource and wrap returned images
 * through wrapImage.
 */
package app.bridge2

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.Size
import android.util.SparseArray
import android.view.MenuItem
import android.view.Surface
import android.webkit.WebView

import androidx.lifecycle.d0_2

import actions.ActionRunnable
import atomics.AtomicCell
import boundary.BoundaryCast
import calls.RemoteCall
import cameracore.ImageAvailableListener
import cameracore.ImageSource
import cameracore.LatchRunnable
import cameracore.ListenerEntry
import app.capture.NumberUtils
import cameraprovider.CameraSession
import captureinfo.CaptureResultInfo
import clients.ClientBase
import clocks.ClockSource
import components.AwaiterList
import components.ComponentContainer
import components.ComponentFactory
import components.ContextHolder
import coresupport.AtomicFactory
import credential.CreatePasskeyRequest
import credential.CredentialRequest
import credential.PublicKeyOption
import credentialerrors.CreateProviderMissingException
import credentialerrors.GetProviderMissingException
import crypto.CryptoEngine
import drm.CryptoConfig
import drmsession.DrmEventDispatcher
import drmsession.DrmSessionError
import emojicore.EmojiRegistry
import emojiwidget.EmojiKeyListener
import emojiwidget.EmojiTextWatcher
import errors.WrappedException
import eventstore.HelperHolder
import eventstore.RowReaders
import eventstore.SqlEventStore
import futures.FutureCallback
import futures.ImmediateFuture
import holders.InstanceFactory
import holders.TaggedValue
import imageinfo.FixedImageInfo
import imaging.CameraInstance
import app.imaging.ImageProxy
import imaging.InitState
import imaging.SettableImageProxy
import inject.Provider
import layout.LayoutCallback
import listeners.ForwardingListener
import media.FutureResolver
import media.Subtitle
import mediaids.MediaIds
import menus.CascadingPopup
import menus.HoverRunnable
import menus.MenuEntry
import menus.MenuModel
import menus.ShownMenu
import multi.FieldHolder
import multi.FlagAdapter
import multi.IndexedAdapter
import passkey.PasskeyBridge
import parcels.ParcelCodec
import peers.PeerFactory
import pending.PendingResult
import playservices.PlayApi
import playservices.PlayCallback
import playservices.PlayClient
import playservices.PlayRequest
import playservices.PlayService
import preconditions.Preconds
import providers.ProviderLocator
import runnables.DeferredTask
import sequencing.Awaiter
import sequencing.ConcurrentSequencer
import sequencing.SequenceState
import services.BinderProxy
import services.CredentialService
import support.BasicImageSource
import support.CompletionSource
import support.SuccessCallback
import sync.CriticalSection
import textsupport.CodeMapping
import textsupport.EmojiHelperImpl
import transport.TransportContext
import util.Checks
import util.FutureAdapter
import util.Threads
import values.EmptyValue
import widget.EmojiEditText
import widget.MenuHoverListener
import windowlayout.ConsumerHandler
import windowlayout.ConsumerSubscription
import wrappers.Wrappers

import com.evsarix.fursuittv.OAuthWebViewActivity

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import javax.crypto.NoSuchPaddingException

import kotlin.reflect.KClass

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

/**
 * delegate holds the wrapped object and kind selects behaviour in onSuccess and onFailure; each
 * method casts delegate itself, so a caller must only use methods that match the delegate type it
 * constructed with.
 */
class BridgeAdapter(
    @JvmField val delegate: Any?,
    @JvmField val kind: Int
) :
    WebMessageListenerBoundaryInterface,
    InstanceFactory<Any?>,
    SuccessCallback<Any?>,
    Subtitle,
    ComponentFactory<Any?>,
    FutureCallback<Any?>,
    RemoteCall<Any?, Any?>,
    Provider<Any?>,
    MenuHoverListener,
    ImageSource,
    CriticalSection<Any?> {

    /**
     * The api argument is not kept; only the request becomes the delegate, under kind 10, and
     * accept later casts it back to PlayRequest.
     */
    constructor(api: PlayApi?, request: PlayRequest) : this(request, 10)

    /**
     * Wraps the flag in a new AtomicBoolean stored as the delegate under kind 22.
     */
    constructor(enabled: Boolean) : this(AtomicBoolean(enabled), 22)

    /**
     * Builds a HelperHolder whose helper is an EmojiHelperImpl for the given field, under kind 24;
     * setEnabled depends on exactly this delegate shape.
     */
    constructor(editText: EmojiEditText) : this(
        HelperHolder().also { it.helper = EmojiHelperImpl(editText) },
        24
    )

    /**
     * The sequencer itself is not stored; the delegate is a new atomic cell starting at
     * SequenceState.PENDING under kind 3, which markCreated later swaps to CREATED.
     */
    constructor(concurrentSequencer: ConcurrentSequencer) : this(
        AtomicFactory.atomic(SequenceState.PENDING),
        3
    )

    /**
     * Picks a fresh empty container from the kind: 11 gets a HashMap, 16 an AtomicInteger at zero,
     * 27 a SparseArray, 29 a new d0_2, and every other kind gets EmptyValue.INSTANCE.
     */
    constructor(kind: Int) : this(
        when (kind) {
            11 -> HashMap<Any?, Any?>()
            16 -> AtomicInteger(0)
            27 -> SparseArray<Any?>()
            29 -> d0_2().also { HashMap<Any?, Any?>() }
            else -> EmptyValue.INSTANCE
        },
        kind
    )

    private fun ignoreFailure(error: Throwable) {}

    /**
     * Swaps the cell to CREATED atomically with getAndSet; if the previous state was CREATING it
     * throws NullPointerException, and for any other previous state it returns normally.
     */
    fun markCreated() {
        val state = delegate as AtomicCell
        val created = SequenceState.CREATED
        if (AtomicCell.updater.getAndSet(state, created) == SequenceState.CREATING) {
            throw NullPointerException()
        }
    }

    fun acquire(dispatcher: DrmEventDispatcher?) {}

    /**
     * Returns false for every mime type, including null.
     */
    fun requiresSecureDecoder(mimeType: String?): Boolean {
        return false
    }

    /**
     * Acts only when the requested state differs from the watcher's current flag. Before changing
     * the flag, any init callback the watcher holds is removed from the emoji registry's callback
     * set under the registry's write lock.
     */
    fun setEnabled(enabled: Boolean) {
        val watcher = ((delegate as HelperHolder).helper as EmojiHelperImpl).textWatcher as EmojiTextWatcher
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                val registry = EmojiRegistry.get()
                val callback = watcher.initCallback
                Preconds.checkNotNull(callback, "initCallback cannot be null")
                val lock = registry.lock
                lock.writeLock().lock()
                try {
                    registry.initCallbacks.remove(callback)
                } finally {
                    // The finally block releases the write lock even if remove throws.
                    lock.writeLock().unlock()
                }
            }
            // Enabling immediately re-runs updateText on the field with the registry's current
            // load state; disabling only clears the flag and leaves the existing text untouched.
            watcher.enabled = enabled
            if (enabled) {
                EmojiTextWatcher.updateText(watcher.editText, EmojiRegistry.get().getLoadState())
            }
        }
    }

    fun setPaymentRequestEnabled(enabled: Boolean) {
        (delegate as WebSettingsBoundaryInterface).setPaymentRequestEnabled(enabled)
    }

    /**
     * Passes 1 to setWebauthnSupport on the settings boundary; getWebauthnSupport reads the same
     * setting back.
     */
    fun enableWebauthn() {
        (delegate as WebSettingsBoundaryInterface).setWebauthnSupport(1)
    }

    @Throws(ClassNotFoundException::class)
    fun consumerClass(): Class<*> {
        // Loads Consumer by name through the delegate ClassLoader, the same loader addConsumer
        // uses for its proxy; throws ClassNotFoundException if that loader cannot see the class.
        return (delegate as ClassLoader).loadClass("java.util.function.Consumer")
    }

    /**
     * Models a timeline with a single event at time 0: a negative time lies before it and yields
     * index 0, any time from 0 on is past the last event and yields -1. Example: timeUs -5 gives
     * 0, timeUs 0 gives -1.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        if (timeUs < 0L) {
            return 0
        }
        return -1
    }

    /**
     * Marshals the request into a binder Parcel and sends it as transaction code 2 on the client's
     * service. The write order is part of the wire format read positionally on the other side:
     * interface token, callback binder, typed request, then a null binder.
     */
    override fun accept(client: Any?, completionSource: Any?) {
        val base: ClientBase = client as PlayClient
        val source = completionSource as CompletionSource
        // The PlayCallback built from the completion source is the binder the remote side
        // receives.
        val callback = PlayCallback(1, source)
        val service: BinderProxy = base.getService() as PlayService
        val request = delegate as PlayRequest
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        val marker = ParcelCodec.MARKER
        parcel.writeStrongBinder(callback)
        ParcelCodec.writeTyped(parcel, request)
        parcel.writeStrongBinder(null)
        service.transact(2, parcel)
    }

    /**
     * A null image from the source stays null; otherwise the caller gets a SettableImageProxy
     * carrying the original timestamp.
     */
    override fun acquireLatestImage(): ImageProxy? {
        return wrapImage((delegate as BasicImageSource).acquireLatestImage())
    }

    override fun getImageFormat(): Int {
        return (delegate as BasicImageSource).getImageFormat()
    }

    /**
     * Hover work is posted with the menu as its token, so removing by that token cancels only this
     * menu's pending runnable.
     */
    override fun onItemHoverExit(menu: MenuModel, item: MenuItem) {
        (delegate as CascadingPopup).hoverHandler.removeCallbacksAndMessages(menu)
    }

    override fun close() {
        (delegate as BasicImageSource).close()
    }

    /**
     * Ignores the container and returns the delegate, so every call yields the same instance.
     */
    override fun create(container: ComponentContainer): Any? {
        return delegate
    }

    /**
     * Kind 4 completes the task of the CompletionSource stored in a TaggedValue, kinds 8 and 13
     * ignore success, and every other kind runs the delegate as a DeferredTask; result is unused
     * in all branches.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            4 -> {
                ((delegate as TaggedValue).value as CompletionSource).task.complete()
                return
            }
            8 -> return
            13 -> return
            else -> {
                (delegate as DeferredTask).run()
                return
            }
        }
    }

    override fun getEventTime(index: Int): Long {
        // The only valid index is 0, matching the single event reported by getEventTimeCount; any
        // other index fails the argument check.
        Checks.checkArgument(index == 0)
        return 0L
    }

    /**
     * Within one transaction, reads every distinct transport context that still has at least one
     * row in events, then schedules each one on the worker with arguments 1 and false; always
     * returns null.
     */
    override fun execute(): Any? {
        val holder = delegate as FieldHolder
        val database = (holder.service as SqlEventStore).getDb()
        database.beginTransaction()
        val list: List<*>
        try {
            list = SqlEventStore.tryWithCursor(
                database.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                ),
                RowReaders.CONTEXTS
            ) as List<*>
            // Marked successful only after the cursor has been read fully into the list; if the
            // query or the read throws, endTransaction ends the transaction without it being
            // marked successful.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        // Scheduling runs after endTransaction, so it is outside the read transaction; an empty
        // result schedules nothing.
        for (context in list) {
            (holder.worker as FlagAdapter).schedule(context as TransportContext, 1, false)
        }
        return null
    }

    override fun clearOnImageAvailableListener() {
        (delegate as BasicImageSource).clearOnImageAvailableListener()
    }

    /**
     * The listener is wrapped in a ForwardingListener that also holds this adapter and is
     * registered with the given executor.
     */
    override fun setOnImageAvailableListener(listener: ImageAvailableListener, executor: Executor) {
        (delegate as BasicImageSource).setOnImageAvailableListener(ForwardingListener(this, listener, 20), executor)
    }

    /**
     * Builds a new FlagAdapter on each call from the holder's Context and two ClockSources with
     * codes 14 and 13; nothing is cached.
     */
    override fun get(): Any? {
        val context = (delegate as ContextHolder).context as Context
        val firstClock = ClockSource(14)
        val secondClock = ClockSource(13)
        return FlagAdapter(context, firstClock, secondClock, false)
    }

    override fun getHeight(): Int {
        return (delegate as BasicImageSource).height
    }

    override fun getSupportedFeatures(): Array<String> {
        // Advertises both listener features; onPostMessage still reads typed payloads only when
        // the ARRAY_BUFFER runtime check passes.
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    override fun getSurface(): Surface? {
        return (delegate as BasicImageSource).surface
    }

    override fun getWidth(): Int {
        return (delegate as BasicImageSource).width
    }

    /**
     * Cancels all pending hover work, finds the hovered menu among the shown menus by reference,
     * and posts a HoverRunnable 200 ms later with the next deeper shown menu. Example: with shown
     * menus [A, B, C], hovering in B posts with next C, hovering in C posts with null, and
     * hovering a menu that is not shown posts nothing.
     */
    override fun onItemHoverEnter(menu: MenuModel, item: MenuEntry) {
        val popup = delegate as CascadingPopup
        val handler = popup.hoverHandler
        // A null token removes every pending callback and message on the handler, not just this
        // menu's.
        handler.removeCallbacksAndMessages(null)
        val showing = popup.showingMenus
        val size = showing.size
        var index = 0
        // Linear search; index becomes -1 when no shown menu matches.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (showing[index] as ShownMenu).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        val next = if (index < showing.size) showing[index] as ShownMenu else null
        // Posted with the menu as its token so onItemHoverExit can cancel it; the delay is
        // measured on the uptime clock.
        handler.postAtTime(HoverRunnable(this, next, item, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * Returns the whole delegate cue list for any time at or after 0 and an empty list before it,
     * matching the single event at time 0.
     */
    override fun getCues(timeUs: Long): List<*> {
        if (timeUs >= 0L) {
            return delegate as List<*>
        }
        return Collections.EMPTY_LIST
    }

    override fun getMaxImages(): Int {
        return (delegate as BasicImageSource).getMaxImages()
    }

    override fun getEventTimeCount(): Int {
        return 1
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getInstance(algorithm: String): Any? {
        // Delegates the lookup to the crypto engine with a null second argument; lookup failures
        // surface as the declared exceptions.
        return (delegate as CryptoEngine).getInstance(algorithm, null)
    }

    override fun acquireNextImage(): ImageProxy? {
        return wrapImage((delegate as BasicImageSource).acquireNextImage())
    }

    fun release(dispatcher: DrmEventDispatcher?) {}

    suspend fun awaitCreating() {
        throw NullPointerException()
    }

    @Throws(PackageManager.NameNotFoundException::class, JSONException::class)
    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        // Converts the boundary message and each of its ports into typed boundary objects; each
        // port is stored in its own TaggedValue with tag 13.
        val boundaryMessage = BoundaryCast.cast(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val ports = boundaryMessage.ports
        val portHolders = arrayOfNulls<TaggedValue>(ports.size)
        for (i in ports.indices) {
            val port = ports[i]
            val holder = TaggedValue(13, false)
            holder.value = BoundaryCast.cast(WebMessagePortBoundaryInterface::class.java, port) as WebMessagePortBoundaryInterface
            portHolders[i] = holder
        }
        // Typed payloads are read only when the ARRAY_BUFFER feature is supported, otherwise the
        // plain data string is used. Payload type 0 becomes string data, 1 array buffer data, and
        // any other type leaves data null.
        val arrayBufferSupported = WebViewFeatures.ARRAY_BUFFER.isSupported()
        var text: String? = null
        val data: WebMessageData?
        if (arrayBufferSupported) {
            val payload = BoundaryCast.cast(
                WebMessagePayloadBoundaryInterface::class.java,
                boundaryMessage.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            val type = payload.type
            if (type != 0) {
                if (type != 1) {
                    data = null
                } else {
                    val asArrayBuffer = payload.asArrayBuffer
                    data = WebMessageData(asArrayBuffer)
                }
            } else {
                val asString = payload.asString
                data = WebMessageData(asString)
            }
        } else {
            val plain = boundaryMessage.data
            data = WebMessageData(plain)
        }
        // With null data, nothing is parsed and no reply or error is posted.
        if (data != null) {
            val replyBoundary: IsomorphicObjectBoundaryInterface =
                BoundaryCast.cast(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            // Gets or creates the ReplyProxy peer for this reply channel; every error below is
            // posted through it.
            val proxy = replyBoundary.getOrCreatePeer(PeerFactory(replyBoundary, 1)) as ReplyProxy
            val bridge = delegate as PasskeyBridge
            val manager = bridge.handler as FieldHolder
            // Messages from subframes are rejected with a SecurityError and an empty requestId
            // before any parsing.
            if (!isMainFrame) {
                PasskeyBridge.postError(
                    proxy, "", "SecurityError",
                    "\u4ec5\u5141\u8bb8\u4e3b\u6846\u67b6\u4f7f\u7528 Passkey \u6865\u63a5"
                )
                return
            }
            // Only string data is read as text; an ArrayBuffer message leaves text null and ends
            // in the empty-message error at the bottom.
            val dataType = data.type
            if (dataType == 0) {
                if (dataType != 0) {
                    val error = "Wrong data accessor type detected. " +
                        (if (dataType != 0) (if (dataType != 1) "Unknown" else "ArrayBuffer") else "String") +
                        " expected, but got String"
                    throw IllegalStateException(error)
                }
                text = data.data as String
            }
            if (text != null && !text.isBlank()) {
                val json: JSONObject
                try {
                    // Any parse failure, not only JSONException, is reported as SyntaxError with
                    // an empty requestId, because the id is not known yet.
                    json = JSONObject(text)
                } catch (e: Throwable) {
                    PasskeyBridge.postError(
                        proxy, "", "SyntaxError",
                        "Passkey \u6865\u63a5\u6d88\u606f\u4e0d\u662f\u5408\u6cd5 JSON"
                    )
                    return
                }
                // optString yields an empty string for missing keys and all three fields are
                // trimmed, so a whitespace-only requestId or type counts as missing. A missing
                // requestJson is only rejected later, inside the get or create branch.
                val requestId = json.optString("requestId").trim()
                val type = json.optString("type").trim()
                val requestJson = json.optString("requestJson").trim()
                // The error echoes the trimmed requestId, which may be empty.
                if (requestId.isEmpty() || type.isEmpty()) {
                    PasskeyBridge.postError(
                        proxy, requestId, "SyntaxError",
                        "Passkey \u6865\u63a5\u6d88\u606f\u7f3a\u5c11 requestId \u6216 type"
                    )
                    return
                }
                @Suppress("UNCHECKED_CAST")
                val pending = manager.pending as ConcurrentHashMap<String, CancellationSignal>
                when (type) {
                    "get" -> {
                        // The callback binds bridge, proxy and requestId; its second and third
                        // values are read back to address the error.
                        val callback = IndexedAdapter(bridge, proxy, requestId, 9)
                        if (requestJson.isBlank()) {
                            PasskeyBridge.postError(
                                callback.second as ReplyProxy, callback.third as String, "SyntaxError",
                                "Passkey \u767b\u5f55\u8bf7\u6c42\u4e3a\u7a7a"
                            )
                            return
                        }
                        val signal = CancellationSignal()
                        // Stored before the provider lookup so a later cancel with the same id can
                        // reach it; a duplicate requestId replaces the earlier signal in the map.
                        pending.put(requestId, signal)
                        val options = listOf(PublicKeyOption(requestJson))
                        val request = CredentialRequest(options)
                        val service = manager.service as CredentialService
                        val activity = manager.owner as OAuthWebViewActivity
                        val executor = manager.worker as Executor
                        val resultCallback = FlagAdapter(manager, requestId, callback, false)
                        // Looks up a provider for the request through a locator built from the
                        // activity; when none is found the result callback receives
                        // GetProviderMissingException and no credential call is made.
                        val provider = ProviderLocator.find(ProviderLocator(activity, 13), request)
                        if (provider == null) {
                            resultCallback.onError(GetProviderMissingException("getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"))
                            return
                        }
                        // The provider runs with the stored signal and reports on the manager's
                        // worker executor to resultCallback, which was built with requestId.
                        provider.onGetCredential(activity, request, signal, executor, resultCallback)
                        return
                    }
                    "create" -> {
                        // Mirrors the get branch with the adapter types swapped: a FlagAdapter
                        // addresses errors and an IndexedAdapter with code 8 receives the provider
                        // result.
                        val callback = FlagAdapter(bridge, proxy, requestId, false)
                        if (requestJson.isBlank()) {
                            PasskeyBridge.postError(
                                callback.second as ReplyProxy, callback.third as String, "SyntaxError",
                                "Passkey \u6ce8\u518c\u8bf7\u6c42\u4e3a\u7a7a"
                            )
                            return
                        }
                        val signal = CancellationSignal()
                        pending.put(requestId, signal)
                        val request = CreatePasskeyRequest(requestJson)
                        val service = manager.service as CredentialService
                        val activity = manager.owner as OAuthWebViewActivity
                        val executor = manager.worker as Executor
                        val resultCallback = IndexedAdapter(manager, requestId, callback, 8)
                        // The provider lookup here uses the credential service's context cast to
                        // the activity type, while the call itself uses manager.owner.
                        val provider = ProviderLocator.find(ProviderLocator(service.context as OAuthWebViewActivity, 13), request)
                        if (provider == null) {
                            resultCallback.onError(CreateProviderMissingException("createCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"))
                            return
                        }
                        provider.onCreateCredential(activity, request, signal, executor, resultCallback)
                        return
                    }
                    "cancel" -> {
                        // Removing the entry cancels an in-flight operation when one exists; an
                        // unknown id is tolerated, and an AbortError for the id is posted in both
                        // cases.
                        val signal = pending.remove(requestId)
                        signal?.cancel()
                        PasskeyBridge.postError(proxy, requestId, "AbortError", "Passkey \u8bf7\u6c42\u5df2\u53d6\u6d88")
                        return
                    }
                }
                // Reached only when type is none of get, create or cancel; the error text includes
                // the received type.
                PasskeyBridge.postError(
                    proxy, requestId, "NotSupportedError",
                    "\u4e0d\u652f\u6301\u7684 Passkey \u64cd\u4f5c: $type"
                )
                return
            }
            // Covers null text, blank text and ArrayBuffer payloads, with an empty requestId.
            PasskeyBridge.postError(proxy, "", "SyntaxError", "Passkey \u6865\u63a5\u6536\u5230\u7a7a\u6d88\u606f")
        }
    }

    // Registers a proxied java.util.function.Consumer through reflection and returns a handle to remove it.
    fun addConsumer(obj: Any, clazz: KClass<*>, activity: Activity, consumer: LayoutCallback): ConsumerSubscription {
        // Arguments are filled in call order, the activity first and then the proxy, matching the
        // reflected addWindowLayoutInfoListener(Activity, Consumer) signature.
        val args = arrayOfNulls<Any>(2)
        args[0] = activity
        val handler = ConsumerHandler(clazz, consumer)
        // The proxy implements Consumer as loaded by the delegate ClassLoader and routes its calls
        // to a ConsumerHandler holding the target class and the layout callback.
        val proxy = Proxy.newProxyInstance(delegate as ClassLoader, arrayOf(consumerClass()), handler)
        args[1] = proxy
        obj.javaClass.getMethod("addWindowLayoutInfoListener", Activity::class.java, consumerClass()).invoke(obj, *args)
        // The remove method is resolved now and returned with the same proxy instance, because
        // removal has to pass the exact object that was added.
        val method = obj.javaClass.getMethod("removeWindowLayoutInfoListener", consumerClass())
        return ConsumerSubscription(method, obj, proxy)
    }

    fun getCryptoConfig(): CryptoConfig? {
        return null
    }

    fun getError(): DrmSessionError {
        // The delegate itself is the stored session error; any other delegate type throws
        // ClassCastException.
        return delegate as DrmSessionError
    }

    /**
     * Returns null for null, returns NumberKeyListener and EmojiKeyListener instances unchanged,
     * and wraps any other listener in a new EmojiKeyListener, so an emoji listener is not wrapped
     * a second time.
     */
    fun getKeyListener(listener: KeyListener?): KeyListener? {
        if (listener !is NumberKeyListener) {
            if (listener is EmojiKeyListener) {
                return listener
            }
            if (listener == null) {
                return null
            }
            if (listener is NumberKeyListener) {
                return listener
            }
            return EmojiKeyListener(listener)
        }
        return listener
    }

    fun getSchemeUuid(): UUID {
        return MediaIds.UNSET_UUID
    }

    fun getState(): Int {
        return 1
    }

    fun getWebauthnSupport(): Int {
        return (delegate as WebSettingsBoundaryInterface).getWebauthnSupport()
    }

    /**
     * Removes the awaiter from the shared list only if it has not been resumed yet; the removal
     * holds the list's own monitor, the lock other code touching awaiters has to take as well.
     */
    fun removeAwaiter(awaiter: Awaiter) {
        if (!awaiter.resumed) {
            val list = delegate as AwaiterList
            @Suppress("UNCHECKED_CAST")
            val awaiters = list.awaiters as ArrayList<Any?>
            synchronized(awaiters) {
                awaiters.remove(awaiter)
            }
            return
        }
    }

    /**
     * Kind 8 shuts down a camera session, kind 13 closes the delegate image, and every other kind
     * ignores the failure; error itself is never inspected.
     */
    override fun onFailure(error: Throwable) {
        when (kind) {
            // Runs the session action on the main thread; off the main thread the caller blocks up
            // to 30 seconds, a timeout throws IllegalStateException and an interrupt is rethrown
            // wrapped.
            8 -> {
                val session = delegate as CameraSession
                val action = ActionRunnable(session, 15)
                if (Threads.isMainThread()) {
                    action.run()
                } else {
                    val latch = CountDownLatch(1)
                    // Handler.post returns false when the main looper is exiting, which fails the
                    // state check at once instead of waiting on a latch that would never count
                    // down.
                    Preconds.checkState(
                        "Unable to post to main thread",
                        Handler(Looper.getMainLooper()).post(LatchRunnable(action, latch, 10))
                    )
                    try {
                        if (!latch.await(30000L, TimeUnit.MILLISECONDS)) {
                            throw IllegalStateException("Timeout to wait main thread execution")
                        }
                    } catch (e: InterruptedException) {
                        throw WrappedException(e, 8)
                    }
                }
                val camera = session.cameraInstance
                var future: PendingResult?
                if (camera != null) {
                    val registry = camera!!.listenerRegistry
                    @Suppress("UNCHECKED_CAST")
                    val entries = registry.entries as CopyOnWriteArrayList<Any?>
                    // Drops every listener entry owned by this session, compacting the list in place.
                    val last = entries.lastIndex
                    // writeIndex counts kept entries, and after the loop index holds that count,
                    // the first slot to trim. Example: entries [S, X, S, Y] with S owned by this
                    // session become [X, Y, S, Y] and index ends at 2.
                    var index = 0
                    if (last >= 0) {
                        var writeIndex = 0
                        while (true) {
                            val entry = entries[index]
                            if (!(entry as ListenerEntry).owner.equals(session)) {
                                if (writeIndex != index) {
                                    entries[writeIndex] = entry
                                }
                                writeIndex++
                            }
                            if (index == last) {
                                index = writeIndex
                                break
                            }
                            index++
                        }
                    }
                    // Trims from the end down to index so remaining elements never shift; in the
                    // example, positions 3 and then 2 are removed, leaving [X, Y].
                    if (index < entries.size) {
                        var removeIndex = entries.lastIndex
                        if (index <= removeIndex) {
                            while (true) {
                                entries.removeAt(removeIndex)
                                if (removeIndex == index) {
                                    break
                                }
                                removeIndex--
                            }
                        }
                    }
                    // Under the instance lock, drops pending retries by token and acts on
                    // initState's ordinal: 0 goes straight to SHUTDOWN with an already-completed
                    // future, 1 throws, 2 or 3 switches to SHUTDOWN, shuts the executor down and
                    // creates the shutdown future, and any later ordinal reuses the existing
                    // shutdownFuture.
                    val instance = session.cameraInstance!!
                    val lock = instance.lock
                    synchronized(lock) {
                        instance.schedulerHandler.removeCallbacksAndMessages("retry_token")
                        val ordinal = instance.initState.ordinal
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                throw IllegalStateException("CameraX could not be shutdown when it is initializing.")
                            }
                            if (ordinal == 2 || ordinal == 3) {
                                instance.initState = InitState.SHUTDOWN
                                CameraInstance.shutdownExecutor(instance.executor)
                                instance.shutdownFuture = FutureAdapter.getFuture(FutureResolver(instance, 20))
                            }
                            future = instance.shutdownFuture
                        } else {
                            instance.initState = InitState.SHUTDOWN
                            future = ImmediateFuture.NULL_FUTURE
                        }
                    }
                } else {
                    future = ImmediateFuture.NULL_FUTURE
                }
                // The session then clears its initialize future, records the shutdown future and
                // empties its entries and infos under its own lock, and calls update(null, null)
                // only after that lock is released.
                val shutdown = future!!
                synchronized(session.lock) {
                    session.initializeFuture = null
                    session.shutdownFuture = shutdown
                    session.entries.clear()
                    session.infos.clear()
                }
                session.update(null, null)
                return
            }
            13 -> {
                (delegate as ImageProxy).close()
                return
            }
            else -> return
        }
    }

    companion object {
        @JvmStatic
        fun fromCode(code: Int): BridgeAdapter {
            return BridgeAdapter(Wrappers.wrap(CodeMapping.fromCode(code)), 5)
        }

        @JvmStatic
        fun wrapImage(image: ImageProxy?): SettableImageProxy? {
            if (image == null) {
                return null
            }
            val tags = NumberUtils.EMPTY
            return SettableImageProxy(
                image,
                Size(image.width, image.height),
                CaptureResultInfo(FixedImageInfo(null, tags, image.getImageInfo().getTimestamp()))
            )
        }
    }
}
