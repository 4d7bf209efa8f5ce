/*
 * Finds the first system-installed app that answers the emoji font intent, builds a FontRequest
 * from its provider authority, package and signing certificates, and fetches the font through
 * FontsContract. load drives the work and reports to the callback, while defaultFontRequest only
 * builds the request. Every outcome ends in the finally block that shuts the executor down, so the
 * executor takes no further tasks after one load.
 */
package emojicompat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.provider.FontRequest;
import android.provider.FontsContract;

import common.LoadCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Loads the downloadable emoji font from the system's emoji font provider (a content provider answering
 * androidx.content.action.LOAD_EMOJI_FONT). Runs on the executor's thread and shuts the executor down after
 * reporting.
 */
public final class EmojiFontLoader {
    private EmojiFontLoader() {
    }

    public static void load(Context context, LoadCallback callback, ThreadPoolExecutor executor) {
        try {
            FontRequest request = defaultFontRequest(context);
            if (request == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            // A null CancellationSignal means the fetch can't be cancelled; the call blocks this
            // thread until the provider answers.
            FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, request);
            FontsContract.FontInfo[] fonts = result.getFonts();
            // Fails unless the overall status is OK and the first font's own result code is OK;
            // only fonts[0] is used.
            if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK || fonts == null || fonts.length == 0
                    || fonts[0].getResultCode() != FontsContract.Columns.RESULT_CODE_OK) {
                throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
            }
            callback.onLoaded(fonts[0]);
        } catch (Throwable t) {
            // Catches Throwable, so any error raised inside the try, even one thrown by onLoaded,
            // is reported through onFailed.
            callback.onFailed(t);
        } finally {
            executor.shutdown();
        }
    }

    /** The request for the emoji font of the first system-installed provider, or null when there is none. */
    static FontRequest defaultFontRequest(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> providers = pm.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // Throws NameNotFoundException if the package is gone by the time of this call;
                // load reports that through onFailed.
                Signature[] signatures = pm.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures;
                List<byte[]> certs = new ArrayList<>();
                for (Signature signature : signatures) {
                    certs.add(signature.toByteArray());
                }
                // All of the package's signatures form one certificate set, wrapped in a
                // single-element list as FontRequest expects.
                return new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font",
                        Collections.singletonList(certs));
            }
        }
        return null;
    }
}
