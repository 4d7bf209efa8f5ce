/*
 * Creates one of five services for a Context, chosen by kind: the AudioManager, a
 * ContextComponent, a SourceFactory, a TrackSelectorImpl, or, for any other kind, the process-wide
 * BandwidthEstimator. Kinds 1 to 3 return a new object on every call, while the default kind
 * returns one shared estimator that is created on first use.
 */
package media.player;

import android.content.Context;

import app.multi.ContextFactory;

import bandwidth.BandwidthEstimator;

import collect.CountryGroupTable;

import extractor.ParserFactory;

import java.util.HashMap;

import mediasource.SourceFactory;

import selection.TrackSelectorImpl;

import services.ContextComponent;

import supplier.ValueSupplier;

public final class ServiceProvider implements ValueSupplier {
    public final int kind;
    public final Context context;

    public ServiceProvider(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        switch (i) {
            case 0:
                return AudioManagerCompat.getAudioManager(this.context);
            case 1:
                Context context1 = this.context;
                return new ContextComponent(context1);
            case 2:
                Context context2 = this.context;
                ParserFactory parserFactory = new ParserFactory();
                ContextFactory contextFactory = new ContextFactory(context2, 5);
                return new SourceFactory(contextFactory, parserFactory);
            case 3:
                Context context3 = this.context;
                return new TrackSelectorImpl(context3);
            default:
                Context context4 = this.context;
                CountryGroupTable countryGroups = BandwidthEstimator.countryGroups;
                BandwidthEstimator estimator;
                // Locking on the class makes the create-once check and the assignment one atomic
                // step, so concurrent first calls still produce a single estimator. Later calls
                // reuse it regardless of which context they pass.
                synchronized (BandwidthEstimator.class) {
                    if (BandwidthEstimator.instance == null) {
                        Long unset = -9223372036854775807L;
                        // Only the application context is kept, so the shared estimator does not
                        // hold on to a shorter-lived context; a null context stays null.
                        Context appContext = context4 == null ? null : context4.getApplicationContext();
                        // Key 0 gets 1000000, and keys 2, 3, 4, 5, 7, 9 and 10 get Long.MIN_VALUE
                        // + 1. No other keys are set, so the initial capacity of 8 matches the
                        // entry count.
                        HashMap map = new HashMap<>(8);
                        map.put(0, 1000000L);
                        map.put(2, unset);
                        map.put(3, unset);
                        map.put(4, unset);
                        map.put(5, unset);
                        map.put(10, unset);
                        map.put(9, unset);
                        map.put(7, unset);
                        BandwidthEstimator.instance = new BandwidthEstimator(appContext, map);
                    }
                    estimator = BandwidthEstimator.instance;
                }
                return estimator;
        }
    }
}
