package task;

import app.bridge3.FurBeaconBridge;
import app.bridge3.RadarNotifier;

/** Delayed work of one owner; the int picks the branch. */
public final class DelayedTask implements Runnable {
    public final Object owner;
    public final int kind;

    public DelayedTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 3: {
                // Posted 30 s after MainActivity.onStop: releases the accessory unless the app came
                // back or Dart protected the connection.
                FurBeaconBridge bridge = (FurBeaconBridge) this.owner;
                if (bridge.inBackground && !bridge.getBackgroundDisconnectProtected()) {
                    bridge.advertiser.finishWake("WAKE_STOPPED");
                    bridge.gattClient.disconnect();
                }
                return;
            }
            case 4:
                // Run 5 s after a radar show/update: the next update may schedule a refresh again.
                ((RadarNotifier) this.owner).setPaused(false);
                return;
        }
    }
}
