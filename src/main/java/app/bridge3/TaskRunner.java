/*
 * Single Runnable that dispatches on kind to many unrelated deferred actions, each casting target
 * to the type that kind expects, so a target of another type fails with ClassCastException when
 * run. Several kinds do app work: recording periodic debug-environment checks on an
 * IntegrityChecker, resetting window scroll offsets, starting the splash exit animation, removing
 * a fallback badge view, loading emoji font metadata, draining a stream and counting down a shared
 * counter. The rest call a single method on their target or set a flag, so the target's own code
 * defines their effect.
 */
package app.bridge3;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.camera.m4_2;

import com.bumptech.glide.request.FutureTarget;
import com.huawei.hms.maps.provider.util.bal;
import com.huawei.hms.maps.provider.util.baq;
import com.huawei.hms.network.embedded.ua_2;
import com.huawei.hms.network.embedded.z8_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Future;

import u9.dc;
import u9.fc;
import u9.sb_2;
import u9.tb_2;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Under the lock held in callback.a, and only while callback.m is false, decrements
     * callback.l; above zero nothing more happens, at exactly zero callback.a() runs, and below
     * zero an IllegalStateException is stored in callback.n instead. E.g. starting at 2, the first
     * call leaves 1 and returns, and the second reaches 0 and calls a().
     */
    private final void countDown() {
        p3.g_2 callback = (p3.g_2) this.target;
        synchronized (callback.a) {
            if (!callback.m) {
                long remaining = callback.l -= 1L;
                if (remaining > 0L) {
                    return;
                }
                if (remaining < 0L) {
                    IllegalStateException e = new IllegalStateException();
                    // This is the same monitor already held, so re-entering it does not block.
                    synchronized (callback.a) {
                        callback.n = e;
                    }
                    return;
                }
                callback.a();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                IntegrityChecker checker = (IntegrityChecker) this.target;
                checker.getClass();
                ArrayList list = new ArrayList<>();
                // Each check that fires adds one reason tag, so the list names every check that
                // tripped in this run.
                if (IntegrityChecker.hasSuspiciousMaps()) {
                    list.add("selfhook");
                }
                if (IntegrityChecker.hasDebugEnv()) {
                    list.add("debug_env");
                }
                if (IntegrityChecker.hasDebugPortOpen()) {
                    list.add("debug_ports");
                }
                if (IntegrityChecker.isBeingTraced()) {
                    list.add("being_traced");
                }
                boolean traced;
                try {
                    // Any error while probing the fixed path counts as not traced rather than
                    // aborting the run.
                    File file = new File("--ANYTRACE--");
                    traced = file.exists() && file.canExecute();
                } catch (Throwable e) {
                    traced = false;
                }
                if (traced) {
                    list.add("anytrace");
                }
                // suspicious, reasons and lastRunAtMs are replaced together on every run, so a
                // clean run clears reasons left from an earlier one.
                checker.suspicious = !list.isEmpty();
                checker.reasons = list;
                checker.lastRunAtMs = System.currentTimeMillis();
                if (!list.isEmpty()) {
                    Log.w("AppIntegrityChecker", "periodic_debug_check suspicious=" + list);
                }
                return;
            }
            case 1: {
                Activity activity = ((LayoutWatcher) this.target).activity;
                // Resets both the decor view and the content view to zero scroll and zero vertical
                // translation; a missing content view is skipped.
                View decorView = activity.getWindow().getDecorView();
                View content = activity.findViewById(android.R.id.content);
                decorView.scrollTo(0, 0);
                decorView.setTranslationY(0.0F);
                if (content != null) {
                    content.scrollTo(0, 0);
                }
                if (content != null) {
                    content.setTranslationY(0.0F);
                }
                return;
            }
            case 2: {
                SplashView overlay = (SplashView) this.target;
                // Runs at most once: after the overlay has finished, or once exitAnimator is set,
                // repeated posts do nothing.
                if (!overlay.finished && overlay.exitAnimator == null) {
                    // Jumps progress to 1000 before the exit, then a 330 ms linear 0-to-1 animator
                    // drives two OverlayAnimationListener kinds, 1 and 2.
                    overlay.applyProgress(1000.0F);
                    ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                    animator.setDuration(330L);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addUpdateListener(new OverlayAnimationListener(overlay, 1));
                    animator.addUpdateListener(new OverlayAnimationListener(overlay, 2));
                    animator.start();
                    overlay.exitAnimator = animator;
                }
                return;
            }
            case 3: {
                ModelBadgeView host = (ModelBadgeView) this.target;
                // Removes the view tagged social_badge_fallback if present; a missing one is not
                // an error.
                View view = host.container.findViewWithTag("social_badge_fallback");
                if (view != null) {
                    host.container.removeView(view);
                }
                return;
            }
            // Only casts the target, which throws if it is of another type; nothing else runs.
            case 4:
                ((c3.h0_2) this.target).getClass();
                return;
            case 5:
                ((bal) this.target).a();
                return;
            case 6:
                ((baq) this.target).a();
                return;
            case 7:
                ua_2.a((ua_2) this.target);
                return;
            case 8:
                z8_2.a((z8_2) this.target);
                return;
            case 9:
                ((m0.f_2) this.target).c();
                return;
            case 10: {
                // Loads the emoji font and hands the built metadata to the waiting callback.
                m2.p_2 loader = (m2.p_2) this.target;
                // If loader.h is empty, nothing is loaded; this check is made under lock loader.d,
                // as are both later reads of h.
                synchronized (loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    q1.h_2 font = loader.c();
                    int status = font.f;
                    if (status == 2) {
                        synchronized (loader.d) {
                        }
                    }
                    // Any non-zero status, including 2, throws here and is reported through the
                    // failure path below.
                    if (status != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
                    }
                    b7.i repo;
                    try {
                        int traceState = p1.f_2.a;
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        f0.o_2 helper = loader.c;
                        Context context = loader.a;
                        helper.getClass();
                        q1.h_2[] fonts = new q1.h_2[]{font};
                        sb_2 typefaceImpl = l1.c_2.a;
                        u9.x0_2.b("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = l1.c_2.a.b(context, fonts, 0);
                        } catch (Throwable e) {
                            Trace.endSection();
                            throw e;
                        }
                        Trace.endSection();
                        MappedByteBuffer buffer = tb_2.d(loader.a, font.a);
                        // A null mapped buffer or a null typeface aborts with an exception, which
                        // also ends in the failure path.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            repo = new b7.i(typeface, fc.a(buffer));
                        } catch (Throwable e) {
                            int innerTraceState = p1.f_2.a;
                            Trace.endSection();
                            throw e;
                        }
                        Trace.endSection();
                    } catch (Throwable e) {
                        int traceState = p1.f_2.a;
                        Trace.endSection();
                        throw e;
                    }
                    Trace.endSection();
                    // Whatever is in loader.h at this point gets b(repo) on success or a(e) on
                    // failure, and loader.b() runs after either outcome.
                    synchronized (loader.d) {
                        dc callback = loader.h;
                        if (callback != null) {
                            callback.b(repo);
                        }
                    }
                    loader.b();
                } catch (Throwable e) {
                    synchronized (loader.d) {
                        dc callback = loader.h;
                        if (callback != null) {
                            callback.a(e);
                        }
                    }
                    loader.b();
                }
                return;
            }
            case 11:
                ((ab.j_2) this.target).s();
                return;
            case 12:
                // Drains and closes the stream (the body of a stream-ignoring thread).
                try (InputStream in = (InputStream) this.target) {
                    // Reads 8192 bytes at a time until read returns -1; an IOException from a read
                    // or from the close ends the drain silently.
                    byte[] buffer = new byte[8192];
                    while (in.read(buffer) != -1) {
                    }
                } catch (IOException ignored) {
                }
                return;
            case 13:
                countDown();
                return;
            case 14: {
                kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) this.target;
                if (job != null) {
                    // A null job is allowed and skipped; cancelling passes no cause.
                    job.cancel((java.util.concurrent.CancellationException) null);
                }
                return;
            }
            case 15:
                ((u3.c_2) this.target).y();
                return;
            case 16: {
                Future future = (FutureTarget) this.target;
                // A cancelled future is skipped; otherwise this blocks until the result is ready,
                // and any exception from get() goes to c8.a_2.b instead of escaping.
                if (!future.isCancelled()) {
                    try {
                        future.get();
                    } catch (Exception e) {
                        c8.a_2.b(e);
                    }
                }
                return;
            }
            // Runs the given Kotlin lambda with no arguments, discarding its return value.
            case 17:
                ((kotlin.jvm.functions.Function0) this.target).invoke();
                return;
            case 18:
                ((ud.p_2) this.target).m = false;
                return;
            case 19:
                ((x0.l_2) this.target).close();
                return;
            case 20: {
                x0.c_2 item = (x0.c_2) this.target;
                // The flag is set before a() is called, so a() already sees it true.
                item.k = true;
                item.a();
                return;
            }
            case 21: {
                // Calls b() on every value in the target's map field d; a null map does nothing.
                AbstractMap map = (x0.m_2) ((b7.u_2) this.target).d;
                if (map != null) {
                    for (x0.k_2 entry : (Collection<x0.k_2>) map.values()) {
                        entry.b();
                    }
                }
                return;
            }
            case 22: {
                y0.f_2 item = (y0.f_2) this.target;
                // Same order as kind 20: flag g is set before a() runs.
                item.g = true;
                item.a();
                return;
            }
            default: {
                // Any kind not listed above lands here, so an unexpected kind casts target to m4_2
                // and walks its map field f the same way as kind 21.
                AbstractMap map = (x0.m_2) ((m4_2) this.target).f;
                if (map != null) {
                    for (x0.k_2 entry : (Collection<x0.k_2>) map.values()) {
                        entry.b();
                    }
                }
                return;
            }
        }
    }
}
