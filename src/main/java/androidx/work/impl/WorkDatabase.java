package androidx.work.impl;

import android.os.Looper;

import androidx.work.impl.model.WorkSpecDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/** WorkManager's Room database: transactions and its work-spec dao. */
public abstract class WorkDatabase {
    /** The open database, set when the open helper opens it. */
    public volatile Object a;
    /** The invalidation tracker. */
    public t5.k_2 d;
    /** Open and create callbacks. */
    public final List f = new ArrayList();
    private final ReentrantLock transactionLock = new ReentrantLock();
    public boolean transactionSuccessful;

    /** assertNotMainThread. */
    public void b() {
        if (Looper.getMainLooper() != null && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    /** beginTransaction. */
    public void c() {
        transactionLock.lock();
        transactionSuccessful = false;
    }

    /** setTransactionSuccessful. */
    public void p() {
        transactionSuccessful = true;
    }

    /** endTransaction. */
    public void k() {
        transactionLock.unlock();
    }

    /** runInTransaction. */
    public void o(Runnable body) {
        c();
        try {
            body.run();
            p();
        } finally {
            k();
        }
    }

    /** The work-spec dao. */
    public abstract WorkSpecDao u();
}
