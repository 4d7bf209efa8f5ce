// Stand-in for the Huawei network kit (com.huawei.hms.network.embedded.z8_2): a task whose static a()
// runs it, used by the app's TaskRunner kind 8, which nothing in the app creates.
package com.huawei.hms.network.embedded;

public abstract class z8_2 {
    protected abstract void run();

    public static void a(z8_2 task) {
        task.run();
    }
}
