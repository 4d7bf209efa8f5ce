/*
 * Moves cache data between byte arrays, zip archives and directory trees on disk. unzipBytes
 * writes checked zip bytes to a file through writeFile, and unzipFile then streams such a file
 * through unzipStream into a directory, emptying it first when asked. deleteDirectory and
 * copyDirectory walk trees recursively, and readFile returns a file's text. Caught IOExceptions
 * are logged through LogM and reported as false or an empty string, not rethrown.
 */
package com.huawei.hms.maps.provider.util;

import com.huawei.hms.maps.utils.LogM;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Zip and file helpers of the style and layer caches. */
public abstract class ZipUtil {
    private static final String TAG = "ZipUtil";

    /** Stores zip bytes as the zip file at path (the caller unzips that file); false when they are no zip. */
    public static boolean unzipBytes(byte[] zip, String zipPath) {
        // Only the zip signature "PK" in the first two bytes is checked, and at least 4 bytes are
        // required, so a 3-byte array starting with PK is refused.
        if (zip == null || zip.length < 4 || zip[0] != 'P' || zip[1] != 'K') {
            return false;
        }
        return writeFile(zip, zipPath);
    }

    public static boolean unzip(String zipPath, String dir, boolean clean, boolean overwrite) {
        return unzipFile(zipPath, dir, clean, overwrite);
    }

    /** Unzips the file into the directory, emptying it first when clean is set. */
    public static boolean unzipFile(String zipPath, String dir, boolean clean, boolean overwrite) {
        File target = new File(dir);
        // Cleaning runs before the zip is opened, so if opening or reading fails the old contents
        // are already gone.
        if (clean) {
            deleteDirectory(target);
        }
        try (InputStream in = new FileInputStream(zipPath)) {
            return unzipStream(in, target, overwrite);
        } catch (IOException e) {
            // This also catches the IOException that unzipStream throws for an entry outside the
            // target, and files extracted before the failure stay on disk.
            LogM.e(TAG, "unzip failed: " + e.getMessage());
            return false;
        }
    }

    private static boolean unzipStream(InputStream in, File target, boolean overwrite) throws IOException {
        // The trailing separator stops a sibling such as /data/cache2 from passing the startsWith
        // check against /data/cache.
        String root = target.getCanonicalPath() + File.separator;
        boolean any = false;
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                // Canonical paths resolve .. segments, so an entry named ../x fails here and the
                // remaining entries are not extracted.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                if (out.exists() && !overwrite) {
                    continue;
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = zip.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
                // Set only when a file is written, so an archive holding only directories, or
                // whose files all exist with overwrite false, gives false.
                any = true;
            }
        }
        return any;
    }

    public static void deleteFile(File file) {
        deleteDirectory(file);
    }

    /** Deletes the file or the directory with everything in it. */
    public static void deleteDirectory(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for a plain file, and directories are emptied depth-first because
        // File.delete removes only empty ones.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        // A failure is only logged and the walk goes on, so the parent's own delete then fails too
        // because it is not empty.
        if (!file.delete()) {
            LogM.w(TAG, "could not delete " + file.getName());
        }
    }

    public static boolean copyFiles(File from, File to, boolean overwrite) {
        return copyDirectory(from, to, overwrite);
    }

    /** Copies a file or directory tree; existing files are kept unless overwrite is set. */
    public static boolean copyDirectory(File from, File to, boolean overwrite) {
        if (from == null || !from.exists()) {
            return false;
        }
        try {
            if (from.isDirectory()) {
                to.mkdirs();
                File[] children = from.listFiles();
                if (children != null) {
                    for (File child : children) {
                        // The first failing child stops the walk, and copies made before it stay
                        // in place.
                        if (!copyDirectory(child, new File(to, child.getName()), overwrite)) {
                            return false;
                        }
                    }
                }
                return true;
            }
            // An existing target with overwrite false counts as success, so true is returned
            // although nothing changed.
            if (to.exists() && !overwrite) {
                return true;
            }
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            LogM.e(TAG, "copy failed: " + e.getMessage());
            return false;
        }
    }

    public static boolean writeFile(byte[] data, String path) {
        if (data == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            os.write(data);
            return true;
        } catch (IOException e) {
            LogM.e(TAG, "write failed: " + e.getMessage());
            return false;
        }
    }

    /** The file's text, "" when it is missing or unreadable. */
    public static String readFile(String path) {
        File file = new File(path);
        // Directories and missing paths both give an empty string, the same as an empty file.
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
