/*
 * Gathers signals about the running app's own package, signer, archive contents and runtime
 * environment, and merges them into one report map. buildReport drives the whole path: it checks
 * the package name, signer digest, packer markers, native guard flags and archive contents, then
 * calls the static probes, which read proc files, file existence, system properties, Build fields,
 * the codec list and loopback ports. Findings go to two lists. Any hard reason makes ok false.
 * Risk reasons are weighted into a score from 0 to 100 and then a level. startPeriodicChecks
 * creates a single-thread scheduler once, under lock, and buildReport copies the volatile
 * suspicious, reasons and lastRunAtMs fields into its result. Most probes catch every Throwable
 * and fall back to false or an empty string.
 */
package app.bridge3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.Log;

import app.camera.ArgumentMapper;

import app.dispatch.NamedThreadFactory;

import com.evsarix.fursuittv.MainActivity;
import com.evsarix.fursuittv.NativeGuard;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;


public final class IntegrityChecker {
    /**
     * Because matcher().matches() must match the whole entry name, only root entries such as
     * classes.dex or classes12.dex pass, while lib/classes.dex or classes.dex.bak do not.
     */
    public static final Regex dexPattern = new Regex("^classes(\\d+)?\\.dex$");
    /**
     * Period of the fixed-rate schedule in startPeriodicChecks; the first run starts with no
     * delay.
     */
    private static final long DEFAULT_P_INTERVAL_MS = 30_000L;
    /**
     * hasDebugEnv treats any one of these variables being set to a non-blank value as a hit.
     */
    public static final String[] DEBUG_ENV_VARS = new String[]{"LD_PRELOAD", "DEBUG", "GDB", "LLDB", "IDALOG", "ANDROID_DEBUG"};
    /**
     * hasDebugPortOpen probes these loopback ports in order and stops at the first one it finds
     * busy.
     */
    public static final int[] DEBUG_PORTS = new int[]{27043, 27042, 23946, 5039, 5858, 8000};
    /**
     * Each path that exists is added to rootSignals as its own string, so root_indicator_count
     * grows by one per existing path.
     */
    public static final String[] SU_PATHS = new String[]{
        "/system/bin/su",
        "/system/xbin/su",
        "/sbin/su",
        "/su/bin/su",
        "/vendor/bin/su",
        "/data/local/su",
        "/data/local/bin/su",
        "/data/local/xbin/su",
        "/system/app/Superuser.apk",
        "/system/bin/magisk",
        "/sbin/.magisk",
        "/cache/.disable_magisk",
        "/dev/.magisk",
        "/data/adb/magisk",
        "/data/adb/modules",
        "/system/bin/.ext/.su",
        "/system/usr/we-need-root/su-backup"
    };
    /**
     * Each existing path adds one entry to kernelSuSignals, next to any property hits from
     * KERNELSU_PROPS.
     */
    public static final String[] KSU_PATHS = new String[]{
        "/data/adb/ksu",
        "/data/adb/ksu/bin/ksud",
        "/data/adb/ksud",
        "/debug_ramdisk/ksu",
        "/dev/kernelsu",
        "/proc/ksu",
        "/sys/module/kernelsu",
        "/sys/kernel/security/kernelsu"
    };
    /**
     * A property counts when its trimmed value is non-empty, is not "0" and is not "false" in any
     * case.
     */
    public static final String[] KERNELSU_PROPS = new String[]{
        "ro.kernelsu.version",
        "ro.kernel.su",
        "ro.boot.kernelsu",
        "persist.kernelsu.version"
    };
    /**
     * Probed with Class.forName in order. The first class that loads sets lspDetected, and then
     * the maps scan is skipped.
     */
    public static final String[] LSP_CLASS_NAMES = new String[]{
        "org.lsposed.lspd.nativebridge.NativeAPI",
        "org.lsposed.lspd.service.ILSPApplicationService",
        "org.lsposed.lspd.util.Utils",
        "org.lsposed.lspatch.LSPatch",
        "io.github.libxposed.api.XposedInterface"
    };
    /**
     * Searched as substrings of each lowercased maps line, and only when none of LSP_CLASS_NAMES
     * could be loaded.
     */
    public static final String[] LSP_MAP_MARKERS = new String[]{"lsposed", "lspatch", "lspd", "liblsp"};
    /**
     * hasSuspiciousMaps flags any maps line that contains one of these; since "rwx" is a
     * substring, every line with rwxp permissions matches.
     */
    public static final String[] HOOK_MARKERS = new String[]{"rwxp", "zygisk", "riru", "xposed", "frida", "rw_x", "rw_xp", "rwx", "uprobes"};
    /**
     * isEmulatorBuild matches these against the joined Build fields case-sensitively, so short
     * hints such as "sdk" or "generic" also match inside longer values.
     */
    public static final String[] EMULATOR_HINTS = new String[]{
        "goldfish",
        "ranchu",
        "vbox",
        "generic",
        "sdk",
        "emulator",
        "sdk_phone",
        "unknown",
        "vmware",
        "genymotion",
        "nox",
        "ttvm",
        "ldplayer",
        "droid4x",
        "andy",
        "memu",
        "bluestacks",
        "qemu",
        "vexpress",
        "vbox86",
        "android sdk"
    };
    /**
     * buildReport counts the paths that exist and sets emulator_files only when at least three of
     * them are present.
     */
    public static final String[] EMULATOR_FILE_PATHS = new String[]{
        "/dev/qemu_pipe",
        "/dev/goldfish_pipe",
        "/dev/socket/qemud",
        "/sys/qemu_trace",
        "/system/lib/libc_malloc_debug_qemu.so",
        "/sys/kernel/debug/tracing/trace_pipe",
        "/dev/socket/genyd",
        "/dev/socket/baseband_genyd"
    };
    /**
     * Read by buildReport into periodic_suspicious and the periodic map; when true it also adds
     * the periodic_debug_suspicious risk code.
     */
    public volatile boolean suspicious;
    /**
     * Only read here, and reported under periodic.lastRunAtMs in the result of buildReport.
     */
    public volatile long lastRunAtMs;
    /**
     * Stays null until startPeriodicChecks creates it under lock, and a non-null value stops that
     * method from creating a second executor.
     */
    public ScheduledExecutorService scheduler;
    /**
     * Supplies the package name, application info and package manager for the identity and signer
     * checks.
     */
    public final MainActivity activity;
    /**
     * Declared as Object, but buildReport casts it to Iterable when it joins the periodic reasons,
     * so whatever is stored here must be iterable.
     */
    public volatile Object reasons;
    /**
     * Monitor used only by startPeriodicChecks, so that concurrent calls cannot each create a
     * scheduler.
     */
    public final Object lock;

    /**
     * The periodic result fields start from emptyList(). lock guards creation of the scheduler.
     */
    public IntegrityChecker(MainActivity activity) {
        this.activity = activity;
        // An empty list keeps the Iterable cast in buildReport valid before any periodic result is
        // stored.
        this.reasons = CollectionsKt.emptyList();
        this.lock = new Object();
    }

    /**
     * Treats codes as an ordered set and details as a log. Calling it twice with "rooted" leaves
     * codes as [rooted] but adds two "rooted:..." entries to details. Scoring relies on this
     * de-duplication.
     */
    public static void addReason(ArrayList codes, ArrayList details, String code, String detail) {
        if (!codes.contains(code)) {
            codes.add(code);
        }
        // Each detail is prefixed with its code and a colon, so a detail can be traced back to its
        // code after the list is joined.
        details.add(code + ':' + detail);
    }

    /**
     * A listed variable counts only when it is set and its value is not blank.
     */
    public static boolean hasDebugEnv() {
        try {
            // If getenv throws, for example with a SecurityException, the outer catch returns
            // false even when some names were never checked.
            Map<String, String> env = System.getenv();
            for (String name : DEBUG_ENV_VARS) {
                String value = env.get(name);
                if (value != null && !StringsKt.isBlank(value)) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    // A port counts as in use when binding to it on loopback fails with BindException.
    public static boolean hasDebugPortOpen() {
        // Each port gets a fresh, unbound socket, and a successful bind proves the port was free.
        for (int port : DEBUG_PORTS) {
            ServerSocket socket = null;
            boolean inUse;
            try {
                socket = new ServerSocket();
                // Address reuse is set before bind, so a port left in a lingering closed state can
                // still be bound and is not reported as busy.
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
                inUse = false;
            } catch (BindException e) {
                inUse = true;
            } catch (Throwable e) {
                inUse = false;
            }
            // The socket is closed before any return, so a successful probe never keeps the port
            // bound.
            if (socket != null) {
                try {
                    socket.close();
                } catch (Throwable ignored) {
                }
            }
            if (inUse) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmulatorBuild() {
        try {
            // Joins HARDWARE, PRODUCT, DEVICE, MODEL, FINGERPRINT and BOARD with spaces, passing
            // each one through ArgumentMapper(5); a limit of -1 means the string is never
            // truncated.
            String buildInfo = CollectionsKt.joinToString((Iterable) CollectionsKt.listOf(new String[]{Build.HARDWARE, Build.PRODUCT, Build.DEVICE,
                    Build.MODEL, Build.FINGERPRINT, Build.BOARD}), " ", "", "", -1, "...", (Function1) new ArgumentMapper(5));
            for (String hint : EMULATOR_HINTS) {
                // The ignoreCase argument is false, so a hint matches only when its exact case
                // appears in the joined string.
                if (StringsKt.contains(buildInfo, hint, false)) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean hasSuspiciousMaps() {
        // Above SDK level 35 the scan is skipped and the method reports false without opening the
        // maps file.
        if (Build.VERSION.SDK_INT > 35) {
            return false;
        }
        try {
            File mapsFile = new File("/proc/self/maps");
            if (mapsFile.exists()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mapsFile), Charsets.UTF_8), 8192);
                boolean found = false;
                try {
                    // Lines are read lazily, so the scan stops reading at the first line that
                    // holds a marker and does not load the whole file.
                    Iterator iterator = ((Sequence) TextStreamsKt.lineSequence(reader)).iterator();
                    outer:
                    while (iterator.hasNext()) {
                        // Lowercasing with Locale.US keeps the marker match independent of the
                        // device locale.
                        String line = ((String) iterator.next()).toLowerCase(Locale.US);
                        for (String marker : HOOK_MARKERS) {
                            if (StringsKt.contains(line, marker, false)) {
                                found = true;
                                break outer;
                            }
                        }
                    }
                } catch (Throwable e) {
                    // closeFinally closes the reader and attaches any close failure to e, and the
                    // rethrow then reaches the outer catch, which returns false.
                    CloseableKt.closeFinally(reader, e);
                    throw e;
                }
                // On the normal path the reader is closed here, after the loop has stopped either
                // at the end or at the first hit.
                reader.close();
                return found;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Appends "key=value" only when the trimmed, lowercased value is in bad. For example, "
     * Orange" for ro.boot.verifiedbootstate becomes "ro.boot.verifiedbootstate=orange", while an
     * empty value is never added.
     */
    public static final void addBootProperty(LinkedHashSet values, String key, Set bad) {
        String value;
        try {
            // getSystemProperty already returns an empty string on failure; this catch also covers
            // the trim and lowercase steps.
            value = StringsKt.trim((CharSequence) getSystemProperty(key)).toString().toLowerCase(Locale.US);
        } catch (Throwable throwable) {
            value = "";
        }
        if (value.length() > 0 && bad.contains(value)) {
            values.add(key + "=" + value);
        }
    }

    /**
     * Runs six groups in a fixed order (process maps artifacts, the bridge class, framework
     * classes or maps, root, the second root-kit indicators, boot state). Each group writes a
     * boolean, and in some cases a count, into checks, and adds at most one code through
     * addReason. buildReport passes its risk lists, so every code here is a soft signal.
     */
    public static void checkRootAndHooks(LinkedHashMap checks, ArrayList codes, ArrayList details) {
        boolean hasFrida;
        try {
            boolean matched = false;
            File mapsFile = new File("/proc/self/maps");
            if (mapsFile.exists()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mapsFile), Charsets.UTF_8), 8192);
                try {
                    Iterator iterator = ((Sequence) TextStreamsKt.lineSequence(reader)).iterator();
                    while (iterator.hasNext()) {
                        // This is the first of several separate reads of the maps file in this
                        // class; each one opens its own reader.
                        String lower = ((String) iterator.next()).toLowerCase(Locale.US);
                        // Anonymous executable mappings outside of known kernel/runtime regions.
                        boolean anonymousExec = (StringsKt.contains(lower, "r-xp", false) || StringsKt.contains(lower, "rwxp", false))
                                && !StringsKt.contains(lower, "[vdso]", false)
                                && !StringsKt.contains(lower, "[vectors]", false)
                                && !StringsKt.contains(lower, "[anon:dalvik-", false)
                                && !StringsKt.contains(lower, "[anon:", false)
                                && !StringsKt.contains(lower, "/", false)
                                && StringsKt.contains(lower, "r-xp", false)
                                && !StringsKt.contains(lower, "[", false);
                        // Taken together, the anonymousExec conditions need r-xp and neither a '/'
                        // nor a '[' on the line, so only an unnamed, pathless executable mapping
                        // qualifies; the first qualifying line ends the scan.
                        if (StringsKt.contains(lower, "frida", false) || StringsKt.contains(lower, "gadget", false)
                                || StringsKt.contains(lower, "linjector", false) || anonymousExec) {
                            matched = true;
                            break;
                        }
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(reader, e);
                    throw e;
                }
                reader.close();
            }
            // The fixed tmp file is checked only when the maps read did not throw. Any exception
            // in this block sets the whole check to false.
            hasFrida = matched || new File("/data/local/tmp/frida-server").exists();
        } catch (Throwable th) {
            hasFrida = false;
        }
        // The boolean is recorded under "frida" whether or not it is true, so the key is always
        // present in checks.
        checks.put("frida", hasFrida);
        if (hasFrida) {
            addReason(codes, details, "frida_detected", "frida artifact or process map detected");
        }

        boolean hasXposed = false;
        try {
            // Any Throwable from loading the class, such as ClassNotFoundException or a linkage
            // error, leaves hasXposed false.
            Class.forName("de.robv.android.xposed.XposedBridge");
            hasXposed = true;
        } catch (Throwable ignored) {
        }
        checks.put("xposed", hasXposed);
        if (hasXposed) {
            addReason(codes, details, "xposed_detected", "xposed bridge class detected");
        }

        boolean lspDetected = false;
        for (String className : LSP_CLASS_NAMES) {
            try {
                Class.forName(className);
                lspDetected = true;
                break;
            } catch (Throwable ignored) {
            }
        }
        // The maps scan runs only as a fallback, which saves a file read when a class probe has
        // already succeeded.
        if (!lspDetected) {
            try {
                File mapsFile = new File("/proc/self/maps");
                if (mapsFile.exists()) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mapsFile), Charsets.UTF_8), 8192);
                    try {
                        Iterator iterator = ((Sequence) TextStreamsKt.lineSequence(reader)).iterator();
                        outer:
                        while (iterator.hasNext()) {
                            String lower = ((String) iterator.next()).toLowerCase(Locale.US);
                            for (String marker : LSP_MAP_MARKERS) {
                                if (StringsKt.contains(lower, marker, false)) {
                                    lspDetected = true;
                                    break outer;
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    reader.close();
                }
            } catch (Throwable th) {
                // A read failure clears the result, even if a partial scan had been running.
                lspDetected = false;
            }
        }
        checks.put("lsp_framework", lspDetected);
        if (lspDetected) {
            addReason(codes, details, "lsp_framework_detected", "lsposed/lspatch artifact detected");
        }

        LinkedHashSet rootSignals = new LinkedHashSet<>();
        // The test-keys tag counts as a root signal only when isEmulatorBuild is false, so
        // emulator images with test-keys builds are not reported as rooted because of it.
        if (!isEmulatorBuild()) {
            try {
                String tags = Build.TAGS;
                String lowerTags = (tags == null ? "" : tags).toLowerCase(Locale.US);
                if (StringsKt.contains(lowerTags, "test-keys", false)) {
                    rootSignals.add("build_tags_test_keys");
                }
            } catch (Throwable ignored) {
            }
        }
        // File.exists is wrapped per path, so a failing path is skipped and does not stop the
        // loop.
        for (String path : SU_PATHS) {
            try {
                if (new File(path).exists()) {
                    rootSignals.add(path);
                }
            } catch (Throwable ignored) {
            }
        }
        String magiskVersion = "";
        try {
            // The signal is the property name and not its value; any non-blank version adds
            // "ro.magisk.version" once.
            magiskVersion = StringsKt.trim((CharSequence) getSystemProperty("ro.magisk.version")).toString();
        } catch (Throwable ignored) {
        }
        if (magiskVersion.length() > 0) {
            rootSignals.add("ro.magisk.version");
        }
        // For example, test-keys plus two existing paths give rooted=true and
        // root_indicator_count=3, yet the single "rooted" code means the score adds 20 only once.
        List rootList = CollectionsKt.toList(rootSignals);
        boolean rootEmpty = rootList.isEmpty();
        checks.put("rooted", !rootEmpty);
        checks.put("root_indicator_count", rootList.size());
        if (!rootEmpty) {
            addReason(codes, details, "rooted", "root indicator detected");
        }

        // Mirrors the root group with its own set, so paths and property names here are counted
        // apart from rootSignals.
        LinkedHashSet kernelSuSignals = new LinkedHashSet<>();
        for (String path : KSU_PATHS) {
            try {
                if (new File(path).exists()) {
                    kernelSuSignals.add(path);
                }
            } catch (Throwable ignored) {
            }
        }
        for (String key : KERNELSU_PROPS) {
            String value = "";
            try {
                value = StringsKt.trim((CharSequence) getSystemProperty(key)).toString();
            } catch (Throwable ignored) {
            }
            // For example, "1" or "v1.0" counts, while "0", "FALSE" and "" do not.
            if (value.length() > 0 && !value.equals("0") && !value.equalsIgnoreCase("false")) {
                kernelSuSignals.add(key);
            }
        }
        List kernelSuList = CollectionsKt.toList(kernelSuSignals);
        boolean kernelSuEmpty = kernelSuList.isEmpty();
        checks.put("kernelsu", !kernelSuEmpty);
        checks.put("kernelsu_indicator_count", kernelSuList.size());
        if (!kernelSuEmpty) {
            addReason(codes, details, "kernelsu_detected", "kernelsu indicator detected");
        }

        // Each property is compared against its own set of bad values; any hit adds one
        // "key=value" entry, and the whole group yields at most one code.
        LinkedHashSet bootSignals = new LinkedHashSet<>();
        addBootProperty(bootSignals, "ro.boot.flash.locked", SetsKt.setOf("0"));
        addBootProperty(bootSignals, "vendor.boot.flash.locked", SetsKt.setOf("0"));
        addBootProperty(bootSignals, "ro.boot.vbmeta.device_state", SetsKt.setOf("unlocked"));
        addBootProperty(bootSignals, "vendor.boot.vbmeta.device_state", SetsKt.setOf("unlocked"));
        // For verified boot state, "orange", "yellow" or "red" count, while values outside this
        // set, such as "green", do not.
        addBootProperty(bootSignals, "ro.boot.verifiedbootstate", ArraysKt.toSet(new String[]{"orange", "yellow", "red"}));
        addBootProperty(bootSignals, "vendor.boot.verifiedbootstate", ArraysKt.toSet(new String[]{"orange", "yellow", "red"}));
        List bootList = CollectionsKt.toList(bootSignals);
        boolean bootEmpty = bootList.isEmpty();
        checks.put("bootloader_unlocked", !bootEmpty);
        checks.put("bootloader_indicator_count", bootList.size());
        if (!bootEmpty) {
            addReason(codes, details, "bootloader_unlocked", "bootloader unlocked property detected");
        }
    }

    /**
     * The whole process status is checked first, then each numeric thread directory under
     * /proc/self/task. The first status with a positive TracerPid returns true, and a null
     * directory listing returns false.
     */
    public static boolean isAnyTaskTraced() {
        boolean traced = hasTracerPid("/proc/self/status");
        try {
            if (!traced) {
                File[] tasks = new File("/proc/self/task").listFiles();
                if (tasks == null) {
                    return false;
                }
                for (File task : tasks) {
                    String name = task.getName();
                    // Entries that are empty or do not start with a digit are skipped, so only
                    // thread id directories are read.
                    if (name.length() > 0 && Character.isDigit(name.charAt(0))
                            && hasTracerPid(task.getAbsolutePath() + "/status")) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Returns true at the first line starting with "TracerPid:" (case-sensitive) whose value is
     * positive. An unreadable file returns false.
     */
    public static final boolean hasTracerPid(String path) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), Charsets.UTF_8), 8192);
            boolean detected = false;
            try {
                Iterator iterator = ((Sequence) TextStreamsKt.lineSequence(reader)).iterator();
                while (iterator.hasNext()) {
                    String line = (String) iterator.next();
                    if (StringsKt.startsWith(line, "TracerPid:", false)) {
                        // Takes the text after the first colon and trims it. "TracerPid:\t1234"
                        // gives 1234, while a value that does not parse gives null.
                        Integer tracerPid = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) StringsKt.substringAfter(line, ':', line)).toString());
                        // A null parse result is treated as 0, so a malformed line never counts as
                        // traced.
                        if ((tracerPid != null ? tracerPid.intValue() : 0) > 0) {
                            detected = true;
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(reader, e);
                throw e;
            }
            reader.close();
            return detected;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * Calls the hidden SystemProperties.get(key, "") through reflection. A missing class, a
     * missing method, a failed call or a non-String result all return "", so callers never receive
     * null.
     */
    public static String getSystemProperty(String key) {
        try {
            Method method = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            Object value = method.invoke(null, key, "");
            // Only a String result is passed through; any other type falls through to the empty
            // string.
            String string = value instanceof String ? (String) value : null;
            if (string != null) {
                return string;
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * Opens the archive and tests every entry name against dexPattern. An archive that cannot be
     * opened or read returns false.
     */
    public static boolean hasAnyDexEntry(File apk) {
        try {
            ZipFile zipFile = new ZipFile(apk);
            boolean found = false;
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // toPattern() is called again for each entry, and matches() requires the whole
                    // name to fit the pattern.
                    if (dexPattern.toPattern().matcher(name).matches()) {
                        found = true;
                        break;
                    }
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(zipFile, e);
                throw e;
            }
            zipFile.close();
            return found;
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Looks only for the exact root entry "classes.dex". An archive that cannot be opened returns
     * false, which buildReport treats as a missing dex.
     */
    public static boolean hasClassesDex(File apk) {
        try {
            ZipFile zipFile = new ZipFile(apk);
            boolean found;
            try {
                // getEntry does an exact name lookup, so a file that only has classes2.dex yields
                // false here, and buildReport then records the result of hasAnyDexEntry.
                found = zipFile.getEntry("classes.dex") != null;
            } catch (Throwable e) {
                CloseableKt.closeFinally(zipFile, e);
                throw e;
            }
            zipFile.close();
            return found;
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean hasPackerLibs(File apk) {
        // A missing or empty file returns false without trying to open the archive.
        if (apk.exists() && apk.length() > 0L) {
            try {
                ZipFile zipFile = new ZipFile(apk);
                boolean found = false;
                try {
                    Enumeration<? extends ZipEntry> entries = zipFile.entries();
                    boolean hasNpProtect = false;
                    boolean hasLongze = false;
                    while (entries.hasMoreElements()) {
                        // Names are lowercased, so the lib/ prefix and library suffix checks
                        // ignore case.
                        String name = entries.nextElement().getName().toLowerCase(Locale.US);
                        if (StringsKt.startsWith(name, "lib/", false)) {
                            // Because of the else-if, one entry can set at most one of the two
                            // flags.
                            if (StringsKt.endsWith(name, "/libnp_protect_res.so", false)) {
                                hasNpProtect = true;
                            } else if (StringsKt.endsWith(name, ".so", false) && StringsKt.contains(name, "/liblongze", false)) {
                                hasLongze = true;
                            }
                            // Both markers are needed, even in different ABI folders. One of them
                            // alone leaves found false.
                            if (hasNpProtect && hasLongze) {
                                found = true;
                                break;
                            }
                        }
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(zipFile, e);
                    throw e;
                }
                zipFile.close();
                return found;
            } catch (Throwable throwable) {
                return false;
            }
        }
        return false;
    }

    /**
     * Uses the same two-marker rule as hasPackerLibs, but checks the mapped file paths of the
     * running process.
     */
    public static boolean hasPackerMappings() {
        try {
            File mapsFile = new File("/proc/self/maps");
            if (!mapsFile.exists()) {
                return false;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mapsFile), Charsets.UTF_8), 8192);
            boolean found = false;
            try {
                Iterator iterator = ((Sequence) TextStreamsKt.lineSequence(reader)).iterator();
                boolean hasNpProtect = false;
                boolean hasLongze = false;
                while (iterator.hasNext()) {
                    String line = ((String) iterator.next()).toLowerCase(Locale.US);
                    // The two substrings can appear on different lines, and each flag is tested
                    // only until it is set.
                    if (!hasNpProtect && StringsKt.contains(line, "libnp_protect_res.so", false)) {
                        hasNpProtect = true;
                    }
                    if (!hasLongze && StringsKt.contains(line, "liblongze", false)) {
                        hasLongze = true;
                    }
                    // The scan stops as soon as both have been seen; reaching the end with only
                    // one leaves found false.
                    if (hasNpProtect && hasLongze) {
                        found = true;
                        break;
                    }
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(reader, e);
                throw e;
            }
            reader.close();
            return found;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * Uses three checks in turn: any task with a positive TracerPid, a stopped or traced state
     * letter in /proc/self/stat, and "ptrace" in /proc/self/wchan. A failure in the stat step
     * falls through to wchan.
     */
    public static boolean isBeingTraced() {
        if (isAnyTaskTraced()) {
            return true;
        }
        try {
            File statFile = new File("/proc/self/stat");
            if (statFile.exists()) {
                String stat = FilesKt.readText(statFile, Charsets.UTF_8);
                // The process state follows the ") " after the command name.
                int index = StringsKt.lastIndexOf((CharSequence) stat, ')', StringsKt.getLastIndex(stat), false);
                // The last ')' is used because the command name can itself contain ')' or spaces.
                // In "1234 (my app) t 1", the last ')' is at index 12, so the state is read at
                // index 14, which is 't'.
                if (index >= 0) {
                    index += 2;
                    if (index < stat.length()) {
                        char state = stat.charAt(index);
                        // Both 'T' and 't' count, and any other state letter moves on to the wchan
                        // check.
                        if (state == 'T' || state == 't') {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        boolean waitingInPtrace = false;
        try {
            // When wchan is absent the method returns false right away; it does not just skip the
            // step.
            File wchanFile = new File("/proc/self/wchan");
            if (!wchanFile.exists()) {
                return false;
            }
            // The whole file is read and lowercased, so "ptrace" anywhere in the wait channel name
            // matches.
            String wchan = FilesKt.readText(wchanFile, Charsets.UTF_8).toLowerCase(Locale.US);
            waitingInPtrace = StringsKt.contains(wchan, "ptrace", false);
        } catch (Throwable ignored) {
        }
        return waitingInPtrace;
    }

    /**
     * Trims, removes every colon and uppercases with Locale.US, so " ab:0f" and "AB0F" become the
     * same string. Both expected and actual digests go through this before comparison.
     */
    public static String normalizeHex(String value) {
        String stripped = StringsKt.replace(StringsKt.trim((CharSequence) value).toString(), ":", "", false);
        return stripped.toUpperCase(Locale.US);
    }

    /**
     * Hashes the file in 8192-byte chunks and joins the digest bytes with ':' through
     * ArgumentMapper(4). Any failure returns "", which buildReport reports as
     * apk_hash_unavailable.
     */
    public static String sha256Of(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                while (true) {
                    int read = in.read(buf);
                    // The loop ends on -1 at end of stream and also on a read of 0.
                    if (read <= 0) {
                        break;
                    }
                    digest.update(buf, 0, read);
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(in, e);
                throw e;
            }
            in.close();
            // The colons added here are removed again by normalizeHex in buildReport.
            return ArraysKt.joinToString(digest.digest(), ":", "", "", -1, "...", (Function1) new ArgumentMapper(4));
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * Static and idempotent: the first call creates the executor and schedules the task, and later
     * calls do nothing while scheduler is non-null.
     */
    public static void startPeriodicChecks(IntegrityChecker checker) {
        // Holding lock makes the null check and the assignment one step, so two concurrent callers
        // cannot both create an executor.
        synchronized (checker.lock) {
            if (checker.scheduler == null) {
                checker.scheduler = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(1));
                // With fixed-rate scheduling, a run that throws cancels all later runs, and runs
                // that take too long start late rather than overlapping.
                checker.scheduler.scheduleAtFixedRate(new TaskRunner(checker, 0), 0L, DEFAULT_P_INTERVAL_MS, TimeUnit.MILLISECONDS);
                // The logged interval is the literal 30000, which equals DEFAULT_P_INTERVAL_MS.
                Log.i("AppIntegrityChecker", "periodic integrity checks started intervalMs=" + 30000L);
            }
        }
    }

    /**
     * Builds the full report in a fixed order: device info, package name, signer, packer markers,
     * native guard, archive hash and dex, root and hook probes, tracing, SELinux, emulator
     * signals, maps, environment, ports, the marker file and the periodic state. Then it scores
     * the risk codes, logs the result and returns an immutable map.
     */
    public final Map buildReport() {
        ArrayList hardReasons = new ArrayList<>();
        ArrayList hardDetails = new ArrayList<>();
        ArrayList riskReasons = new ArrayList<>();
        ArrayList riskDetails = new ArrayList<>();
        LinkedHashMap checks = new LinkedHashMap<>();
        String detail = "";
        String supportedAbis;
        // ABIs are joined with ","; a null array or any failure gives "".
        try {
            String[] abis = Build.SUPPORTED_ABIS;
            supportedAbis = null;
            if (abis != null) {
                supportedAbis = ArraysKt.joinToString(abis, ",", "", "", -1, "...", null);
            }
            if (supportedAbis == null) {
                supportedAbis = "";
            }
        } catch (Throwable abisStr) {
            supportedAbis = "";
        }
        // Build fields that are null are replaced with "", so every string value in the device map
        // is non-null.
        Map device = MapsKt.mapOf(new Pair[]{
            new Pair("brand", Build.BRAND == null ? "" : Build.BRAND),
            new Pair("manufacturer", Build.MANUFACTURER == null ? "" : Build.MANUFACTURER),
            new Pair("model", Build.MODEL == null ? "" : Build.MODEL),
            new Pair("device", Build.DEVICE == null ? "" : Build.DEVICE),
            new Pair("product", Build.PRODUCT == null ? "" : Build.PRODUCT),
            new Pair("hardware", Build.HARDWARE == null ? "" : Build.HARDWARE),
            new Pair("board", Build.BOARD == null ? "" : Build.BOARD),
            new Pair("fingerprint", Build.FINGERPRINT == null ? "" : Build.FINGERPRINT),
            new Pair("sdkInt", Build.VERSION.SDK_INT),
            new Pair("release", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE),
            new Pair("supportedAbis", supportedAbis)
        });
        // normalizeHex puts the configured digest in the same colon-free uppercase form as
        // readSignerSha256 output after its own normalization.
        String expectedSigner = normalizeHex("E53B02C29AB2E6463D2072A472EA41C34B150A69ACC8147474615E2739455528");
        // The archive hash comparison further down runs only when this normalized value is
        // non-empty.
        String expectedApkHash = normalizeHex("");
        // sourceDir points to the installed base archive, which the packer, dex and existence
        // checks below all use.
        File apk = new File(this.activity.getApplicationInfo().sourceDir);
        // A package name that differs from the fixed expected name is a hard reason, so ok becomes
        // false.
        if (!"com.evsarix.fursuittv".equals(this.activity.getPackageName())) {
            hardReasons.add("package_name_mismatch");
            hardDetails.add("expected=com.evsarix.fursuittv actual=" + this.activity.getPackageName());
        }
        String actualSigner;
        boolean signatureMismatch;
        // Without an expected signer, actualSigner stays "" and there is no mismatch; that empty
        // value also makes isTrustedPackedShell return false.
        if (expectedSigner.length() == 0) {
            hardReasons.add("integrity_signature_not_configured");
            hardDetails.add("BuildConfig.INTEGRITY_EXPECTED_SIGN_SHA256 is empty");
            actualSigner = "";
            signatureMismatch = false;
        } else {
            actualSigner = normalizeHex(readSignerSha256());
            // An unreadable signer is a hard reason of its own and is kept apart from
            // signature_mismatch.
            if (actualSigner.length() == 0) {
                hardReasons.add("signature_unavailable");
                hardDetails.add("unable to read installed signer cert");
                signatureMismatch = false;
            } else {
                // Plain string equality after both sides are normalized, so the colons and letter
                // case from the digest join do not matter.
                signatureMismatch = !actualSigner.equals(expectedSigner);
            }
        }
        checks.put("expected_signer_sha256", expectedSigner);
        checks.put("actual_signer_sha256", actualSigner);
        // Both marker checks are only recorded, and longze_shell_marker_enforced is always false
        // here.
        boolean longzeMarkers = hasPackerLibs(apk);
        boolean runtimeMarkers = hasPackerMappings();
        checks.put("longze_shell_markers", longzeMarkers);
        checks.put("longze_shell_runtime_markers", runtimeMarkers);
        checks.put("longze_shell_marker_enforced", Boolean.FALSE);
        // trustedShell depends on the package name, on at least one marker set and on matching
        // non-empty signers. It relaxes the native maps and classes.dex checks below.
        boolean trustedShell = isTrustedPackedShell(expectedSigner, actualSigner, longzeMarkers, runtimeMarkers);
        checks.put("trusted_longze_shell_compat", trustedShell);
        checks.put("signature_mismatch_raw", signatureMismatch);
        // The same trustedShell value is stored under two keys.
        checks.put("release_packed_shell_compat", trustedShell);
        if (signatureMismatch) {
            hardReasons.add("signature_mismatch");
            hardDetails.add("expected=" + expectedSigner + " actual=" + actualSigner);
        }

        // NativeGuard is used as a singleton. Only isAvailable, loadError and checkFlags are
        // called on it.
        NativeGuard guard = NativeGuard.INSTANCE;
        boolean guardLoaded = guard.isAvailable();
        checks.put("native_guard_loaded", guardLoaded);
        // When the guard is unavailable its load error becomes a hard reason, and no flag-based
        // check runs.
        if (!guardLoaded) {
            hardReasons.add("native_guard_unavailable");
            hardDetails.add("nativeLoadError=" + guard.loadError());
        } else {
            String packageName = this.activity.getPackageName();
            // Bit flags reported by the native guard.
            int flags = guard.checkFlags(packageName, "com.evsarix.fursuittv", actualSigner, expectedSigner);
            // Bit 1 is a package mismatch, 2 a signer mismatch, 4 a tracer and 8 suspicious maps,
            // and 0x40000000 marks a guard error. For example, flags 10 (0b1010) set the signer
            // and maps bits and leave the others false.
            boolean pkgMismatch = (flags & 1) != 0;
            boolean signerMismatch = (flags & 2) != 0;
            boolean tracerPid = (flags & 4) != 0;
            boolean suspiciousMapsRaw = (flags & 8) != 0;
            // The maps bit is dropped for a trusted packed shell. The raw value is still recorded
            // under its own key.
            boolean suspiciousMaps = suspiciousMapsRaw && !trustedShell;
            boolean guardError = (flags & 0x40000000) != 0;
            checks.put("native_guard_pkg_mismatch", pkgMismatch);
            checks.put("native_guard_signer_mismatch_raw", signerMismatch);
            checks.put("native_guard_signer_mismatch", signerMismatch);
            checks.put("native_guard_tracer_pid", tracerPid);
            checks.put("native_guard_suspicious_maps_raw", suspiciousMapsRaw);
            checks.put("native_guard_suspicious_maps", suspiciousMaps);
            checks.put("native_guard_error", guardError);
            if (pkgMismatch) {
                hardReasons.add("native_package_name_mismatch");
                hardDetails.add("native package mismatch");
            }
            if (signerMismatch) {
                hardReasons.add("native_signature_mismatch");
                hardDetails.add("native signer mismatch");
            }
            if (tracerPid) {
                addReason(riskReasons, riskDetails, "native_tracer_pid_detected", "native tracer pid > 0");
            }
            // This only adds a hard detail, not a hard reason, so ok stays true while the detail
            // text still reports the bypass.
            if (suspiciousMapsRaw && trustedShell) {
                hardDetails.add("native suspicious maps ignored for trusted longze shell");
            }
            // Maps and tracer bits are soft signals weighted into the score, while the package,
            // signer and error bits are hard reasons.
            if (suspiciousMaps) {
                addReason(riskReasons, riskDetails, "native_suspicious_maps_detected", "native maps contains suspicious keyword");
            }
            if (guardError) {
                hardReasons.add("native_guard_error");
                hardDetails.add("native guard runtime error");
            }
        }

        // When the expected hash is set, a failure to hash the archive and a differing hash are
        // different hard reasons.
        if (expectedApkHash.length() > 0) {
            // Hashes the archive at sourceDir again and normalizes it the same way as the expected
            // value.
            String actualApkHash = normalizeHex(sha256Of(new File(this.activity.getApplicationInfo().sourceDir)));
            if (actualApkHash.length() == 0) {
                hardReasons.add("apk_hash_unavailable");
                hardDetails.add("unable to read base apk hash");
            } else if (!actualApkHash.equals(expectedApkHash)) {
                hardReasons.add("apk_hash_mismatch");
                hardDetails.add("expected=" + expectedApkHash + " actual=" + actualApkHash);
            }
        }
        // A missing or empty base archive is a hard reason, and then the dex checks are skipped.
        if (apk.exists() && apk.length() > 0L) {
            boolean hasDex = hasClassesDex(apk);
            checks.put("apk_has_classes_dex", hasDex);
            if (!hasDex) {
                // This key is written only when classes.dex is absent, recording whether any other
                // dex entry exists.
                checks.put("apk_has_any_classes_dex", hasAnyDexEntry(apk));
                checks.put("classes_dex_compat_bypass", trustedShell);
                // A trusted packed shell turns a missing classes.dex into a note in the details,
                // while any other case is a hard reason.
                if (trustedShell) {
                    hardDetails.add("classes.dex check bypassed for trusted longze shell");
                } else {
                    hardReasons.add("classes_dex_missing");
                    hardDetails.add("classes.dex not found in base apk");
                }
            }
        } else {
            hardReasons.add("apk_file_missing");
            hardDetails.add("sourceDir=" + apk.getAbsolutePath());
        }

        // Root, hook and boot state findings are added to the risk lists, never to hardReasons.
        checkRootAndHooks(checks, riskReasons, riskDetails);
        // isBeingTraced below repeats this check, so a traced process gets both
        // tracer_pid_detected and being_traced_detected, which adds 15 + 15 to the score.
        boolean tracerPidDetected = isAnyTaskTraced();
        checks.put("tracer_pid", tracerPidDetected);
        if (tracerPidDetected) {
            addReason(riskReasons, riskDetails, "tracer_pid_detected", "tracer pid > 0 detected in process/thread status");
        }

        // Only the first line of the current SELinux context file is read; a missing file, an
        // empty line or any error means no anomaly.
        boolean selinuxAnomaly;
        try {
            File contextFile = new File("/proc/self/attr/current");
            if (!contextFile.exists()) {
                selinuxAnomaly = false;
            } else {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(contextFile), Charsets.UTF_8), 8192);
                String rawContext;
                try {
                    String line = reader.readLine();
                    rawContext = line == null ? "" : line;
                } catch (Throwable e) {
                    CloseableKt.closeFinally(reader, e);
                    throw e;
                }
                reader.close();
                String ctx = StringsKt.trim((CharSequence) rawContext).toString().toLowerCase(Locale.US);
                // For example, a context such as "u:r:untrusted_app:s0" passes, while any
                // non-empty context without "untrusted_app" is flagged.
                selinuxAnomaly = ctx.length() > 0 && !StringsKt.contains(ctx, "untrusted_app", false);
            }
        } catch (Throwable e) {
            selinuxAnomaly = false;
        }
        checks.put("selinux_anomaly", selinuxAnomaly);
        if (selinuxAnomaly) {
            addReason(riskReasons, riskDetails, "selinux_context_anomaly", "selinux context does not contain untrusted_app");
        }

        // Only recorded here. It feeds the emulator signal set below and never adds a code by
        // itself.
        boolean emulatorBuild = isEmulatorBuild();
        checks.put("emulator_build_props", emulatorBuild);

        List emulatorFileHits;
        try {
            ArrayList hits = new ArrayList<>();
            for (String path : EMULATOR_FILE_PATHS) {
                boolean exists;
                try {
                    exists = new File(path).exists();
                } catch (Throwable e) {
                    exists = false;
                }
                if (exists) {
                    hits.add(path);
                }
            }
            emulatorFileHits = hits;
        } catch (Throwable e) {
            emulatorFileHits = CollectionsKt.emptyList();
        }
        // Fewer than three existing paths do not count, so two hits leave emulator_files false,
        // although the hit list is still shown in the details.
        boolean emulatorFiles = emulatorFileHits.size() >= 3;
        checks.put("emulator_files", emulatorFiles);
        checks.put("emulator_file_hit_count", emulatorFileHits.size());
        checks.put("emulator_file_hit_threshold", 3);

        // Flags the process when its cgroup text contains any of the three substrings; an
        // unreadable file gives false.
        boolean containerCgroup;
        try {
            String cgroup = FilesKt.readText(new File("/proc/self/cgroup"), Charsets.UTF_8).toLowerCase(Locale.US);
            containerCgroup = StringsKt.contains(cgroup, "docker", false) || StringsKt.contains(cgroup, "lxc", false)
                    || StringsKt.contains(cgroup, "kubepods", false);
        } catch (Throwable e) {
            containerCgroup = false;
        }
        checks.put("container_cgroup", containerCgroup);

        boolean nativeBridge;
        try {
            String bridgeProp = StringsKt.trim((CharSequence) getSystemProperty("ro.dalvik.vm.native.bridge")).toString().toLowerCase(Locale.US);
            // A set property counts at once unless it is empty, "0", "false" or "none". For
            // example, "libfoo.so" returns true without reading maps.
            if (bridgeProp.length() <= 0 || bridgeProp.equals("0") || bridgeProp.equals("false") || bridgeProp.equals("none")) {
                File mapsFile = new File("/proc/self/maps");
                if (!mapsFile.exists()) {
                    nativeBridge = false;
                } else {
                    // Otherwise the whole maps file is read as one string and searched for either
                    // of the two translation library names.
                    String maps = FilesKt.readText(mapsFile, Charsets.UTF_8).toLowerCase(Locale.US);
                    nativeBridge = StringsKt.contains(maps, "libhoudini", false) || StringsKt.contains(maps, "libndk_translation", false);
                }
            } else {
                nativeBridge = true;
            }
        } catch (Throwable e) {
            nativeBridge = false;
        }
        checks.put("native_bridge", nativeBridge);

        // Lines without both ".so" and "/" are skipped, so only file-backed libraries are
        // considered.
        boolean libraryInjection;
        try {
            boolean matched = false;
            File mapsFile = new File("/proc/self/maps");
            if (mapsFile.exists()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mapsFile), Charsets.UTF_8), 8192);
                try {
                    Iterator iterator = ((Sequence) TextStreamsKt.lineSequence(reader)).iterator();
                    while (iterator.hasNext()) {
                        String line = ((String) iterator.next()).toLowerCase(Locale.US);
                        if (!StringsKt.contains(line, ".so", false) || !StringsKt.contains(line, "/", false)) {
                            continue;
                        }
                        // "inject" counts only together with "/adb/" on the same line, while the
                        // other substrings count anywhere in a library path.
                        if (StringsKt.contains(line, "libzygisk", false) || StringsKt.contains(line, "libriru", false)
                                || StringsKt.contains(line, "libxposed", false) || StringsKt.contains(line, "libsubstrate", false)
                                || StringsKt.contains(line, "zygisksu", false) || StringsKt.contains(line, "zn_", false)
                                || (StringsKt.contains(line, "inject", false) && StringsKt.contains(line, "/adb/", false))) {
                            matched = true;
                            break;
                        }
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(reader, e);
                    throw e;
                }
                reader.close();
            }
            libraryInjection = matched;
        } catch (Throwable e) {
            libraryInjection = false;
        }
        checks.put("library_injection", libraryInjection);
        if (libraryInjection) {
            addReason(riskReasons, riskDetails, "library_injection_detected", "suspicious injected library keyword detected");
        }
        // The sensor check is recorded with fixed values and adds no signal.
        checks.put("aosp_sensors", Boolean.FALSE);
        checks.put("aosp_sensor_check_disabled", Boolean.TRUE);

        // Needs one /dev entry starting with "video" and some entry containing "rk" in any case.
        // The two can be different entries, and a null listing gives false.
        boolean devDirectoryPattern;
        try {
            File devDir = new File("/dev");
            if (devDir.exists() && devDir.isDirectory()) {
                String[] names = devDir.list();
                if (names != null) {
                    boolean hasVideo = false;
                    for (String name : names) {
                        if (StringsKt.startsWith(name, "video", false)) {
                            hasVideo = true;
                            break;
                        }
                    }
                    boolean hasRk = false;
                    for (String name : names) {
                        if (StringsKt.contains(name, "rk", true)) {
                            hasRk = true;
                            break;
                        }
                    }
                    // Both conditions must hold; either one alone leaves the pattern false.
                    devDirectoryPattern = hasVideo && hasRk;
                } else {
                    devDirectoryPattern = false;
                }
            } else {
                devDirectoryPattern = false;
            }
        } catch (Throwable e) {
            devDirectoryPattern = false;
        }
        checks.put("dev_directory_pattern", devDirectoryPattern);

        boolean omxRkPattern = false;
        try {
            // The argument 1 is passed unchanged to the MediaCodecList constructor, and any
            // failure leaves the pattern false.
            MediaCodecInfo[] codecInfos = new MediaCodecList(1).getCodecInfos();
            for (MediaCodecInfo codecInfo : codecInfos) {
                String name = codecInfo.getName();
                // The "OMX." prefix is case-sensitive, while "rk" is matched ignoring case.
                if (StringsKt.startsWith(name, "OMX.", false) && StringsKt.contains(name, "rk", true)) {
                    omxRkPattern = true;
                    break;
                }
            }
        } catch (Throwable e) {
            omxRkPattern = false;
        }
        checks.put("omx_rk_pattern", omxRkPattern);

        // A linked map keeps these six signals in insertion order, so signalHits and the detail
        // text always list them in this order.
        LinkedHashMap emulatorSignals = MapsKt.linkedMapOf(new Pair[]{
            new Pair("emulator_build_detected", emulatorBuild),
            new Pair("emulator_file_detected", emulatorFiles),
            new Pair("container_cgroup_detected", containerCgroup),
            new Pair("native_bridge_detected", nativeBridge),
            new Pair("dev_directory_pattern_detected", devDirectoryPattern),
            new Pair("omx_rk_pattern_detected", omxRkPattern)
        });
        LinkedHashMap matchedSignals = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) emulatorSignals.entrySet()) {
            if ((Boolean) entry.getValue()) {
                matchedSignals.put(entry.getKey(), entry.getValue());
            }
        }
        // Lists the keys whose value was true, for example [emulator_build_detected,
        // native_bridge_detected].
        List signalHits = CollectionsKt.toList(matchedSignals.keySet());
        boolean allSignalsMatched = false;
        // A full match needs all six signals true, and an empty map stays false.
        if (!emulatorSignals.isEmpty()) {
            allSignalsMatched = true;
            for (Object value : emulatorSignals.values()) {
                if (!(Boolean) value) {
                    allSignalsMatched = false;
                    break;
                }
            }
        }
        checks.put("emulator_signal_total", emulatorSignals.size());
        checks.put("emulator_signal_hit_count", signalHits.size());
        checks.put("emulator_signal_hits", signalHits);
        checks.put("emulator_all_signals_matched", allSignalsMatched);
        // A full match weighs 20, while one to five hits weigh 8 as a partial match; zero hits add
        // no code.
        if (allSignalsMatched) {
            addReason(riskReasons, riskDetails, "emulator_full_match_detected",
                    "all emulator signals matched ("
                    + CollectionsKt.joinToString(signalHits, ",", "", "", -1, "...", null) + "); fileHits="
                    + CollectionsKt.joinToString(emulatorFileHits, ",", "", "", -1, "...", null));
        } else if (!signalHits.isEmpty()) {
            // Only reached when at least one signal but not all six matched.
            addReason(riskReasons, riskDetails, "emulator_partial_detected",
                    "partial emulator signals matched ("
                    + CollectionsKt.joinToString(signalHits, ",", "", "", -1, "...", null) + "); fileHits="
                    + CollectionsKt.joinToString(emulatorFileHits, ",", "", "", -1, "...", null));
        }

        // Uses HOOK_MARKERS, so a single rwxp mapping is enough to add the 20-point self_hook
        // code.
        boolean selfHook = hasSuspiciousMaps();
        checks.put("self_hook", selfHook);
        if (selfHook) {
            addReason(riskReasons, riskDetails, "self_hook_detected", "maps contains suspicious rwx/hook keyword");
        }
        boolean debugEnv = hasDebugEnv();
        checks.put("debug_env", debugEnv);
        if (debugEnv) {
            addReason(riskReasons, riskDetails, "debug_env_detected", "debug related env variable detected");
        }
        // A port counts only when binding to it on loopback fails with BindException, and each hit
        // adds 10.
        boolean debugPorts = hasDebugPortOpen();
        checks.put("debug_ports", debugPorts);
        if (debugPorts) {
            addReason(riskReasons, riskDetails, "debug_ports_detected", "debug common loopback port already in use");
        }
        // Also calls isAnyTaskTraced and then checks stat and wchan.
        boolean beingTraced = isBeingTraced();
        checks.put("being_traced", beingTraced);
        if (beingTraced) {
            addReason(riskReasons, riskDetails, "being_traced_detected", "ptrace trace signal found in status/stat/wchan");
        }
        boolean anytrace;
        try {
            // A relative path is resolved against the process working directory, and the file must
            // exist and be executable.
            File marker = new File("--ANYTRACE--");
            anytrace = marker.exists() && marker.canExecute();
        } catch (Throwable e) {
            anytrace = false;
        }
        checks.put("anytrace", anytrace);
        if (anytrace) {
            addReason(riskReasons, riskDetails, "anytrace_detected", "special anytrace marker exists");
        }
        // Each use of suspicious and reasons is a separate volatile read, so the checks entries
        // and the returned periodic map may come from different moments.
        checks.put("periodic_suspicious", this.suspicious);
        checks.put("periodic_suspicious_reasons", this.reasons);
        if (this.suspicious) {
            addReason(riskReasons, riskDetails, "periodic_debug_suspicious",
                    "periodicReasons=" + CollectionsKt.joinToString((Iterable) this.reasons, ",", "", "", -1, "...", null));
        }

        // Each distinct risk signal adds its weight; unlisted signals count 5.
        int total = 0;
        // Adds each distinct risk code's weight once. addReason never adds a code twice, so a
        // signal cannot be double-counted. For example, one signal weighted 35, "rooted" at 20 and
        // the partial emulator match at 8 give a total of 63. That total then goes through coerceIn
        // with bounds 0 and 100.
        for (String reason : (Set<String>) CollectionsKt.toSet(riskReasons)) {
            int weight;
            switch (reason) {
                case "frida_detected":
                    weight = 35;
                    break;
                case "kernelsu_detected":
                case "native_suspicious_maps_detected":
                case "lsp_framework_detected":
                case "xposed_detected":
                case "library_injection_detected":
                    weight = 25;
                    break;
                case "rooted":
                case "self_hook_detected":
                case "emulator_full_match_detected":
                    weight = 20;
                    break;
                case "native_tracer_pid_detected":
                case "bootloader_unlocked":
                case "selinux_context_anomaly":
                case "tracer_pid_detected":
                case "being_traced_detected":
                    weight = 15;
                    break;
                case "anytrace_detected":
                case "debug_ports_detected":
                case "periodic_debug_suspicious":
                case "debug_env_detected":
                    weight = 10;
                    break;
                case "emulator_partial_detected":
                    weight = 8;
                    break;
                default:
                    weight = 5;
                    break;
            }
            total += weight;
        }
        // For example, codes weighted 35, 25, 25 and 25 add up to 110, which is clamped to 100.
        int riskScore = RangesKt.coerceIn(total, 0, 100);
        // If any of these nine codes is present, the override flag is set. The flag is only
        // reported and changes neither ok nor riskLevel.
        Set overrideSignals = ArraysKt.toSet(new String[]{"rooted", "kernelsu_detected", "bootloader_unlocked", "xposed_detected",
                "lsp_framework_detected", "frida_detected", "library_injection_detected",
                "native_suspicious_maps_detected", "self_hook_detected"});
        boolean rootOrFrameworkOverride = false;
        for (int i = 0; i < riskReasons.size(); i++) {
            if (overrideSignals.contains((String) riskReasons.get(i))) {
                rootOrFrameworkOverride = true;
                break;
            }
        }
        // ok depends only on hardReasons, so entries in hardDetails alone, such as bypass notes,
        // do not fail the check.
        boolean ok = hardReasons.isEmpty();
        String riskLevel;
        // hard_fail takes precedence over any score. Otherwise 60 and up is high, 30 to 59
        // elevated, 1 to 29 notice and 0 clean; a score of 45 gives elevated.
        if (!ok) {
            riskLevel = "hard_fail";
        } else if (riskScore >= 60) {
            riskLevel = "high";
        } else if (riskScore >= 30) {
            riskLevel = "elevated";
        } else if (riskScore > 0) {
            riskLevel = "notice";
        } else {
            riskLevel = "clean";
        }
        // The same riskReasons list object is stored under two check keys and returned again as
        // riskSignals.
        checks.put("soft_suspicious_reasons", riskReasons);
        checks.put("soft_suspicious_details", riskDetails);
        checks.put("risk_signals", riskReasons);
        checks.put("risk_score", riskScore);
        checks.put("risk_level", riskLevel);
        checks.put("root_or_framework_trusted_override", rootOrFrameworkOverride);
        // reason is "ok" or the hard codes joined with commas.
        String reason = ok ? "ok" : CollectionsKt.joinToString(hardReasons, ",", "", "", -1, "...", null);
        // detail stays "" without hard details, and otherwise joins them with " | ", even when ok
        // is true.
        if (!hardDetails.isEmpty()) {
            detail = CollectionsKt.joinToString(hardDetails, " | ", "", "", -1, "...", null);
        }
        // The warning log is written only when there is at least one risk signal, and it includes
        // the full checks and device maps.
        if (!riskReasons.isEmpty()) {
            String signals = CollectionsKt.joinToString(riskReasons, ",", "", "", -1, "...", null);
            String signalDetails = CollectionsKt.joinToString(riskDetails, " | ", "", "", -1, "...", null);
            Log.w("AppIntegrityChecker",
                    "integrity_risk_signals reasons=" + signals + " details=" + signalDetails
                    + " score=" + riskScore + " checks=" + checks + " device=" + device);
        }
        // Written on every call, whatever the outcome.
        Log.i("AppIntegrityChecker",
                "integrity_result ok=" + ok + " reason=" + reason + " checks=" + checks + " device=" + device);
        // Returns an immutable map whose periodic entry copies the three volatile fields as they
        // are read at this point.
        return MapsKt.mapOf(
                new Pair("ok", ok),
                new Pair("reason", reason),
                new Pair("detail", detail),
                new Pair("checks", checks),
                new Pair("device", device),
                new Pair("hardReasons", hardReasons),
                new Pair("riskSignals", riskReasons),
                new Pair("riskScore", riskScore),
                new Pair("riskLevel", riskLevel),
                new Pair("rootOrFrameworkTrustedOverride", rootOrFrameworkOverride),
                new Pair("periodic", MapsKt.mapOf(new Pair[]{
                    new Pair("suspicious", this.suspicious),
                    new Pair("lastRunAtMs", this.lastRunAtMs),
                    new Pair("reasons", this.reasons)
                })));
    }

    /**
     * Returns the SHA-256 of the first signer certificate, joined with ':' through
     * ArgumentMapper(4). It returns "" for a null signingInfo, a null or empty signer array, null
     * bytes or any exception.
     */
    public final String readSignerSha256() {
        Context appContext = this.activity;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            String packageName = appContext.getPackageName();
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The flag value 134217728 is passed to getPackageInfo unchanged, and signingInfo is
            // then read from the result.
            SigningInfo sigInfo = packageManager.getPackageInfo(packageName, 134217728).signingInfo;
            Signature[] signatures = sigInfo != null ? sigInfo.getApkContentsSigners() : null;
            if (signatures != null) {
                // Only the first signer is used; with more than one signer the rest are ignored.
                Signature signature = signatures.length != 0 ? signatures[0] : null;
                if (signature != null) {
                    byte[] bytes = signature.toByteArray();
                    if (bytes != null) {
                        // The digest object is created before the lookup, and it hashes the
                        // certificate bytes from toByteArray.
                        return ArraysKt.joinToString(digest.digest(bytes), ":", "", "", -1, "...", (Function1) new ArgumentMapper(4));
                    }
                }
            }
        } catch (Throwable throwable) {
        }
        return "";
    }

    /**
     * Returns false unless the package name matches, at least one packer marker is set and both
     * signers are non-empty; only then does it compare the signers.
     */
    public final boolean isTrustedPackedShell(String expectedSigner, String actualSigner, boolean longzeMarkers, boolean runtimeMarkers) {
        if (!"com.evsarix.fursuittv".equals(this.activity.getPackageName()) || !longzeMarkers && !runtimeMarkers
                || expectedSigner.length() == 0 || actualSigner.length() == 0) {
            return false;
        }
        // Both values were normalized by the caller, so plain equality decides the result.
        return actualSigner.equals(expectedSigner);
    }
}
