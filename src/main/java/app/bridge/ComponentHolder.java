/*
 * Packs many unrelated jobs into one class whose four public fields change meaning with the
 * constructor used: kind records which constructor ran, while value, index and state hold that
 * use's data. get() is the dependency-graph path: it branches on kind (0, 1 or any other) and then
 * on index to build one camera binding from the components kept in value and state. Case 8 of kind
 * 1 creates fresh kind-0 holders and wires them into a new controller component. Only get() reads
 * kind; every other method casts the fields directly, so each must be called on a holder built by
 * its matching constructor.
 */
package app.bridge;

import camera.config.a0_2;
import camera.config.g1_2;
import camera.config.o1_2;
import camera.config.p_2;
import camera.config.q1_2;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.camera.camera2.compat.quirk.AfRegionFlipHorizontallyQuirk;
import androidx.camera.camera2.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;
import androidx.work.impl.WorkDatabase_Impl;

import app.camera.b3_2;
import app.camera.c1_2;
import app.camera.j0_2;
import app.camera.m4_2;
import app.camera.r2_2;
import app.camera.s1_2;
import app.camera.s_2;
import app.camera.t_2;
import app.camera.u1_2;
import app.camera.v0;
import app.camera.y3_2;

import app.multi.u_2;

import app.dispatch.i0_2;

import d0.n_2;
import d0.o_2;

import e0.f0_2;
import e0.g0_2;
import e0.x_2;

import e4.q;

import g8.k_2;

import ga.m0_2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import m.b2_2;
import m.h0_2;
import m.m_2;

import n0.b0_2;
import n0.c0_2;
import n0.y0_2;

import camera.l_2;

import u9.da_2;
import u9.wb;

import app.barcode.internal.ei;
import app.barcode.internal.fd_2;
import app.barcode.internal.p1_2;
import app.barcode.internal.uh;
import app.barcode.internal.xg_2;

import x.a2_2;
import x.c2_2;
import x.e0_2;
import x.l0_2;
import x.u0_2;
import x.x0_2;
import x.z1_2;


import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Iterables;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Implements Provider and five more interfaces; which of their methods makes sense for an instance
 * depends on the constructor that filled its fields.
 */
public final class ComponentHolder implements Provider, hd.h_2, e4.j_2, o8.b_2, z7.b_2, uh {
    /**
     * Set by every constructor; get() branches on 0, 1 and everything else, and no other method
     * reads it.
     */
    public int kind;
    /**
     * Main payload, for example the ImageView, the key/value array of the map builders, the
     * HandlerThread after start(), the last stored request, or the parent component for get().
     */
    public Object value;
    /**
     * Integer slot whose meaning depends on the constructor: a log level, a request code, the pid
     * handed to wb.a, an entry count, a SparseArray cursor, a request counter, a thread priority
     * or the binding selector read by get().
     */
    public int index;
    /**
     * Secondary payload, for example the Handler after start(), the tail chunk for add(), the read
     * buffer for i(), the session used for requests, or the sub-component for get().
     */
    public Object state;

    /**
     * Leaves value and state null; start() fills them later, and the (t5.c_2, n8.h_2) constructor
     * delegates here with index 23 and kind 14 before setting both.
     */
    public ComponentHolder(int index, int kind) {
        this.kind = kind;
        this.index = index;
    }

    /**
     * Used by case 8 of get() with kind 0, passing the parent component as value and the new
     * controller component as state, so a later get() builds the binding chosen by index.
     */
    public ComponentHolder(Object value, int index, int kind, Object state) {
        this.kind = kind;
        this.value = value;
        this.state = state;
        this.index = index;
    }

    /**
     * Stores the log request for encodeToBytes, which later casts state back to e_2 and sets its
     * fields; ei.b() runs here before index is assigned, and runs again during encoding.
     */
    public ComponentHolder(k_2 logRequest, int index) {
        this.kind = 17;
        this.state = new e_2();
        this.value = logRequest;
        ei.b();
        this.index = index;
    }

    public ComponentHolder(String tag, String[] prefixes) {
        this.kind = 2;
        int length = prefixes.length;
        String prefix;
        if (length == 0) {
            prefix = "";
        } else {
            // Joins the prefixes in brackets with a trailing space: {"a", "b"} gives "[a,b] ", and
            // an empty array gives an empty prefix.
            StringBuilder builder = new StringBuilder();
            builder.append('[');
            for (int i = 0; i < length; i++) {
                String part = prefixes[i];
                if (builder.length() > 1) {
                    builder.append(",");
                }
                builder.append(part);
            }
            prefix = builder.append("] ").toString();
        }
        this.state = prefix;
        this.value = tag;
        // The check receives the condition that the tag fits in 23 characters together with a
        // message naming the tag and the limit.
        z8.v_2.c(tag.length() <= 23, "tag \"%s\" is longer than the %d character maximum", tag, 23);
        // Lowest log level (2..7) that is enabled for the tag, or 8 if none is.
        int level;
        for (level = 2; level <= 7 && !Log.isLoggable((String) this.value, level); level++) {}
        this.index = level;
    }

    /**
     * Prepares the holder for the database callbacks: onUpgrade reads the configuration from
     * value, and onCreate, onOpen and onUpgrade each read the open helper from state.
     */
    public ComponentHolder(t5.c_2 configuration, n8.h_2 openHelper) {
        this(23, 14);
        this.value = configuration;
        this.state = openHelper;
    }

    /**
     * With kind 16, value is an eight-slot array and index starts at 0. Any other kind makes value
     * and state the same five-slot chunk: value stays at the head while add() moves state to each
     * newly linked tail. The byte argument only selects this overload.
     */
    public ComponentHolder(int kind, byte marker) {
        this.kind = kind;
        switch (kind) {
            case 16:
                this.value = new Object[8];
                this.index = 0;
                return;
            default:
                this.state = this.value = new Object[5];
                return;
        }
    }

    public ComponentHolder(int index, s3.o_2 headers, String method) {
        this.kind = 13;
        this.index = index;
        this.value = headers;
        this.state = method;
    }

    /**
     * applyAttributes and applyImageTint both read the ImageView from value; state stays null
     * here, so applyImageTint applies no tint until a b2_2 is stored in state.
     */
    public ComponentHolder(ImageView imageView) {
        this.kind = 9;
        this.index = 0;
        this.value = imageView;
    }

    /**
     * The index of -1 marks that floorValue has not placed its cursor yet; the first call moves it
     * to 0 before searching.
     */
    public ComponentHolder(va.b_2 source) {
        this.kind = 19;
        this.value = new SparseArray<>();
        this.state = source;
        this.index = -1;
    }

    /**
     * i() passes the pid kept in index to wb.a, converts PCR values with the adjuster in value,
     * and reads into the buffer created here in state; p() works on that same buffer.
     */
    public ComponentHolder(int pcrPid, i0_2 timestampAdjuster) {
        this.kind = 8;
        this.index = pcrPid;
        this.value = timestampAdjuster;
        this.state = new c3.v_2();
    }

    public ComponentHolder(e3.g_2 source) {
        this.kind = 7;
        n0.r0_2 holder = new n0.r0_2(0);
        holder.b = new j7.i(19);
        this.state = holder;
        this.value = source;
        this.index = 1;
    }

    /**
     * split() hands this holder to fa.n_2 along with the splitter in state, so the
     * CharMatcher.none() in value and Integer.MAX_VALUE in index are what that iterator receives.
     */
    public ComponentHolder(u8.j_2 splitter) {
        this.kind = 3;
        this.state = splitter;
        this.value = CharMatcher.none();
        this.index = Integer.MAX_VALUE;
    }

    /**
     * a() and g() read the callback from value, the owner from state and the request code from
     * index; the boolean only selects this overload.
     */
    public ComponentHolder(c8.c_2 callback, u7.g_2 owner, int requestCode, boolean marker) {
        this.kind = 15;
        this.value = callback;
        this.state = owner;
        this.index = requestCode;
    }

    /**
     * Index starts at 0 and serves as the per-request counter that buildRequest increments;
     * storeRequest later keeps the last sent request in value.
     */
    public ComponentHolder(s3.n_2 session) {
        this.kind = 12;
        this.state = session;
    }

    /**
     * Reserves two slots per expected entry, keys at even and values at odd positions;
     * expectedSize 3 gives a six-slot array, and index counts entries, not slots.
     */
    public ComponentHolder(int expectedSize) {
        this.kind = 4;
        this.value = new Object[expectedSize * 2];
        this.index = 0;
    }

    public ComponentHolder(z2.p_2 source, int index, String name) {
        this.kind = 5;
        this.value = source;
        this.index = index;
        this.state = name;
    }

    /**
     * Deletes a database file by path, skipping the in-memory name and blank paths; a failure to
     * delete is logged as a warning and not rethrown.
     */
    public static void deleteDatabaseFile(String str) {
        if (!str.equalsIgnoreCase(":memory:")) {
            int i = 0;
            int length = str.length() - 1;
            boolean startFound = false;
            // Trim whitespace from both ends to check for a blank path.
            while (i <= length) {
                // Reads from the front until a non-whitespace char is found, then from the back;
                // for "  a.db " this leaves i = 2 and length = 5, so the checked slice is "a.db".
                char charAt = str.charAt(!startFound ? i : length);
                // Any char with code 32 or below counts as whitespace, so tabs, newlines and other
                // control characters are trimmed as well.
                boolean isWhitespace = Intrinsics.compare(charAt, 32) <= 0;
                if (!startFound) {
                    if (!isWhitespace) {
                        startFound = true;
                    } else {
                        i++;
                    }
                } else if (!isWhitespace) {
                    break;
                } else {
                    length--;
                }
            }
            // A path of only whitespace moves i past length, giving an empty slice, and the method
            // returns without logging or deleting; an empty string does the same.
            if (str.subSequence(i, length + 1).toString().length() == 0) {
                return;
            }
            Log.w("SupportSQLite", "deleting the database file: ".concat(str));
            try {
                // The untrimmed string is used for the File, so surrounding whitespace stays part
                // of the path.
                SQLiteDatabase.deleteDatabase(new File(str));
            } catch (Exception exception) {
                Log.w("SupportSQLite", "delete failed: ", exception);
            }
        }
    }

    /**
     * The result depends only on requestCode and the application; needPermissions is only
     * null-checked. A null application fails Intrinsics.checkNotNull.
     */
    @Override
    public void a(List needPermissions) {
        Intrinsics.checkNotNullParameter(needPermissions, "needPermissions");
        c8.c_2 callback = (c8.c_2) this.value;
        // The owner's d field supplies both the factory (c) and the application (b); g() performs
        // the same lookups.
        k_2 permissionModule = ((u7.g_2) this.state).d;
        int requestCode = this.index;
        z7.a_2 permissionFactory = (z7.a_2) permissionModule.c;
        Application application = (Application) permissionModule.b;
        Intrinsics.checkNotNull(application);
        // The factory product is built from the application and request code and its a() value
        // goes to the callback, so this method and g() deliver the same thing for the same holder.
        callback.a(permissionFactory.a(application, requestCode).a());
    }

    @Override
    public void c() {
        HandlerThread handlerThread = (HandlerThread) this.value;
        // Clears the thread and handler only when start() has run; a second call sees value null
        // and does nothing. Calling d() after this dereferences the cleared handler and throws
        // NullPointerException.
        if (handlerThread != null) {
            handlerThread.quit();
            this.value = null;
            this.state = null;
        }
    }

    /**
     * Posts task.b on the Handler created by start(), so start() must come first and c() must not
     * have run, or state is null.
     */
    @Override
    public void d(hd.f_2 task) {
        ((Handler) this.state).post(task.b);
    }

    /**
     * Works only with the default branch of the (int, byte) constructor; with kind 16 state is
     * null and the array store throws NullPointerException.
     */
    public void add(Object element) {
        int size = this.index;
        // Chunks hold four elements; the fifth slot links to the next chunk.
        if (size == 4) {
            // On the fifth element of a chunk, a new five-slot chunk is linked from slot 4 of the
            // old tail and becomes state; the element lands at slot 0 and index becomes 1.
            // Following slot 4 from value reaches every chunk in insertion order.
            Object[] nextChunk = new Object[5];
            ((Object[]) this.state)[4] = nextChunk;
            this.state = nextChunk;
            size = 0;
        }
        ((Object[]) this.state)[size] = element;
        size++;
        this.index = size;
    }

    /**
     * Passes index + 1 without storing it, so repeated calls on one holder keep passing the same
     * number; the stored transport context and false go along, and the Provider result is null.
     */
    @Override
    public Object execute() {
        k_2 scheduler = (k_2) this.value;
        h8.b_2 transportContext = (h8.b_2) this.state;
        int attempt = this.index;
        ((u_2) scheduler.d).L(transportContext, attempt + 1, false);
        return null;
    }

    /**
     * Reads the ImageView's current drawable and does nothing when there is none. h0_2.a runs on
     * any drawable, and m_2.c applies the b2_2 from state with the view's drawable state only when
     * state is set.
     */
    public void applyImageTint() {
        ImageView imageView = (ImageView) this.value;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            h0_2.a(drawable);
        }
        if (drawable != null) {
            b2_2 tintInfo = (b2_2) this.state;
            if (tintInfo != null) {
                m_2.c(drawable, tintInfo, imageView.getDrawableState());
            }
        }
    }

    /**
     * Only null-checks the three lists; the result depends on the request code and application
     * exactly as in a(), so the denied and granted lists do not change what the callback receives.
     */
    @Override
    public void g(List deniedPermissions, List grantedPermissions, List needPermissions) {
        Intrinsics.checkNotNullParameter(deniedPermissions, "deniedPermissions");
        Intrinsics.checkNotNullParameter(grantedPermissions, "grantedPermissions");
        Intrinsics.checkNotNullParameter(needPermissions, "needPermissions");
        k_2 permissionModule = ((u7.g_2) this.state).d;
        int requestCode = this.index;
        z7.a_2 permissionFactory = (z7.a_2) permissionModule.c;
        Application application = (Application) permissionModule.b;
        Intrinsics.checkNotNull(application);
        v7.c_2 permissionResult = permissionFactory.a(application, requestCode);
        ((c8.c_2) this.value).a(permissionResult.a());
    }

    /**
     * Resolves one dependency binding, so one class serves as the Provider for every binding: kind
     * chooses the component family and index the binding. An index outside a family's cases throws
     * AssertionError carrying that index.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            // Kind 0: value is the parent g_2 and state the controller component e_2 built in case
            // 8 of kind 1; graphModule holds the graph id, config, processor, stream graph,
            // surface tracker and backend stored there.
            case 0: {
                g_2 component = (g_2) this.value;
                e_2 graphComponent = (e_2) this.state;
                a_2 graphModule = (a_2) graphComponent.a;
                Object result;
                switch (this.index) {
                    case 0: {
                        // Builds the controller from shared services and the e_2 providers c, d
                        // and e, which case 8 wraps in DoubleCheck, so repeated gets of those
                        // return one scope, one device manager and one session factory.
                        CoroutineScope graphScope = (CoroutineScope) ((Provider) graphComponent.c).get();
                        o_2 threads = (o_2) component.f.get();
                        q1_2 statusListener = (q1_2) component.o.get();
                        a0.k_2 graphConfig = (a0.k_2) graphModule.c;
                        Preconditions.checkNotNull(graphConfig);
                        e0.v_2 graphProcessor = (e0.v_2) graphModule.d;
                        g0_2 surfaceTracker = (g0_2) graphModule.f;
                        c1_2 cameraDeviceManager = (c1_2) ((Provider) graphComponent.d).get();
                        r2_2 sessionFactory = (r2_2) ((Provider) graphComponent.e).get();
                        g_2 parentComponent = (g_2) graphComponent.b;
                        o_2 parentThreads = (o_2) parentComponent.f.get();
                        a0.k_2 sessionGraphConfig = (a0.k_2) graphModule.c;
                        Preconditions.checkNotNull(sessionGraphConfig);
                        f0_2 sessionStreamGraph = (f0_2) graphModule.e;
                        u1_2 sessionTimeSource = (u1_2) parentComponent.p.get();
                        q1_2 sessionStatusListener = (q1_2) parentComponent.o.get();
                        // A new m4_2 is created on each call from the parent component's services
                        // instead of being taken from a provider.
                        m4_2 sessionProcessor = new m4_2(parentThreads, sessionGraphConfig, sessionStreamGraph,
                                sessionTimeSource, sessionStatusListener);
                        y3_2 cameraOpenTracker = (y3_2) component.u.get();
                        a0.g0_2 cameraSurfaceManager = (a0.g0_2) component.z.get();
                        u1_2 timeSource = (u1_2) component.p.get();
                        n_2 cameraPipeSettings = (n_2) component.m.get();
                        p_2 graphId = (p_2) graphModule.b;
                        j0_2 cameraBackend = (j0_2) graphModule.g;
                        f0_2 streamGraph = (f0_2) graphModule.e;
                        b3_2 cameraStatusMonitor = (b3_2) component.A.get();
                        result = new v0(graphScope, threads, statusListener, graphConfig, graphProcessor, surfaceTracker,
                                cameraDeviceManager, sessionFactory, sessionProcessor, cameraOpenTracker,
                                cameraSurfaceManager, timeSource, cameraPipeSettings, graphId, cameraBackend, streamGraph,
                                cameraStatusMonitor);
                        break;
                    }
                    case 1: {
                        o_2 threads = (o_2) component.f.get();
                        Job cameraPipeJob = (Job) component.d.get();
                        Intrinsics.checkNotNullParameter(threads, "threads");
                        Intrinsics.checkNotNullParameter(cameraPipeJob, "cameraPipeJob");
                        // JobKt.Job(cameraPipeJob) makes a child job, so cancelling the pipe job
                        // also cancels this scope; its coroutines run on threads.h and carry the
                        // coroutine name.
                        result = CoroutineScopeKt.CoroutineScope(JobKt.Job(cameraPipeJob)
                                .plus(threads.h.plus(new CoroutineName("CXCP-Camera2Controller"))));
                        break;
                    }
                    case 2: {
                        Provider cameraManager = component.g;
                        o_2 threads = (o_2) component.f.get();
                        a0.k_2 graphConfig = (a0.k_2) graphModule.c;
                        Preconditions.checkNotNull(graphConfig);
                        Job cameraPipeJob = (Job) component.d.get();
                        Intrinsics.checkNotNullParameter(cameraManager, "cameraManager");
                        Intrinsics.checkNotNullParameter(threads, "threads");
                        Intrinsics.checkNotNullParameter(cameraPipeJob, "cameraPipeJob");
                        String cameraId = graphConfig.a;
                        // The id passed is graphConfig.a, and the cameraManager provider is passed
                        // unresolved rather than its value.
                        result = new c1_2(cameraManager, threads, cameraId, cameraPipeJob);
                        break;
                    }
                    case 3: {
                        // These casts require g through k to be plain ComponentHolder instances;
                        // case 8 stores them unwrapped, and wrapping them in DoubleCheck would
                        // make these casts throw ClassCastException.
                        ComponentHolder androidMProvider = (ComponentHolder) graphComponent.g;
                        ComponentHolder androidMHighSpeedProvider = (ComponentHolder) graphComponent.h;
                        ComponentHolder androidNProvider = (ComponentHolder) graphComponent.i;
                        ComponentHolder androidPProvider = (ComponentHolder) graphComponent.j;
                        ComponentHolder androidExtensionProvider = (ComponentHolder) graphComponent.k;
                        a0.k_2 graphConfig = (a0.k_2) graphModule.c;
                        Preconditions.checkNotNull(graphConfig);
                        Intrinsics.checkNotNullParameter(androidMProvider, "androidMProvider");
                        Intrinsics.checkNotNullParameter(androidMHighSpeedProvider, "androidMHighSpeedProvider");
                        Intrinsics.checkNotNullParameter(androidNProvider, "androidNProvider");
                        Intrinsics.checkNotNullParameter(androidPProvider, "androidPProvider");
                        Intrinsics.checkNotNullParameter(androidExtensionProvider, "androidExtensionProvider");
                        // An h of 2 demands API 31 or newer and uses the extension provider, the
                        // index-8 holder that builds a new b0.o_2; below 31 it throws
                        // IllegalStateException. Any other h uses androidPProvider, the index-7
                        // holder that builds a new b0.v_2. The M, high-speed and N providers are
                        // only null-checked.
                        if (graphConfig.h == 2) {
                            if (Build.VERSION.SDK_INT < 31) {
                                throw new IllegalStateException("Cannot use Extension sessions below Android S");
                            }
                            result = (r2_2) androidExtensionProvider.get();
                            break;
                        }
                        result = (r2_2) androidPProvider.get();
                        break;
                    }
                    case 4: {
                        o_2 threads = (o_2) component.f.get();
                        f0_2 streamGraph = (f0_2) graphModule.e;
                        a0.k_2 graphConfig = (a0.k_2) graphModule.c;
                        Preconditions.checkNotNull(graphConfig);
                        // Cases 4 and 6 build a t_2 from the same inputs and differ only in the
                        // final int, 0 here and 1 in case 6.
                        result = new t_2(threads, streamGraph, graphConfig, 0);
                        break;
                    }
                    case 5: {
                        f0_2 streamGraph = (f0_2) graphModule.e;
                        o_2 threads = (o_2) component.f.get();
                        result = new s_2(streamGraph, threads);
                        break;
                    }
                    case 6: {
                        o_2 threads = (o_2) component.f.get();
                        f0_2 streamGraph = (f0_2) graphModule.e;
                        a0.k_2 graphConfig = (a0.k_2) graphModule.c;
                        Preconditions.checkNotNull(graphConfig);
                        result = new t_2(threads, streamGraph, graphConfig, 1);
                        break;
                    }
                    case 7: {
                        o_2 threads = (o_2) component.f.get();
                        a0.k_2 graphConfig = (a0.k_2) graphModule.c;
                        Preconditions.checkNotNull(graphConfig);
                        f0_2 streamGraph = (f0_2) graphModule.e;
                        result = new b0.v_2(threads, graphConfig, streamGraph);
                        break;
                    }
                    case 8: {
                        o_2 threads = (o_2) component.f.get();
                        a0.k_2 graphConfig = (a0.k_2) graphModule.c;
                        Preconditions.checkNotNull(graphConfig);
                        f0_2 streamGraph = (f0_2) graphModule.e;
                        s1_2 cameraErrorListener = (s1_2) component.n.get();
                        q1_2 statusListener = (q1_2) component.o.get();
                        result = new b0.o_2(threads, graphConfig, streamGraph, cameraErrorListener, statusListener);
                        break;
                    }
                    default:
                        throw new AssertionError(this.index);
                }
                return result;
            }
            // Kind 1: value is the parent g_2 and state the graph component f_2; graphComponent.a
            // holds the graph config in c and the graph id in d.
            case 1: {
                g_2 component = (g_2) this.value;
                f_2 graphComponent = (f_2) this.state;
                Object result;
                switch (this.index) {
                    case 0: {
                        a0.k_2 graphConfig = (a0.k_2) graphComponent.a.c;
                        Preconditions.checkNotNull(graphConfig);
                        a0.u_2 cameraMetadata = (a0.u_2) graphComponent.c.get();
                        e0.v_2 graphProcessor = (e0.v_2) graphComponent.e.get();
                        // Processor and listener are both read from provider e.
                        e0.v_2 graphListener = (e0.v_2) graphComponent.e.get();
                        f0_2 streamGraph = (f0_2) graphComponent.f.get();
                        g0_2 surfaceTracker = (g0_2) graphComponent.h.get();
                        v0 cameraController = (v0) graphComponent.g.get();
                        f0.p_2 frameDistributor = (f0.p_2) graphComponent.k.get();
                        f0.n_2 frameCaptureQueue = (f0.n_2) graphComponent.i.get();
                        b0.f0_2 cameraGraphTracker = (b0.f0_2) component.r.get();
                        p_2 graphId = (p_2) graphComponent.a.d;
                        f0.c_2 graphRequestProcessor = (f0.c_2) graphComponent.o.get();
                        f0.d_2 graphRequestTracker = (f0.d_2) graphComponent.p.get();
                        f0.y_2 graphRequestState = (f0.y_2) graphComponent.m.get();
                        CoroutineScope graphScope = (CoroutineScope) graphComponent.n.get();
                        e0.g_2 controller3A = (e0.g_2) graphComponent.r.get();
                        result = new e0.b_2(graphConfig, cameraMetadata, graphProcessor, graphListener, streamGraph,
                                surfaceTracker, cameraController, frameDistributor, frameCaptureQueue, cameraGraphTracker,
                                graphId, graphRequestProcessor, graphRequestTracker, graphRequestState, graphScope,
                                controller3A);
                        break;
                    }
                    case 1: {
                        a0.k_2 graphConfig = (a0.k_2) graphComponent.a.c;
                        Preconditions.checkNotNull(graphConfig);
                        j0_2 cameraBackend = (j0_2) graphComponent.b.get();
                        Intrinsics.checkNotNullParameter(cameraBackend, "cameraBackend");
                        String cameraId = graphConfig.a;
                        Intrinsics.checkNotNullParameter(cameraId, "cameraId");
                        // Metadata is looked up through the backend's c field using the config's
                        // camera id.
                        result = cameraBackend.c.d(cameraId);
                        break;
                    }
                    case 2: {
                        session.SessionController cameraBackends = (session.SessionController) component.w.get();
                        Preconditions.checkNotNull((a0.k_2) graphComponent.a.c);
                        c_2 cameraContext = (c_2) component.y.get();
                        Intrinsics.checkNotNullParameter(cameraBackends, "cameraBackends");
                        Intrinsics.checkNotNullParameter(cameraContext, "cameraContext");
                        // Returns the backend collection's d field; the context and graph config
                        // are only null-checked, and a null d fails checkNotNull.
                        result = cameraBackends.d;
                        Preconditions.checkNotNull(result);
                        break;
                    }
                    case 3: {
                        o_2 threads = (o_2) component.f.get();
                        b7.c_2 graphModule = graphComponent.a;
                        p_2 graphId = (p_2) graphModule.d;
                        a0.k_2 graphConfig = (a0.k_2) graphModule.c;
                        Preconditions.checkNotNull(graphConfig);
                        e0.y_2 listener3A = (e0.y_2) graphComponent.d.get();
                        List listeners = (List) graphComponent.l.get();
                        u1_2 timeSource = (u1_2) component.p.get();
                        result = new e0.v_2(threads, graphId, graphConfig, listener3A, listeners, timeSource);
                        break;
                    }
                    case 4:
                        result = new e0.y_2();
                        break;
                    case 5: {
                        a0.k_2 graphConfig = (a0.k_2) graphComponent.a.c;
                        Preconditions.checkNotNull(graphConfig);
                        e0.y_2 listener3A = (e0.y_2) graphComponent.d.get();
                        f0.p_2 frameDistributor = (f0.p_2) graphComponent.k.get();
                        Intrinsics.checkNotNullParameter(listener3A, "listener3A");
                        Intrinsics.checkNotNullParameter(frameDistributor, "frameDistributor");
                        // Listener order is fixed: the 3A listener, then the frame distributor,
                        // then the listeners from graphConfig.k in that collection's order.
                        ArrayList listeners = new ArrayList();
                        result = listeners;
                        listeners.add(listener3A);
                        listeners.add(frameDistributor);
                        listeners.addAll((Collection) graphConfig.k);
                        break;
                    }
                    case 6: {
                        f0_2 streamGraphImpl = (f0_2) graphComponent.f.get();
                        f0.n_2 frameCaptureQueue = (f0.n_2) graphComponent.i.get();
                        a0.u_2 cameraMetadata = (a0.u_2) graphComponent.c.get();
                        d0.m_2 systemClockOffsets = (d0.m_2) graphComponent.j.get();
                        Intrinsics.checkNotNullParameter(streamGraphImpl, "streamGraphImpl");
                        Intrinsics.checkNotNullParameter(frameCaptureQueue, "frameCaptureQueue");
                        Intrinsics.checkNotNullParameter(cameraMetadata, "cameraMetadata");
                        Intrinsics.checkNotNullParameter(systemClockOffsets, "systemClockOffsets");
                        CameraCharacteristics.Key<Integer> key = CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE;
                        Intrinsics.checkNotNullExpressionValue(key, "SENSOR_INFO_TIMESTAMP_SOURCE");
                        Integer timestampSource = (Integer) ((b0.z0_2) cameraMetadata).c(key);
                        // The flag is true only when SENSOR_INFO_TIMESTAMP_SOURCE is present and
                        // equals 1, the REALTIME constant; a missing key or 0, UNKNOWN, gives
                        // false.
                        boolean realtimeTimestamps = timestampSource != null && timestampSource.intValue() == 1;
                        result = new f0.p_2(streamGraphImpl, frameCaptureQueue, realtimeTimestamps);
                        break;
                    }
                    case 7: {
                        Object streamGraphCompanion = f0_2.j;
                        a0.u_2 cameraMetadata = (a0.u_2) graphComponent.c.get();
                        a0.k_2 graphConfig = (a0.k_2) graphComponent.a.c;
                        Preconditions.checkNotNull(graphConfig);
                        // Threads is fetched only to null-check it; each call gives the stream
                        // graph a new id generator.
                        Intrinsics.checkNotNullParameter((o_2) component.f.get(), "threads");
                        g0.g_2 streamIdGenerator = new g0.g_2();
                        u8.j_2 cameraController = graphComponent.g;
                        result = new f0_2(cameraMetadata, graphConfig, streamIdGenerator, cameraController);
                        break;
                    }
                    case 8: {
                        b7.c_2 graphModule = graphComponent.a;
                        p_2 graphId = (p_2) graphModule.d;
                        a0.k_2 graphConfig = (a0.k_2) graphModule.c;
                        Preconditions.checkNotNull(graphConfig);
                        j0_2 cameraBackend = (j0_2) graphComponent.b.get();
                        c_2 cameraContext = (c_2) component.y.get();
                        e0.v_2 graphProcessor = (e0.v_2) graphComponent.e.get();
                        o1_2 streamGraph = (o1_2) graphComponent.f.get();
                        g0_2 surfaceTracker = (g0_2) graphComponent.h.get();
                        Intrinsics.checkNotNullParameter(cameraBackend, "cameraBackend");
                        Intrinsics.checkNotNullParameter(cameraContext, "cameraContext");
                        Intrinsics.checkNotNullParameter(graphProcessor, "graphProcessor");
                        Intrinsics.checkNotNullParameter(streamGraph, "streamGraph");
                        Intrinsics.checkNotNullParameter(surfaceTracker, "surfaceTracker");
                        ab.j_2 backendComponent = cameraBackend.e;
                        f0_2 streamGraphImpl = (f0_2) streamGraph;
                        Intrinsics.checkNotNullParameter(graphConfig, "graphConfig");
                        // Builds a new controller sub-graph: the module carries this graph's id,
                        // config, processor, stream graph, surface tracker and backend, and the
                        // component gets one kind-0 holder per binding.
                        a_2 controllerModule = new a_2();
                        controllerModule.b = graphId;
                        controllerModule.c = graphConfig;
                        controllerModule.d = graphProcessor;
                        controllerModule.e = streamGraphImpl;
                        controllerModule.f = surfaceTracker;
                        controllerModule.g = cameraBackend;
                        g_2 parentComponent = (g_2) backendComponent.c;
                        e_2 controllerComponent = new e_2();
                        controllerComponent.b = parentComponent;
                        controllerComponent.a = controllerModule;
                        // c, d, e and f are wrapped in DoubleCheck so each is built once per
                        // controller component, while g through k stay plain and build a new
                        // object per get. Since the holders resolve lazily, their fields may be
                        // assigned in any order as long as all are set before f is resolved.
                        controllerComponent.c = DoubleCheck.provider(new ComponentHolder(parentComponent, 1, 0, controllerComponent));
                        controllerComponent.d = DoubleCheck.provider(new ComponentHolder(parentComponent, 2, 0, controllerComponent));
                        controllerComponent.g = new ComponentHolder(parentComponent, 4, 0, controllerComponent);
                        controllerComponent.h = new ComponentHolder(parentComponent, 5, 0, controllerComponent);
                        controllerComponent.i = new ComponentHolder(parentComponent, 6, 0, controllerComponent);
                        controllerComponent.j = new ComponentHolder(parentComponent, 7, 0, controllerComponent);
                        controllerComponent.k = new ComponentHolder(parentComponent, 8, 0, controllerComponent);
                        controllerComponent.e = DoubleCheck.provider(new ComponentHolder(parentComponent, 3, 0, controllerComponent));
                        controllerComponent.f = DoubleCheck.provider(new ComponentHolder(parentComponent, 0, 0, controllerComponent));
                        // Resolving f runs kind 0 index 0, which pulls c, d and e, and e runs
                        // index 3, which pulls g through k.
                        v0 cameraController = (v0) ((Provider) controllerComponent.f).get();
                        result = cameraController;
                        // Registers the controller in the backend's list g while holding the
                        // backend's lock object f.
                        synchronized (cameraBackend.f) {
                            cameraBackend.g.add(cameraController);
                        }
                        Preconditions.checkNotNull(cameraController);
                        break;
                    }
                    case 9: {
                        f0_2 streamGraphImpl = (f0_2) graphComponent.f.get();
                        u8.j_2 cameraController = graphComponent.g;
                        a0.g0_2 cameraSurfaceManager = (a0.g0_2) component.z.get();
                        Intrinsics.checkNotNullParameter(streamGraphImpl, "streamGraphImpl");
                        Intrinsics.checkNotNullParameter(cameraController, "cameraController");
                        Intrinsics.checkNotNullParameter(cameraSurfaceManager, "cameraSurfaceManager");
                        Map surfaceMap = streamGraphImpl.f;
                        result = new g0_2(streamGraphImpl, cameraController, cameraSurfaceManager, surfaceMap);
                        break;
                    }
                    case 10:
                        result = new f0.n_2();
                        break;
                    case 11: {
                        // Samples clock read latencies; the measured values are not used further.
                        long bestNanoDelta = Long.MAX_VALUE;
                        long bestRealtimeDelta = Long.MAX_VALUE;
                        for (int attempt = 0; attempt < 3; attempt++) {
                            long realtimeStart = SystemClock.elapsedRealtimeNanos();
                            System.currentTimeMillis();
                            long delta = SystemClock.elapsedRealtimeNanos() - realtimeStart;
                            if (delta < bestRealtimeDelta) {
                                bestRealtimeDelta = delta;
                            }
                        }
                        for (int attempt = 0; attempt < 3; attempt++) {
                            long nanoStart = System.nanoTime();
                            SystemClock.elapsedRealtimeNanos();
                            long nanoEnd = System.nanoTime();
                            long delta = nanoEnd - nanoStart;
                            if (delta < bestNanoDelta) {
                                long midpoint = (nanoStart + nanoEnd) / 2;
                                bestNanoDelta = delta;
                            }
                        }
                        result = new d0.m_2();
                        break;
                    }
                    case 12: {
                        f0.y_2 graphRequestState = (f0.y_2) graphComponent.m.get();
                        e0.v_2 graphProcessor = (e0.v_2) graphComponent.e.get();
                        CoroutineScope graphScope = (CoroutineScope) graphComponent.n.get();
                        result = new f0.c_2(graphRequestState, graphProcessor, graphScope);
                        break;
                    }
                    case 13:
                        result = new f0.y_2();
                        break;
                    case 14: {
                        o_2 threads = (o_2) component.f.get();
                        Job cameraPipeJob = (Job) component.d.get();
                        Intrinsics.checkNotNullParameter(threads, "threads");
                        Intrinsics.checkNotNullParameter(cameraPipeJob, "cameraPipeJob");
                        // Same child-job scope as kind 0 index 1 but named CXCP-Graph, so the
                        // graph scope also ends when the pipe job is cancelled.
                        result = CoroutineScopeKt.CoroutineScope(JobKt.Job(cameraPipeJob).plus(threads.h.plus(new CoroutineName("CXCP-Graph"))));
                        break;
                    }
                    case 15: {
                        f0.y_2 graphRequestState = (f0.y_2) graphComponent.m.get();
                        e0.v_2 graphProcessor = (e0.v_2) graphComponent.e.get();
                        CoroutineScope graphScope = (CoroutineScope) graphComponent.n.get();
                        result = new f0.d_2(graphRequestState, graphProcessor, graphScope);
                        break;
                    }
                    case 16: {
                        Object controllerCompanion = e0.g_2.n;
                        e0.v_2 graphProcessor = (e0.v_2) graphComponent.e.get();
                        a0.u_2 cameraMetadata = (a0.u_2) graphComponent.c.get();
                        x_2 graphState3A = (x_2) graphComponent.q.get();
                        e0.y_2 listener3A = (e0.y_2) graphComponent.d.get();
                        result = new e0.g_2(graphProcessor, cameraMetadata, graphState3A, listener3A);
                        break;
                    }
                    case 17:
                        result = new x_2();
                        break;
                    default:
                        throw new AssertionError(this.index);
                }
                return result;
            }
            // Any other kind: value is the use-case module w.a_2 and state the component w.b_2;
            // useCaseModule.a holds app-level objects such as the camera pipe (d), coordinator
            // (f), executor holder (c), devices (e), settings (g) and context (b).
            default: {
                w.a_2 useCaseModule = (w.a_2) this.value;
                w.b_2 useCaseComponent = (w.b_2) this.state;
                Object result = null;
                switch (this.index) {
                    case 0: {
                        fa.f_2 cameraConfig = useCaseComponent.a;
                        // getClass() serves as a null check: a null camera config throws
                        // NullPointerException here, before any provider is resolved.
                        cameraConfig.getClass();
                        x.u1_2 useCaseManager = (x.u1_2) useCaseComponent.H.get();
                        c0_2 cameraControl = (c0_2) useCaseComponent.F.get();
                        b0_2 cameraInfo = (b0_2) useCaseComponent.I.get();
                        z1_2 threads = (z1_2) useCaseComponent.k.get();
                        l_2 stateAdapter = (l_2) useCaseComponent.y.get();
                        result = new s.g_2(cameraConfig, useCaseManager, cameraControl, cameraInfo, threads, stateAdapter);
                        break;
                    }
                    case 1: {
                        a_2 appModule = useCaseModule.a;
                        a0_2 cameraPipe = (a0_2) appModule.d;
                        Preconditions.checkNotNull(cameraPipe);
                        s.c_2 cameraCoordinator = (s.c_2) appModule.f;
                        Preconditions.checkNotNull(cameraCoordinator);
                        // The use-case camera builder is created new from the module and
                        // component, and the controls come from nine providers fed into the
                        // builder's list c.
                        b7.c_2 useCaseCameraBuilder = new b7.c_2(useCaseModule, useCaseComponent, 19);
                        s.j0_2 cameraStateListener = (s.j0_2) useCaseComponent.f.get();
                        l0_2 flashControl = (l0_2) useCaseComponent.n.get();
                        ab.j_2 controlsBuilder = new ab.j_2(19);
                        controlsBuilder.n(useCaseComponent.p.get());
                        controlsBuilder.n(useCaseComponent.r.get());
                        controlsBuilder.n(useCaseComponent.s.get());
                        controlsBuilder.n(useCaseComponent.l.get());
                        controlsBuilder.n(useCaseComponent.t_3.get());
                        controlsBuilder.n(useCaseComponent.q.get());
                        controlsBuilder.n(useCaseComponent.n.get());
                        controlsBuilder.n(useCaseComponent.u.get());
                        controlsBuilder.n(useCaseComponent.v_3.get());
                        ArrayList controls = (ArrayList) controlsBuilder.c;
                        // Copies the controls into an immutable set sized to their count: none
                        // gives the shared empty set, one a singleton, more an unmodifiable
                        // HashSet in which duplicate objects collapse, so nine distinct controls
                        // give nine members.
                        Set controlSet = controls.isEmpty() ? Collections.EMPTY_SET
                                : controls.size() == 1 ? Collections.singleton(controls.get(0))
                                : Collections.unmodifiableSet(new HashSet<>(controls));
                        z.a_2 requestControl = (z.a_2) useCaseComponent.x.get();
                        l_2 stateAdapter = (l_2) useCaseComponent.y.get();
                        u8.j_2 useCaseCameraProvider = useCaseComponent.z;
                        Provider threadsProvider = useCaseComponent.k;
                        Provider cameraControlProvider = useCaseComponent.F;
                        y0_2 sessionConfigAdapter = (y0_2) useCaseComponent.D.get();
                        x.k_2 cameraProperties = (x.k_2) useCaseComponent.e.get();
                        h0.y_2 cameraSettings = (h0.y_2) appModule.g;
                        x.i cameraInfoAdapter = (x.i) useCaseComponent.G.get();
                        Context context = (Context) appModule.b;
                        // The display info manager comes from the app context through x.b0_2.g.a
                        // rather than from a provider.
                        x.b0_2 displayInfoManager = x.b0_2.g.a(context);
                        result = new x.u1_2(cameraPipe, cameraCoordinator, useCaseCameraBuilder, cameraStateListener,
                                flashControl, controlSet, requestControl, stateAdapter, useCaseCameraProvider,
                                threadsProvider, cameraControlProvider, sessionConfigAdapter, cameraProperties,
                                cameraSettings, cameraInfoAdapter, context, displayInfoManager);
                        break;
                    }
                    case 2: {
                        x.k_2 cameraProperties = (x.k_2) useCaseComponent.e.get();
                        Intrinsics.checkNotNullParameter(cameraProperties, "cameraProperties");
                        result = new s.l0_2(cameraProperties);
                        break;
                    }
                    case 3: {
                        fa.f_2 cameraConfig = useCaseComponent.a;
                        cameraConfig.getClass();
                        a0.u_2 cameraMetadata = (a0.u_2) useCaseComponent.d.get();
                        result = new x.k_2(cameraConfig, cameraMetadata);
                        break;
                    }
                    case 4: {
                        a0_2 cameraPipe = (a0_2) useCaseModule.a.d;
                        Preconditions.checkNotNull(cameraPipe);
                        fa.f_2 cameraConfig = useCaseComponent.a;
                        cameraConfig.getClass();
                        try {
                            // If the pipe throws a0.j0_2, the message is logged under CXCP only
                            // when da_2.e(6, "CXCP") returns true, and result stays null, so this
                            // binding yields null instead of failing.
                            result = f0.b_2.b(cameraPipe.b(), cameraConfig.b);
                            break;
                        } catch (a0.j0_2 exception) {
                            if (da_2.e(6, "CXCP")) {
                                Log.e("CXCP", "Failed to inject camera metadata: Do Not Disturb mode is on.");
                            }
                            break;
                        }
                    }
                    case 5: {
                        a0.u_2 cameraMetadata = (a0.u_2) useCaseComponent.d.get();
                        x.r0_2 state3AControl = (x.r0_2) useCaseComponent.l.get();
                        z1_2 threads = (z1_2) useCaseComponent.k.get();
                        x.u_2 requestListener = (x.u_2) useCaseComponent.m.get();
                        result = new l0_2(cameraMetadata, state3AControl, threads, requestListener);
                        break;
                    }
                    case 6: {
                        x.k_2 cameraProperties = (x.k_2) useCaseComponent.e.get();
                        cameraquirks.QuirkRegistry cameraQuirks = (cameraquirks.QuirkRegistry) useCaseComponent.j.get();
                        Intrinsics.checkNotNullParameter(cameraQuirks, "cameraQuirks");
                        boolean autoFlashFails = cameraQuirks.a().contains(ImageCaptureFailWithAutoFlashQuirk.class);
                        // Picks v.b_2.c when either quirk applies, the crash quirk through the
                        // u.b_2 lookup and the auto-flash failure through this camera's quirks,
                        // and v.b_2.e otherwise.
                        v.b_2 aeModeCompat = u.b_2.a(CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class) != null || autoFlashFails
                                ? v.b_2.c : v.b_2.e;
                        z1_2 threads = (z1_2) useCaseComponent.k.get();
                        result = new x.r0_2(cameraProperties, aeModeCompat, threads);
                        break;
                    }
                    case 7: {
                        a0.u_2 cameraMetadata = (a0.u_2) useCaseComponent.d.get();
                        t.k_2 streamConfigurationMapCompat = (t.k_2) useCaseComponent.i_2.get();
                        result = new cameraquirks.QuirkRegistry(cameraMetadata, streamConfigurationMapCompat);
                        break;
                    }
                    case 8: {
                        StreamConfigurationMap map = (StreamConfigurationMap) useCaseComponent.g.get();
                        v.i outputSizesCorrector = (v.i) useCaseComponent.h.get();
                        result = new t.k_2(map, outputSizesCorrector);
                        break;
                    }
                    case 9: {
                        a0.u_2 cameraMetadata = (a0.u_2) useCaseComponent.d.get();
                        // Null metadata leaves the map null instead of throwing.
                        if (cameraMetadata != null) {
                            CameraCharacteristics.Key<StreamConfigurationMap> key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
                            Intrinsics.checkNotNullExpressionValue(key, "SCALER_STREAM_CONFIGURATION_MAP");
                            result = (StreamConfigurationMap) ((b0.z0_2) cameraMetadata).c(key);
                        }
                        break;
                    }
                    case 10: {
                        a0.u_2 cameraMetadata = (a0.u_2) useCaseComponent.d.get();
                        StreamConfigurationMap map = (StreamConfigurationMap) useCaseComponent.g.get();
                        result = new v.i(cameraMetadata);
                        break;
                    }
                    case 11: {
                        fa.f_2 cameraConfig = useCaseComponent.a;
                        cameraConfig.getClass();
                        Executor cameraExecutor = ((n0.f_2) useCaseModule.a.c).a;
                        Intrinsics.checkNotNullExpressionValue(cameraExecutor, "getCameraExecutor(...)");
                        // The dispatcher wraps the camera executor, and Job(null) starts a root
                        // job, so this scope is not tied to any parent job; its name is
                        // CXCP-UseCase- followed by cameraConfig.b, for example CXCP-UseCase-1
                        // when b is "1".
                        CoroutineDispatcher dispatcher = ExecutorsKt.from(cameraExecutor);
                        CoroutineContext coroutineContext = JobKt.Job(null).plus(dispatcher);
                        String scopeName = "CXCP-UseCase-" + cameraConfig.b;
                        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(coroutineContext.plus(new CoroutineName(scopeName)));
                        result = new z1_2(scope, cameraExecutor, dispatcher);
                        break;
                    }
                    case 12:
                        result = new x.u_2();
                        break;
                    case 13: {
                        t.i zoomCompat = (t.i) useCaseComponent.o.get();
                        result = new x.c0_2(zoomCompat);
                        break;
                    }
                    case 14: {
                        x.k_2 cameraProperties = (x.k_2) useCaseComponent.e.get();
                        z1_2 threads = (z1_2) useCaseComponent.k.get();
                        x.u_2 requestListener = (x.u_2) useCaseComponent.m.get();
                        result = new t.i(cameraProperties, threads, requestListener);
                        break;
                    }
                    case 15: {
                        x.k_2 cameraProperties = (x.k_2) useCaseComponent.e.get();
                        x.r0_2 state3AControl = (x.r0_2) useCaseComponent.l.get();
                        z1_2 threads = (z1_2) useCaseComponent.k.get();
                        x0_2 torchControl = (x0_2) useCaseComponent.q.get();
                        cameraquirks.QuirkRegistry cameraQuirks = (cameraquirks.QuirkRegistry) useCaseComponent.j.get();
                        Intrinsics.checkNotNullParameter(cameraQuirks, "cameraQuirks");
                        // A camera with TorchFlashRequiredFor3aUpdateQuirk gets v.b_2.k; any other
                        // gets v.b_2.i_2.
                        v.b_2 torchCompat = cameraQuirks.a().contains(TorchFlashRequiredFor3aUpdateQuirk.class) ? v.b_2.k : v.b_2.i_2;
                        result = new e0_2(cameraProperties, state3AControl, threads, torchControl, torchCompat);
                        break;
                    }
                    case 16: {
                        x.k_2 cameraProperties = (x.k_2) useCaseComponent.e.get();
                        x.r0_2 state3AControl = (x.r0_2) useCaseComponent.l.get();
                        z1_2 threads = (z1_2) useCaseComponent.k.get();
                        result = new x0_2(cameraProperties, state3AControl, threads);
                        break;
                    }
                    case 17: {
                        x.k_2 cameraProperties = (x.k_2) useCaseComponent.e.get();
                        cameraquirks.QuirkRegistry cameraQuirks = (cameraquirks.QuirkRegistry) useCaseComponent.j.get();
                        Intrinsics.checkNotNullParameter(cameraQuirks, "cameraQuirks");
                        // AfRegionFlipHorizontallyQuirk selects v.b_2.d, otherwise v.b_2.g; the
                        // zoom compat comes from the component's b() method rather than a
                        // provider.
                        v.b_2 meteringRegionCorrection = cameraQuirks.a().contains(AfRegionFlipHorizontallyQuirk.class) ? v.b_2.d : v.b_2.g;
                        x.r0_2 state3AControl = (x.r0_2) useCaseComponent.l.get();
                        z1_2 threads = (z1_2) useCaseComponent.k.get();
                        t.m_2 zoomCompat = useCaseComponent.b();
                        result = new x.h0_2(cameraProperties, meteringRegionCorrection, state3AControl, threads, zoomCompat);
                        break;
                    }
                    case 18: {
                        e0_2 flashControl = (e0_2) useCaseComponent.r.get();
                        z1_2 threads = (z1_2) useCaseComponent.k.get();
                        result = new u0_2(flashControl, threads);
                        break;
                    }
                    case 19:
                        result = new a2_2();
                        break;
                    case 20: {
                        t.m_2 zoomCompat = useCaseComponent.b();
                        result = new c2_2(zoomCompat);
                        break;
                    }
                    case 21: {
                        t.c_2 compat = (t.c_2) useCaseComponent.w.get();
                        z1_2 threads = (z1_2) useCaseComponent.k.get();
                        x.u_2 requestListener = (x.u_2) useCaseComponent.m.get();
                        Intrinsics.checkNotNullParameter(compat, "compat");
                        Intrinsics.checkNotNullParameter(threads, "threads");
                        Intrinsics.checkNotNullParameter(requestListener, "requestListener");
                        result = new z.a_2(compat, threads, requestListener);
                        break;
                    }
                    case 22:
                        result = new t.c_2();
                        break;
                    case 23:
                        result = new l_2();
                        break;
                    case 24: {
                        x.k_2 cameraProperties = (x.k_2) useCaseComponent.e.get();
                        fa.f_2 cameraConfig = useCaseComponent.a;
                        cameraConfig.getClass();
                        l_2 stateAdapter = (l_2) useCaseComponent.y.get();
                        s.b_2 cameraControlState = (s.b_2) useCaseComponent.A.get();
                        x.g_2 cameraCallbackMap = (x.g_2) useCaseComponent.B.get();
                        x.h0_2 focusMeteringControl = (x.h0_2) useCaseComponent.s.get();
                        cameraquirks.QuirkRegistry cameraQuirks = (cameraquirks.QuirkRegistry) useCaseComponent.j.get();
                        y0_2 sessionConfigAdapter = (y0_2) useCaseComponent.D.get();
                        t.k_2 streamConfigurationMapCompat = (t.k_2) useCaseComponent.i_2.get();
                        y.d_2 encoderProfilesProvider = (y.d_2) useCaseComponent.E.get();
                        b7.c_2 cameraModule = useCaseComponent.b;
                        result = new s.e_2(cameraProperties, cameraConfig, stateAdapter, cameraControlState,
                                cameraCallbackMap, focusMeteringControl, cameraQuirks, sessionConfigAdapter,
                                streamConfigurationMapCompat, encoderProfilesProvider, cameraModule);
                        break;
                    }
                    case 25: {
                        c2_2 zoomControl = (c2_2) useCaseComponent.v_3.get();
                        x.c0_2 evCompControl = (x.c0_2) useCaseComponent.p.get();
                        x0_2 torchControl = (x0_2) useCaseComponent.q.get();
                        l0_2 flashControl = (l0_2) useCaseComponent.n.get();
                        result = new s.b_2(zoomControl, evCompControl, torchControl, flashControl);
                        break;
                    }
                    case 26:
                        result = new x.g_2();
                        break;
                    case 27: {
                        String cameraIdString = (String) useCaseComponent.C.get();
                        cameraquirks.QuirkRegistry cameraQuirks = (cameraquirks.QuirkRegistry) useCaseComponent.j.get();
                        Intrinsics.checkNotNullParameter(cameraIdString, "cameraIdString");
                        Intrinsics.checkNotNullParameter(cameraQuirks, "cameraQuirks");
                        quirksettings.QuirkCollection quirks = cameraQuirks.a();
                        result = new s.u_2(cameraIdString, quirks);
                        break;
                    }
                    case 28: {
                        fa.f_2 cameraConfig = useCaseComponent.a;
                        cameraConfig.getClass();
                        // Returns cameraConfig.b, the same value used in the scope name of case
                        // 11; a null b fails checkNotNull.
                        result = cameraConfig.b;
                        Preconditions.checkNotNull(result);
                        break;
                    }
                    case 29: {
                        // useCaseModule.a() runs before the encoder profiles provider is created,
                        // and its return value is ignored.
                        useCaseModule.a();
                        result = new y.d_2();
                        break;
                    }
                    case 30: {
                        x.g_2 cameraCallbackMap = (x.g_2) useCaseComponent.B.get();
                        x.u_2 requestListener = (x.u_2) useCaseComponent.m.get();
                        fa.f_2 cameraConfig = useCaseComponent.a;
                        cameraConfig.getClass();
                        cameraquirks.QuirkRegistry cameraQuirks = (cameraquirks.QuirkRegistry) useCaseComponent.j.get();
                        s.j0_2 cameraStateListener = (s.j0_2) useCaseComponent.f.get();
                        v.l_2 cameraInfoCompat = useCaseComponent.a();
                        a0.u_2 cameraMetadata = (a0.u_2) useCaseComponent.d.get();
                        a_2 appModule = useCaseModule.a;
                        h0.y_2 cameraSettings = (h0.y_2) appModule.g;
                        b7.c_2 cameraDevices = (b7.c_2) appModule.e;
                        Preconditions.checkNotNull(cameraDevices);
                        // Camera devices are taken from the app module and null-checked, while the
                        // settings are passed on unchecked.
                        result = new x.i(cameraCallbackMap, requestListener, cameraConfig, cameraQuirks,
                                cameraStateListener, cameraInfoCompat, cameraMetadata, cameraSettings, cameraDevices);
                        break;
                    }
                    case 31: {
                        x.k_2 cameraProperties = (x.k_2) useCaseComponent.e.get();
                        x.c0_2 evCompControl = (x.c0_2) useCaseComponent.p.get();
                        e0_2 flashControl = (e0_2) useCaseComponent.r.get();
                        x.h0_2 focusMeteringControl = (x.h0_2) useCaseComponent.s.get();
                        u0_2 stillCaptureRequestControl = (u0_2) useCaseComponent.t_3.get();
                        x0_2 torchControl = (x0_2) useCaseComponent.q.get();
                        l0_2 state3AFlashControl = (l0_2) useCaseComponent.n.get();
                        c2_2 zoomControl = (c2_2) useCaseComponent.v_3.get();
                        s.j0_2 cameraStateListener = (s.j0_2) useCaseComponent.f.get();
                        z.a_2 requestControl = (z.a_2) useCaseComponent.x.get();
                        x.u1_2 useCaseManager = (x.u1_2) useCaseComponent.H.get();
                        z1_2 threads = (z1_2) useCaseComponent.k.get();
                        a2_2 zslControl = (a2_2) useCaseComponent.u.get();
                        result = new s.a_2(cameraProperties, evCompControl, flashControl, focusMeteringControl,
                                stillCaptureRequestControl, torchControl, state3AFlashControl, zoomControl,
                                cameraStateListener, requestControl, useCaseManager, threads, zslControl);
                        break;
                    }
                    default:
                        throw new AssertionError(this.index);
                }
                return result;
            }
        }
    }

    /**
     * Builds the map from the first index pairs of value. When throwOnDuplicateKey is true, a
     * duplicate held in state throws duplicateKey.a() before building, and state is read again
     * afterwards because this holder is passed into ga.g1_2.b. With false, the map is returned
     * even if state holds a duplicate.
     */
    public ga.g1_2 build(boolean throwOnDuplicateKey) {
        if (throwOnDuplicateKey) {
            m0_2 duplicateKey = (m0_2) this.state;
            if (duplicateKey != null) {
                throw duplicateKey.a();
            }
        }
        ga.g1_2 map = ga.g1_2.b(this.index, (Object[]) this.value, this);
        if (throwOnDuplicateKey) {
            m0_2 duplicateKey = (m0_2) this.state;
            if (duplicateKey != null) {
                throw duplicateKey.a();
            }
        }
        return map;
    }

    /**
     * Searches a window after the current input position for the PCR nearest below the target time
     * and answers with one of four results; the window bytes go into the buffer kept in state.
     */
    @Override
    public e4.i i(q input, long targetTimestampUs) {
        long position = input.getPosition();
        // The window is the smaller of 112800 bytes and what remains of the input, so near the end
        // it shrinks to the remaining length.
        int searchLength = (int) Math.min(112800, input.getLength() - position);
        c3.v_2 buffer = (c3.v_2) this.state;
        buffer.J(searchLength);
        input.b(0, searchLength, buffer.a);
        int limit = buffer.c;
        long lastPacketEnd = -1L;
        long lastPcrPosition = -1L;
        long lastPcrTimestampUs = -9223372036854775807L;
        // Loops while at least 188 bytes remain; when no sync byte is found, syncPosition reaches
        // limit, so packetEnd exceeds limit and the loop stops.
        while (buffer.a() >= 188) {
            byte[] data = buffer.a;
            int syncPosition;
            // Find the next TS sync byte (0x47).
            for (syncPosition = buffer.b; syncPosition < limit && data[syncPosition] != 71; syncPosition++) {}
            int packetEnd = syncPosition + 188;
            if (packetEnd > limit) {
                break;
            }
            // Packets for which wb.a returns the sentinel -9223372036854775807 are skipped without
            // changing the last PCR seen.
            long pcrValue = wb.a(buffer, syncPosition, this.index);
            if (pcrValue != -9223372036854775807L) {
                long pcrTimestampUs = ((i0_2) this.value).b(pcrValue);
                // A PCR past the target ends the search: if it is the first PCR found, the result
                // carries -1 and that time; otherwise it points at the previous PCR's packet.
                if (pcrTimestampUs > targetTimestampUs) {
                    if (lastPcrTimestampUs == -9223372036854775807L) {
                        return new e4.i(-1, pcrTimestampUs, position);
                    }
                    return new e4.i(0, -9223372036854775807L, position + lastPcrPosition);
                }
                // A PCR less than 100000 microseconds below the target counts as close enough and
                // its own packet offset is returned. With target 1,000,000, PCR 500,000 at offset
                // 0 and PCR 950,000 at offset 188, the first is recorded and the second returns
                // position + 188.
                if (100000L + pcrTimestampUs > targetTimestampUs) {
                    return new e4.i(0, -9223372036854775807L, position + syncPosition);
                }
                lastPcrTimestampUs = pcrTimestampUs;
                lastPcrPosition = syncPosition;
            }
            buffer.M(packetEnd);
            lastPacketEnd = packetEnd;
        }
        // When every PCR lies below the window, the result carries -2, the last PCR time and the
        // offset just past the last whole packet; with no PCR at all it returns e4.i.d.
        if (lastPcrTimestampUs != -9223372036854775807L) {
            return new e4.i(-2, lastPcrTimestampUs, position + lastPacketEnd);
        }
        return e4.i.d;
    }

    /**
     * Returns the value of the largest key not above the given key, keeping index as a cursor
     * between calls so nearby lookups take few steps; a key below the smallest key gets the first
     * value. For keys 0, 10, 20 and key 15, the first call moves the cursor from -1 to 0, then to
     * 1 since 10 <= 15 but 20 > 15, and returns the value at 10.
     */
    public Object floorValue(int key) {
        SparseArray sparseArray = (SparseArray) this.value;
        if (this.index == -1) {
            this.index = 0;
        }
        // Walks back while the key is below the cursor's key, then forward while the next key is
        // still at or below it, so the cursor can move either way from its last spot.
        while (this.index > 0 && key < sparseArray.keyAt(this.index)) {
            this.index--;
        }
        while (this.index < sparseArray.size() - 1 && key >= sparseArray.keyAt(this.index + 1)) {
            this.index++;
        }
        return sparseArray.valueAt(this.index);
    }

    /**
     * Builds a request for the session in state: the header builder gets the session's d field,
     * the session id and the counter in index, which rises by one per call, so successive calls
     * pass 0, 1, 2 and so on.
     */
    public s3.b0_2 buildRequest(int method, String sessionId, Map map, Uri uri) {
        s3.n_2 session = (s3.n_2) this.state;
        n8.h_2 headers = new n8.h_2(session.d, sessionId, this.index++);
        // An Authorization header is added only when session.o is set; if computing it throws
        // z2.e0_2, the error goes to s3.n_2.a and the request is still built without that header.
        if (session.o != null) {
            session.k.getClass();
            try {
                headers.a("Authorization", session.o.a(session.k, uri, method));
            } catch (z2.e0_2 exception) {
                s3.n_2.a(session, new androidx.datastore.preferences.protobuf.m_2(exception));
            }
        }
        // Caller headers are added after Authorization; buildHeaders depends on this to carry over
        // the remaining headers of the previous request.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            headers.a((String) entry.getKey(), (String) entry.getValue());
        }
        return new s3.b0_2(uri, method, new s3.o_2(headers), "");
    }

    /**
     * Applies styled attributes to the ImageView: position 1 gives a fallback drawable resource, 2
     * a tint list and 3 a tint mode. The resource drawable is used only when the view has none
     * yet, and I() is called in finally so it runs even when an attribute lookup throws.
     */
    public void applyAttributes(int defStyleAttr) {
        ImageView imageView = (ImageView) this.value;
        Context context = imageView.getContext();
        int[] styleable = h.a_2.e;
        b7.m_2 styledAttributes = b7.m_2.E(context, null, styleable, defStyleAttr);
        TypedArray typedArray = (TypedArray) styledAttributes.d;
        t1.i0_2.c(imageView, imageView.getContext(), styleable, null, (TypedArray) styledAttributes.d, defStyleAttr);
        try {
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                int resourceId = typedArray.getResourceId(1, -1);
                if (resourceId != -1) {
                    drawable = androidx.core.content.ContextCompat.getDrawable(imageView.getContext(), resourceId);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                h0_2.a(drawable);
            }
            if (typedArray.hasValue(2)) {
                imageView.setImageTintList(styledAttributes.s(2));
            }
            if (typedArray.hasValue(3)) {
                imageView.setImageTintMode(h0_2.c(typedArray.getInt(3, -1), null));
            }
        } finally {
            styledAttributes.I();
        }
    }

    public void onConfigure(z5.b_2 db) {
    }

    /**
     * Counts tables other than android_metadata, calls n8.h_2.g, and for a non-empty file
     * validates the schema before writing identity row 42; a schema failure throws
     * IllegalStateException carrying validation.a.
     */
    public void onCreate(z5.b_2 db) throws IOException {
        n8.h_2 openHelper = (n8.h_2) this.state;
        Closeable closeable = (Closeable) db.A("SELECT count(*) FROM sqlite_master WHERE name != 'android_metadata'");
        boolean isEmptyDatabase;
        try {
            Cursor cursor = (Cursor) closeable;
            // The database counts as empty only when the count row exists and is 0; a cursor with
            // no row counts as non-empty.
            isEmptyDatabase = cursor.moveToFirst() && cursor.getInt(0) == 0;
        } catch (Throwable th) {
            // On an exception the cursor is closed with the error attached and the error rethrown;
            // on success it is closed right after the block.
            CloseableKt.closeFinally(closeable, th);
            throw th;
        }
        closeable.close();
        n8.h_2.g(db);
        if (!isEmptyDatabase) {
            t5.p_2 validation = n8.h_2.h(db);
            if (!validation.b) {
                throw new IllegalStateException("Pre-packaged database has an invalid schema: " + validation.a);
            }
        }
        db.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '86254750241babac4b8d52996a675549')");
        List callbacks = ((WorkDatabase_Impl) openHelper.b).f;
        if (callbacks != null) {
            // Each callback is only null-checked; no callback method is invoked on creation.
            for (t6.a_2 callback : (List<t6.a_2>) callbacks) {
                callback.getClass();
            }
        }
    }

    /**
     * Works on the buffer that i() reads into, so it needs the (int, i0_2) constructor to have set
     * state; the buffer gets c3.l0_2.b and that array's length.
     */
    @Override
    public void p() {
        c3.v_2 buffer = (c3.v_2) this.state;
        byte[] emptyBytes = c3.l0_2.b;
        buffer.getClass();
        buffer.K(emptyBytes.length, emptyBytes);
    }

    /**
     * Checks the identity of an existing database, or validates and stamps one that lacks
     * room_master_table, then attaches db, enables foreign keys, sets up invalidation tracking
     * once and runs the cleanup statement for each callback.
     */
    public void onOpen(z5.b_2 db) throws IOException {
        Closeable closeable = (Closeable) db.A("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name='room_master_table'");
        boolean hasRoomMasterTable;
        try {
            Cursor cursor = (Cursor) closeable;
            // The table counts as present when a row comes back with a nonzero value.
            hasRoomMasterTable = cursor.moveToFirst() && cursor.getInt(0) != 0;
        } catch (Throwable th) {
            CloseableKt.closeFinally(closeable, th);
            throw th;
        }
        closeable.close();
        if (hasRoomMasterTable) {
            Closeable identityCursor = (Closeable) db.B(new fa.f_2("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1",
                    2));
            String identityHash;
            try {
                Cursor cursor = (Cursor) identityCursor;
                // No row for id 42 leaves identityHash null, which matches neither accepted hash
                // and throws.
                if (cursor.moveToFirst()) {
                    identityHash = cursor.getString(0);
                } else {
                    identityHash = null;
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(identityCursor, th);
                throw th;
            }
            identityCursor.close();
            // Two identity hashes are accepted, the one this code writes and one other; any other
            // stored value throws IllegalStateException naming the expected and found hashes.
            if (!"86254750241babac4b8d52996a675549".equals(identityHash) && !"1cbd3130fa23b59692c061c594c16cc0".equals(identityHash)) {
                throw new IllegalStateException(a0.q.k("Room cannot verify the data integrity. Looks like you've changed schema but forgot to update the version number. You can simply fix this by increasing the version number. Expected identity hash: 86254750241babac4b8d52996a675549, found: ",
                        identityHash));
            }
        } else {
            t5.p_2 validation = n8.h_2.h(db);
            if (!validation.b) {
                throw new IllegalStateException("Pre-packaged database has an invalid schema: " + validation.a);
            }
            db.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '86254750241babac4b8d52996a675549')");
        }
        n8.h_2 openHelper = (n8.h_2) this.state;
        ((WorkDatabase_Impl) openHelper.b).a = db;
        db.w("PRAGMA foreign_keys = ON");
        t5.k_2 invalidationTracker = ((WorkDatabase_Impl) openHelper.b).d;
        invalidationTracker.getClass();
        // Setup runs under the tracker's lock l and only while its flag g is false; a second
        // onOpen for the same tracker only logs an error.
        synchronized (invalidationTracker.l) {
            if (invalidationTracker.g) {
                Log.e("ROOM", "Invalidation tracker is initialized twice :/.");
            } else {
                db.w("PRAGMA temp_store = MEMORY;");
                db.w("PRAGMA recursive_triggers='ON';");
                db.w("CREATE TEMP TABLE room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
                invalidationTracker.d(db);
                // The compiled update statement is kept in h, and g is set last, so an exception
                // in an earlier step leaves g false.
                invalidationTracker.h = db.u("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1");
                invalidationTracker.g = true;
            }
        }
        List callbacks = ((WorkDatabase_Impl) openHelper.b).f;
        if (callbacks != null) {
            for (t6.a_2 callback : (List<t6.a_2>) callbacks) {
                callback.getClass();
                // Each callback's delete runs between s() and v(); C() is reached only when the
                // delete succeeds, and v() sits in finally so it runs either way.
                db.s();
                try {
                    callback.a.getClass();
                    // Deletes workspec rows in states 2, 3 or 5 whose enqueue time plus retention
                    // is older than now minus t6.o_2.a, and only when no row outside those states
                    // depends on them.
                    db.w("DELETE FROM workspec WHERE state IN (2, 3, 5) AND (last_enqueue_time + minimum_retention_duration) < "
                            + (System.currentTimeMillis() - t6.o_2.a)
                            + " AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))");
                    db.C();
                } finally {
                    db.v();
                }
            }
        }
        // Clearing value drops the configuration, so an onUpgrade after this finds none and throws
        // the missing-migration error.
        this.value = null;
    }

    /**
     * Moves the schema through registered migrations when a full path exists; otherwise it either
     * drops the seven tables and calls n8.h_2.g, or throws.
     */
    public void onUpgrade(z5.b_2 db, int oldVersion, int newVersion) throws IOException {
        n8.h_2 openHelper = (n8.h_2) this.state;
        t5.c_2 configuration = (t5.c_2) this.value;
        if (configuration != null) {
            n8.h_2 migrationContainer = configuration.d;
            migrationContainer.getClass();
            Object migrations;
            findPath: {
                // Equal versions give an empty path, so only the trigger cleanup, validation and
                // identity write run.
                if (oldVersion != newVersion) {
                    boolean upgrade = newVersion > oldVersion;
                    ArrayList path = new ArrayList<>();
                    int currentVersion = oldVersion;
                    // Builds the path greedily: upgrading scans targets from highest down and
                    // takes the first within current+1 to new, downgrading scans upward and takes
                    // the first within new to current-1. With migrations 1→2, 1→3 and 3→4 and
                    // versions 1 to 4, it takes 1→3, then 3→4.
                    while (upgrade ? currentVersion < newVersion : currentVersion > newVersion) {
                        TreeMap targets = (TreeMap) ((LinkedHashMap) migrationContainer.b).get(currentVersion);
                        if (targets != null) {
                            Iterator iterator = (upgrade ? targets.descendingKeySet() : targets.keySet()).iterator();
                            boolean found = false;
                            while (iterator.hasNext()) {
                                Integer targetVersion = (Integer) iterator.next();
                                Intrinsics.checkNotNullExpressionValue(targetVersion, "targetVersion");
                                int target = targetVersion;
                                boolean inRange = upgrade
                                        ? currentVersion + 1 <= target && target <= newVersion
                                        : newVersion <= target && target < currentVersion;
                                if (inRange) {
                                    Object migration = targets.get(targetVersion);
                                    Intrinsics.checkNotNull(migration);
                                    path.add(migration);
                                    currentVersion = targetVersion;
                                    found = true;
                                    break;
                                }
                            }
                            if (found) {
                                continue;
                            }
                        }
                        // A version with no migrations, or none in range, abandons the path and
                        // sets migrations to null, which sends control to the fallback below.
                        migrations = null;
                        break findPath;
                    }
                    migrations = path;
                } else {
                    migrations = CollectionsKt.emptyList();
                }
            }
            if (migrations != null) {
                List triggerNames = CollectionsKt.createListBuilder();
                Closeable closeable = (Closeable) db.A("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    Cursor cursor = (Cursor) closeable;
                    while (cursor.moveToNext()) {
                        triggerNames.add(cursor.getString(0));
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(closeable, th);
                    throw th;
                }
                closeable.close();
                ListIterator triggerIterator = CollectionsKt.build(triggerNames).listIterator(0);
                ListIterator names = triggerIterator;
                while (names.hasNext()) {
                    String triggerName = (String) names.next();
                    Intrinsics.checkNotNullExpressionValue(triggerName, "triggerName");
                    // Triggers whose names start with room_fts_content_sync_ are dropped before
                    // the migrations run; other triggers are kept.
                    if (StringsKt.startsWith(triggerName, "room_fts_content_sync_", false)) {
                        db.w("DROP TRIGGER IF EXISTS ".concat(triggerName));
                    }
                }
                // Migrations run in path order, then the schema is validated and the identity row
                // rewritten; a validation failure throws IllegalStateException.
                for (u5.a_2 migration : (Iterable<u5.a_2>) migrations) {
                    migration.a(db);
                }
                t5.p_2 validation = n8.h_2.h(db);
                if (!validation.b) {
                    throw new IllegalStateException("Migration didn't properly handle: " + validation.a);
                }
                db.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '86254750241babac4b8d52996a675549')");
                return;
            }
        }
        t5.c_2 fallbackConfiguration = (t5.c_2) this.value;
        if (fallbackConfiguration != null) {
            boolean migrationRequired;
            // Migration counts as required when j is true, either oldVersion <= newVersion or k is
            // false, and l is null or lacks oldVersion. With j true and l containing 2, an upgrade
            // from 2 is not required; with j false nothing is required, so the tables are dropped.
            if ((oldVersion <= newVersion || !fallbackConfiguration.k) && fallbackConfiguration.j) {
                Set notRequiredFrom = fallbackConfiguration.l;
                migrationRequired = notRequiredFrom == null || !notRequiredFrom.contains(oldVersion);
            } else {
                migrationRequired = false;
            }
            // When not required, the seven tables are dropped, callbacks are only null-checked,
            // and n8.h_2.g runs on db.
            if (!migrationRequired) {
                db.w("DROP TABLE IF EXISTS `Dependency`");
                db.w("DROP TABLE IF EXISTS `WorkSpec`");
                db.w("DROP TABLE IF EXISTS `WorkTag`");
                db.w("DROP TABLE IF EXISTS `SystemIdInfo`");
                db.w("DROP TABLE IF EXISTS `WorkName`");
                db.w("DROP TABLE IF EXISTS `WorkProgress`");
                db.w("DROP TABLE IF EXISTS `Preference`");
                List callbacks = ((WorkDatabase_Impl) openHelper.b).f;
                if (callbacks != null) {
                    for (t6.a_2 callback : (List<t6.a_2>) callbacks) {
                        callback.getClass();
                    }
                }
                n8.h_2.g(db);
                return;
            }
        }
        // Reached when there is no configuration or migration is required; the message names both
        // versions.
        throw new IllegalStateException(m3.t_2.e(oldVersion, newVersion, "A migration from ", " to ",
                " was required but not found. Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods."));
    }

    /**
     * Appends one key/value pair at slots 2n and 2n+1, growing through ga.e0_2.e when needed: with
     * four slots holding two entries, a third put needs six slots and copies the array first.
     * ga.s_2.c receives the pair after growth, so if it throws the array may be larger but index
     * and contents stay unchanged.
     */
    public void put(Object key, Object entryValue) {
        int requiredLength = (this.index + 1) * 2;
        Object[] entries = (Object[]) this.value;
        if (requiredLength > entries.length) {
            this.value = Arrays.copyOf(entries, ga.e0_2.e(entries.length, requiredLength));
        }
        ga.s_2.c(key, entryValue);
        Object[] grown = (Object[]) this.value;
        int size = this.index;
        int offset = size * 2;
        grown[offset] = key;
        grown[offset + 1] = entryValue;
        this.index = size + 1;
    }

    @Override
    public void start() {
        // Creates a HandlerThread named Sqflite with index as its priority; it must be started
        // before getLooper, which returns null for a thread that has not started.
        Thread thread = new HandlerThread("Sqflite", this.index);
        this.value = thread;
        thread.start();
        this.state = new Handler(((HandlerThread) this.value).getLooper());
    }

    /**
     * Grows the array once for all new entries before the loop, so the puts that follow need no
     * further copies: with 1 entry stored and 3 new ones, 8 slots are reserved. Entries are then
     * added in the set's iteration order through put(), which passes each pair to ga.s_2.c.
     */
    public void putAll(Set set) {
        if (set instanceof Collection) {
            int size = this.index;
            int requiredLength = (((Collection) set).size() + size) * 2;
            Object[] entries = (Object[]) this.value;
            if (requiredLength > entries.length) {
                this.value = Arrays.copyOf(entries, ga.e0_2.e(entries.length, requiredLength));
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) set) {
            put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Sends the last stored request again with new numbering: it keeps the last value of each
     * header except CSeq, User-Agent, Session and Authorization, and builds a request with the
     * same method and URI and the session's l field as session id. storeRequest must have run
     * first so value holds a request.
     */
    public void buildHeaders() {
        ((s3.b0_2) this.value).getClass();
        ImmutableListMultimap header = ((s3.b0_2) this.value).c.a;
        HashMap hashMap = new HashMap<>();
        Iterator keyIterator = header.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            if (!key.equals("CSeq") && !key.equals("User-Agent") && !key.equals("Session") && !key.equals("Authorization")) {
                hashMap.put(key, (String) Iterables.getLast(header.get(key)));
            }
        }
        s3.b0_2 lastRequest = (s3.b0_2) this.value;
        storeRequest(buildRequest(lastRequest.b, ((s3.n_2) this.state).l, hashMap, lastRequest.a));
    }

    /**
     * Registers and sends a request: the CSeq header must be present and numeric, and no pending
     * request may use the same number. The request is appended to session.g under that number,
     * converted by s3.a0_2.f, handed to session.j.c, and then kept in value for buildHeaders.
     */
    public void storeRequest(s3.b0_2 request) {
        String cSeq = request.c.b("CSeq");
        // A missing CSeq throws NullPointerException here, and a non-numeric one throws
        // NumberFormatException when parsed.
        cSeq.getClass();
        int parseInt = Integer.parseInt(cSeq);
        s3.n_2 session = (s3.n_2) this.state;
        SparseArray pendingRequests = session.g;
        // A request whose CSeq is already pending fails checkState with IllegalStateException
        // before anything is sent.
        Preconditions.checkState(pendingRequests.get(parseInt) == null);
        pendingRequests.append(parseInt, request);
        List message = s3.a0_2.f(request);
        session.j.c(message);
        // value changes only after sending, so if sending throws, the previous request stays the
        // last one.
        this.value = request;
    }

    /**
     * Collects every part produced by fa.n_2 into a list that cannot be modified; null input
     * throws NullPointerException via getClass.
     */
    public List split(CharSequence charSequence) {
        charSequence.getClass();
        u8.j_2 strategy = (u8.j_2) this.state;
        strategy.getClass();
        fa.n_2 parts = new fa.n_2(strategy, this, charSequence);
        ArrayList arrayList = new ArrayList<>();
        while (parts.hasNext()) {
            arrayList.add((String) parts.next());
        }
        return Collections.unmodifiableList(arrayList);
    }

    /**
     * Same growth and layout as put() but without passing the pair to ga.s_2.c: entry n goes to
     * slots 2n and 2n+1, so the third entry uses slots 4 and 5.
     */
    public void putEntry(String str, w8.c_2 entryValue) {
        int count = this.index + 1;
        Object[] entries = (Object[]) this.value;
        int length = entries.length;
        int requiredLength = count + count;
        if (requiredLength > length) {
            this.value = Arrays.copyOf(entries, ga.e0_2.e(length, requiredLength));
        }
        Object[] grown = (Object[]) this.value;
        int size = this.index;
        int offset = size + size;
        grown[offset] = str;
        grown[offset + 1] = entryValue;
        this.index = size + 1;
    }

    /**
     * Encodes the log request as JSON text for format 0 and through the proto encoder path for any
     * other format; before encoding, the state's i flag and g field and the request's a field are
     * reset.
     */
    public byte[] encodeToBytes(int format) {
        // The flag below uses 1 == (format ^ 1), which holds only for format 0: 0 gives 1 and sets
        // it true, while 1 gives 0 and 2 gives 3, both false.
        k_2 logRequest = (k_2) this.value;
        ((e_2) this.state).i = 1 == (format ^ 1);
        e_2 requestState = (e_2) this.state;
        requestState.g = Boolean.FALSE;
        logRequest.a = new xg_2(requestState);
        try {
            ei.b();
            ei encoders = ei.c;
            if (format == 0) {
                fd_2 jsonPayload = new fd_2(logRequest);
                gb.d_2 jsonConfig = new gb.d_2();
                encoders.a(jsonConfig);
                // The e setting is forced to true on the config built for this call before the
                // writer is created.
                jsonConfig.e = true;
                StringWriter writer = new StringWriter();
                try {
                    gb.e_2 jsonWriter = new gb.e_2(writer, jsonConfig.b, jsonConfig.c, jsonConfig.d, jsonConfig.e);
                    jsonWriter.e(jsonPayload);
                    jsonWriter.g();
                    jsonWriter.b.flush();
                } catch (IOException ignored) {
                }
                // An IOException while writing is swallowed above, so whatever reached the writer
                // is returned as UTF-8 bytes.
                return writer.toString().getBytes("utf-8");
            }
            fd_2 protoPayload = new fd_2(logRequest);
            v9.q1_2 protoConfig = new v9.q1_2(0);
            encoders.a(protoConfig);
            // The encoder maps are copied, so this writer holds its own HashMaps rather than the
            // config's.
            HashMap objectEncoders = new HashMap<>((HashMap) protoConfig.c);
            HashMap valueEncoders = new HashMap<>((HashMap) protoConfig.d);
            v9.o1_2 fallbackEncoder = (v9.o1_2) protoConfig.e;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                p1_2 protoWriter = new p1_2(stream, objectEncoders, valueEncoders, fallbackEncoder);
                eb.a_2 encoder = (eb.d_2) objectEncoders.get(fd_2.class);
                if (encoder == null) {
                    // Without an encoder registered for fd_2 this throws eb.b_2 instead of
                    // returning bytes.
                    throw new eb.b_2("No encoder for ".concat(String.valueOf(fd_2.class)));
                }
                encoder.a(protoPayload, protoWriter);
            } catch (IOException ignored) {
            }
            // As with JSON, an IOException is ignored and the bytes written so far are returned.
            return stream.toByteArray();
        } catch (UnsupportedEncodingException e) {
            // An UnsupportedEncodingException from the UTF-8 conversion is rethrown as
            // UnsupportedOperationException with the original as cause.
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
        }
    }
}
