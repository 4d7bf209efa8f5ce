/*
 * Checks two shutdown paths. The first registers two j0_2 entries in the controller's c map, each
 * with its own Job and one camera name in g. It then runs DispatchRunnable once and expects every
 * Job to be cancelled and every g to be emptied. The second gives a CameraSession an initialized
 * CameraInstance, reports a failure through BridgeAdapter, and expects shutdownFuture to complete
 * with null.
 */
package app.camera;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.bridge2.BridgeAdapter;
import cameraprovider.CameraSession;
import imaging.CameraInstance;
import imaging.InitState;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import media.player.DispatchRunnable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import session.SessionController;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraShutdownTest {
    @Test
    public void backendsShutDownTogetherAndTheirJobsAreCancelled() {
        SessionController backends = new SessionController();
        Job[] jobs = new Job[2];
        j0_2[] list = new j0_2[2];
        for (int n = 0; n < 2; n++) {
            // A Job with no parent can be cancelled on its own, so each entry's cancellation is
            // checked separately.
            jobs[n] = JobKt.Job(null);
            list[n] = new j0_2(new j0_2.Scope(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault())), new j0_2.JobHolder(jobs[n]));
            list[n].g.add("camera" + n);
            // Each entry is stored under a different key, so both stay in the map and the single
            // run below has to reach both of them.
            backends.c.put("source" + n, list[n]);
        }
        new DispatchRunnable(backends, 17).run();
        for (int n = 0; n < 2; n++) {
            assertTrue(jobs[n].isCancelled());
            assertTrue(list[n].g.isEmpty());
        }
    }

    @Test
    public void providerShutdownCompletesItsFuture() throws Exception {
        CameraSession session = new CameraSession();
        session.cameraInstance = new CameraInstance(Executors.newSingleThreadExecutor());
        // The test starts from INITIALIZED so the failure callback has an instance in that state
        // when it runs.
        session.cameraInstance.initState = InitState.INITIALIZED;
        new BridgeAdapter(session, 8).onFailure(new RuntimeException("closed"));
        // The one-second timeout makes get throw TimeoutException, so the test fails instead of
        // hanging if the future never completes.
        assertNull(session.shutdownFuture.get(1, TimeUnit.SECONDS));
    }
}
