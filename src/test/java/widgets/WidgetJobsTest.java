package widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.bridge3.AppHelpers;
import app.bridge3.HomeWidgets;

import com.evsarix.fursuittv.DailyFurWidgetProvider;
import com.evsarix.fursuittv.FriendsLocationWidgetProvider;
import com.evsarix.fursuittv.HomeWidgetAlarmReceiver;
import com.evsarix.fursuittv.HomeWidgetBootReceiver;
import com.evsarix.fursuittv.MyCardShareWidgetProvider;
import com.evsarix.fursuittv.R;
import com.evsarix.fursuittv.UpcomingGatheringsWidgetProvider;

import java.time.LocalDate;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import server.WidgetApiServer;

/** Each widget after an update against the API stand-in, and the alarm housekeeping. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
    private Application app;
    private WidgetApiServer server;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A new server for each test, stopped in tearDown, so a fursuit list changed by one test
        // does not carry into the next.
        server = new WidgetApiServer().start(0);
        // getViewFor on this shadow reads back the views the providers have applied for a widget
        // id.
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // What the Dart side stores: the API base, the token and the signed-in user (its id sits
        // under the key the code reads, "").
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("flutter.widget_api_base_url", server.baseUrl() + "/")
                .putString("flutter.fursuit_token", "token-1")
                .putString("flutter.fursuit_user",
                        "{\"\":7,\"username\":\"@me\",\"nickname\":\"Me\",\"avatar_url\":\"/media/me.png\"}")
                .commit();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Expects id to name a TextView inside root; any other view type fails the cast, and a missing
     * id fails on the null.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Adds a widget (the provider's onUpdate runs) and waits until the given text view changes to a value. */
    private View addAndWait(Class<? extends AppWidgetProvider> provider, int layout, int id, String expected)
            throws InterruptedException {
        int widgetId = widgets.createWidget(provider, layout);
        // Ten-second deadline; on timeout the loop just ends, and the assertEquals below reports
        // the last text seen instead of hanging.
        long end = System.currentTimeMillis() + 10_000;
        // The update runs on the widgets' executor and applies the views there: wait until it is idle.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) AppHelpers.executor;
        // Both conditions must hold before the loop exits: the target text alone could show up
        // while the same update is still filling sibling views that the callers assert on next.
        // The cast above needs AppHelpers.executor to be a ThreadPoolExecutor.
        while (System.currentTimeMillis() < end
                && (!expected.equals(text(widgets.getViewFor(widgetId), id)) || executor.getActiveCount() > 0)) {
            Thread.sleep(50);
        }
        // Read again after the wait so the returned view carries the final state, not the one from
        // the last loop pass.
        View view = widgets.getViewFor(widgetId);
        assertEquals(expected, text(view, id));
        return view;
    }

    private Intent clickAndGetStarted(View view) {
        // Cleared first so an intent left by an earlier click in the same test is not returned;
        // the gatherings test clicks twice.
        shadowOf(app).clearNextStartedActivities();
        view.performClick();
        // Null when the click started nothing, which assertNotNull turns into a test failure.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    @Test
    public void dailyWidgetShowsTheRandomFursuitAndOpensItsProfile() throws Exception {
        // With exactly one fursuit on the server, the random pick can only be Kiba, so the
        // expected name and species are fixed.
        server.fursuits.clear();
        server.fursuits.add(new WidgetApiServer.Fursuit("kiba", "Kiba", "Wolf", "/media/kiba.png"));
        View view = addAndWait(DailyFurWidgetProvider.class, R.layout.widget_daily_fur, R.id.widget_daily_name, "Kiba");
        assertEquals("Wolf", text(view, R.id.widget_daily_species));
        assertEquals("fursuittv://profile/kiba",
                clickAndGetStarted(view.findViewById(R.id.widget_daily_root)).getDataString());
    }

    @Test
    public void dailyWidgetFallsBackToUsernameAndUnknownSpecies() throws Exception {
        server.fursuits.clear();
        // Empty nickname and species: the widget is expected to show the username and a fallback
        // species text instead of blanks.
        server.fursuits.add(new WidgetApiServer.Fursuit("sora", "", "", "/media/sora.png"));
        View view = addAndWait(DailyFurWidgetProvider.class, R.layout.widget_daily_fur, R.id.widget_daily_name, "sora");
        assertEquals("物种未知", text(view, R.id.widget_daily_species));
    }

    @Test
    public void friendsWidgetDecryptsLocationsAndListsNearestFirst() throws Exception {
        // Uses the friends the server holds by default; slot 1 showing Sora is the signal that the
        // update has landed.
        View view = addAndWait(FriendsLocationWidgetProvider.class, R.layout.widget_friends_location,
                R.id.widget_friend_name_1, "Sora");
        // The actual text is passed as the failure message. The nearest friend's distance is whole
        // metres, while the second's is kilometres with one decimal, e.g. "1.x km".
        assertTrue(text(view, R.id.widget_friend_distance_1), text(view, R.id.widget_friend_distance_1).matches("\\d+ m"));
        assertEquals("Kiba", text(view, R.id.widget_friend_name_2));
        assertTrue(text(view, R.id.widget_friend_distance_2).matches("1\\.\\d km"));
        assertEquals("mochi", text(view, R.id.widget_friend_name_3));
        // Only three friends are listed, so the fourth slot shows the empty-slot placeholder name
        // and "--" as its distance.
        assertEquals("暂无", text(view, R.id.widget_friend_name_4));
        assertEquals("--", text(view, R.id.widget_friend_distance_4));
        // Slot 2 holds Kiba, so its click opens Kiba's profile: each slot links to the friend
        // shown in it.
        assertEquals("fursuittv://profile/kiba",
                clickAndGetStarted(view.findViewById(R.id.widget_friend_slot_2)).getDataString());
    }

    @Test
    public void myCardWidgetShowsTheSavedUserAndOpensTheShareCard() throws Exception {
        View view = addAndWait(MyCardShareWidgetProvider.class, R.layout.widget_my_card_share,
                R.id.widget_my_card_username, "@me");
        assertEquals("Me", text(view, R.id.widget_my_card_name));
        assertEquals("fursuittv://profile/me?action=share_card",
                clickAndGetStarted(view.findViewById(R.id.widget_my_card_root)).getDataString());
    }

    @Test
    public void myCardWidgetSaysLoggedOut() throws Exception {
        // The user and token are removed before the widget is added, so the provider's first
        // update sees a signed-out state and shows the sign-in prompt.
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .remove("flutter.fursuit_user").remove("flutter.fursuit_token").commit();
        addAndWait(MyCardShareWidgetProvider.class, R.layout.widget_my_card_share,
                R.id.widget_my_card_username, "登录后显示名片");
    }

    @Test
    public void gatheringsWidgetShowsTheNextThreeOpenGatherings() throws Exception {
        View view = addAndWait(UpcomingGatheringsWidgetProvider.class, R.layout.widget_upcoming_gatherings,
                R.id.widget_gathering_title_1, "Picnic in the park");
        // Today's and tomorrow's gatherings get relative date labels. The third, 40 days out,
        // shows as month/day without zero padding, as built from LocalDate below.
        assertEquals("今天", text(view, R.id.widget_gathering_date_1));
        assertEquals("14:00 · Central Park", text(view, R.id.widget_gathering_meta_1));
        // Tomorrow's cancelled meetup and the past dinner are left out.
        assertEquals("明天", text(view, R.id.widget_gathering_date_2));
        assertEquals("Photo walk", text(view, R.id.widget_gathering_title_2));
        assertEquals("即将开始", text(view, R.id.widget_gathering_meta_2));
        LocalDate later = LocalDate.now().plusDays(40);
        assertEquals(later.getMonthValue() + "/" + later.getDayOfMonth(), text(view, R.id.widget_gathering_date_3));
        assertEquals("Convention", text(view, R.id.widget_gathering_title_3));
        // A slot click opens that slot's gathering (104), while a click on the root opens the
        // first listed one (101).
        assertEquals("fursuittv://gathering/104",
                clickAndGetStarted(view.findViewById(R.id.widget_gathering_slot_3)).getDataString());
        assertEquals("fursuittv://gathering/101",
                clickAndGetStarted(view.findViewById(R.id.widget_gatherings_root)).getDataString());
    }

    private AlarmManager setAllThreeAlarms() {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        String prefix = "com.evsarix.fursuittv.widget.action.";
        // Each alarm has its own request code and action, so AlarmManager keeps three separate
        // PendingIntents instead of one replacing another. The alarms are only inspected here,
        // never fired.
        alarms.set(AlarmManager.RTC, 1_000L, HomeWidgets.buildAlarmIntent(74001, prefix + "DAILY_REFRESH", app));
        alarms.set(AlarmManager.RTC, 1_000L, HomeWidgets.buildAlarmIntent(74002, prefix + "FRIENDS_REFRESH", app));
        alarms.set(AlarmManager.RTC, 1_000L, HomeWidgets.buildAlarmIntent(74003, prefix + "GATHERINGS_REFRESH", app));
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
        return alarms;
    }

    @Test
    public void receiversAndDisabledProvidersCancelTheRefreshAlarms() {
        AlarmManager alarms = setAllThreeAlarms();
        // TIME_SET must leave all three alarms in place; only BOOT_COMPLETED clears them.
        new HomeWidgetBootReceiver().onReceive(app, new Intent("android.intent.action.TIME_SET"));
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
        new HomeWidgetBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        setAllThreeAlarms();
        // An intent with no action at all still clears all three alarms.
        new HomeWidgetAlarmReceiver().onReceive(app, new Intent());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        setAllThreeAlarms();
        // Emptiness is checked only after all three onDisabled calls, so this does not show which
        // provider cancels which alarm.
        new DailyFurWidgetProvider().onDisabled(app);
        new FriendsLocationWidgetProvider().onDisabled(app);
        new UpcomingGatheringsWidgetProvider().onDisabled(app);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
