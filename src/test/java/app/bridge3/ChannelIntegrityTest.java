/*
 * Checks the integrity channel before and after the privacy_bootstrap channel's
 * applyPrivacyConsent call. Before consent, every check answers with a pre_consent result and the
 * checker's scheduler stays unset. After consent, the scheduler exists and the reports become a
 * hard fail naming native_guard_unavailable. The su root check is then attempted and its reply is
 * collected with await.
 */
package app.bridge3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.evsarix.fursuittv.HomeWidgetBootReceiver;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelIntegrityTest extends ChannelTestBase {
    @Test
    public void beforeConsentEveryCheckRepliesPreConsent() {
        Map<String, Object> report = call("integrity", "checkIntegrity").map();
        assertEquals(true, report.get("ok"));
        assertEquals("pre_consent", report.get("reason"));
        assertEquals("pre_consent", call("integrity", "checkBasicIntegrity").map().get("reason"));
        assertEquals(false, call("integrity", "checkRootWithSu").map().get("attempted"));
        assertEquals(true, call("integrity", "startFullIntegrityChecks").value);
        // startFullIntegrityChecks still replies true before consent but starts nothing.
        assertEquals(null, activity.integrityChecker.scheduler);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void consentRunsTheChecksAndReportsWhatTheySee() throws Exception {
        assertEquals(true, call("privacy_bootstrap", "applyPrivacyConsent").value);
        // Applying consent also leaves HomeWidgetBootReceiver disabled in the package manager.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, activity.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(activity, HomeWidgetBootReceiver.class)));
        assertNotNull(activity.integrityChecker.scheduler);
        assertEquals(false, call("privacy_bootstrap", "bootstrapHuaweiMapIdentity").value);

        Map<String, Object> report = call("integrity", "checkIntegrity").map();
        assertEquals(false, report.get("ok"));
        assertEquals("hard_fail", report.get("riskLevel"));
        assertTrue(((List<String>) report.get("hardReasons")).contains("native_guard_unavailable"));
        Map<String, Object> basic = call("integrity", "checkBasicIntegrity").map();
        assertTrue(((List<String>) basic.get("hardReasons")).contains("native_guard_unavailable"));

        Map<String, Object> su = await(call("integrity", "checkRootWithSu")).map();
        assertEquals(true, su.get("attempted"));
        // Only the presence of exitCode is checked, so the test passes whatever the su attempt
        // returns.
        assertTrue(su.containsKey("exitCode"));
    }
}
