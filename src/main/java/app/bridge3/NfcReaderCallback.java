package app.bridge3;

import android.nfc.Tag;

import com.evsarix.fursuittv.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reader-mode callback that starts a tag write.
 */
public final class NfcReaderCallback implements android.nfc.NfcAdapter.ReaderCallback {

    /** Back-reference to the owning activity. */
    public final MainActivity activity;

    /**
     * Creates a reader callback.
     *
     * @param activity activity that holds the pending write state
     */
    public NfcReaderCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts a background write of the pending data when a tag is discovered.
     *
     * <p>Only one write may run at a time. Discovered tags without pending data are ignored.
     *
     * @param tag discovered NFC tag handle
     */
    @Override
    public final void onTagDiscovered(final Tag tag) {
        // A tag is only acted on when no write is running and pending data exists. Otherwise it is
        // ignored, and nfcWriteActive stays as it was.
        MainActivity activity = this.activity;
        Intrinsics.checkNotNull(tag);
        if (!activity.nfcWriteActive) {
            String pendingWriteData = activity.pendingNfcMessage;
            if (pendingWriteData != null) {
                // The flag is set before the thread starts, so a tag found during the write sees
                // it already true.
                activity.nfcWriteActive = true;
                new Thread(new androidx.fragment.app.d_2(activity, tag, pendingWriteData, 12)).start();
            }
        }
    }
}
