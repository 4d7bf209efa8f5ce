package org.apache.tika.parser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the external processes started through it so they can all be ended at once. Own small class
 * under the name the code uses (the real tika-core has no static a()).
 */
public abstract class AbstractExternalProcessParser {
    private static final Map<String, Process> PROCESSES = new ConcurrentHashMap<>();

    /** Registers a started process and returns the id it is kept under. */
    public static String register(Process process) {
        String id = java.util.UUID.randomUUID().toString();
        PROCESSES.put(id, process);
        return id;
    }

    /** Forgets a process that ended normally and returns it. */
    public static Process release(String id) {
        return PROCESSES.remove(id);
    }

    /** Forcibly destroys every registered process (the shutdown-hook body). */
    public static void a() {
        for (Process process : PROCESSES.values()) {
            process.destroyForcibly();
        }
    }
}
