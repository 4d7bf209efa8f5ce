package com.huawei.hms.maps.provider.cache;

/** A cache task; f() runs it. */
public final class bad {
    public final Runnable task;

    public bad(Runnable task) {
        this.task = task;
    }

    public void f() {
        task.run();
    }
}
