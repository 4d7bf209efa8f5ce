/*
 * Exercises DispatchTask, whose third constructor argument picks what run does with the other
 * arguments. Kind 1 delivers a result through a ResultRegistry, kind 2 turns an intent-sender
 * failure into a cancelled result, kind 0 notifies listeners, and kind 5 hands a config map to a
 * ConfigSink. It also checks that the emoji font preload reports a missing font provider under
 * Robolectric. Last, LoggerInstanceCache must keep one EventLogger per library name, with a proto
 * default transport and a json one.
 */
package barcode;

import static org.junit.Assert.*;

import activity.ResultRegistry;
import app.dispatch.DispatchTask;
import app.dispatch.ListenerEntry;
import common.LoadCallback;
import contract.ImmediateResult;
import emojicompat.EmojiInitializerHolder;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** DispatchTask's kinds and the emoji font preload without a font provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BarcodeDispatchTest {

  @Test
  public void resultKindsDeliverOnceOrKeepTheResult() {
    ResultRegistry registry = new ResultRegistry();
    List<Object> delivered = new ArrayList<>();
    // Delivery needs three things: request code 7 maps to key "k", "k" has a callback, and "k" is
    // marked as launched.
    registry.keysByRequestCode.put(7, "k");
    registry.callbacksByKey.put("k", new ResultRegistry.CallbackAndContract(delivered::add, (code, data) -> code));
    registry.launchedKeys.add("k");
    new DispatchTask(registry, 7, 1, new ImmediateResult("v")).run();
    // The second result for code 7 is not delivered, because the first delivery took "k" off the
    // launched set.
    new DispatchTask(registry, 7, 1, new ImmediateResult("again")).run();
    assertEquals(Collections.singletonList("v"), delivered);

    registry.keysByRequestCode.put(8, "other");
    // Key "other" has no callback, so the result is kept in parsedResults instead of being
    // dropped.
    new DispatchTask(registry, 8, 1, new ImmediateResult("kept")).run();
    assertEquals("kept", registry.parsedResults.get("other"));

    // Kind 2: an intent-sender failure comes back as RESULT_CANCELED through the same registry.
    registry.launchedKeys.add("k");
    new DispatchTask(registry, 7, 2, new android.content.IntentSender.SendIntentException("x")).run();
    // The contract lambda returns the result code, so the failure shows up as 0, which is
    // Activity.RESULT_CANCELED.
    assertEquals(Arrays.asList("v", 0), delivered);
  }

  @Test
  public void listenerKindSkipsReleasedAndRecordsCode() {
    ListenerEntry live = new ListenerEntry("live");
    ListenerEntry released = new ListenerEntry("gone");
    released.released = true;
    List<Object> targets = new ArrayList<>();
    // The released entry is skipped, and only the live entry's target reaches the event.
    new DispatchTask(new CopyOnWriteArraySet<>(Arrays.asList(live, released)), 3, 0,
        (app.dispatch.ListenerEvent) targets::add).run();
    assertEquals(Collections.singletonList("live"), targets);
    assertTrue(live.invoked);
    // The code 3 passed to the task is recorded in the live entry's flags.
    assertEquals(Collections.singleton(3), live.flags);
    assertFalse(released.invoked);

    List<Object> submitted = new ArrayList<>();
    Map<String, Object> config = new HashMap<>();
    config.put("a", 1);
    // Kind 5 passes the config map and the code 5 to the sink as they are.
    new DispatchTask((sink.ConfigSink) (c, code) -> submitted.add(Arrays.asList(c, code)), 5, 5,
        new camera.config.ConfigInput(config)).run();
    assertEquals(Collections.singletonList(Arrays.asList(config, 5)), submitted);
  }

  @Test
  public void emojiPreloadReportsMissingFontProvider() throws Exception {
    CompletableFuture<Throwable> failure = new CompletableFuture<>();
    EmojiInitializerHolder.get(RuntimeEnvironment.getApplication()).load(new LoadCallback() {
      @Override public void onLoaded(Object font) { failure.complete(null); }
      @Override public void onFailed(Throwable error) { failure.complete(error); }
    });
    // The ten-second wait bounds the asynchronous load; the callback must get the failure, not
    // onLoaded.
    assertEquals("EmojiCompat font provider not available on this device.",
        failure.get(10, TimeUnit.SECONDS).getMessage());
  }

  @Test
  public void usageLoggerIsCachedPerLibraryAndUsesProtoTransport() {
    // The ML Kit context is set up before any logger is asked for.
    com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
    app.barcode.internal.EventLogger logger = app.barcode.internal.LoggerInstanceCache.getInstance("barcode");
    assertSame(logger, app.barcode.internal.LoggerInstanceCache.getInstance("barcode"));
    // Loggers are cached by library name: the same name returns the same object and another name
    // returns a new one.
    assertNotSame(logger, app.barcode.internal.LoggerInstanceCache.getInstance("face"));
    assertEquals(1, logger.options.firelogEventType);
    assertEquals("proto", ((runtime.TransportInstance) logger.defaultTransport.get()).encoding.name);
    assertEquals("json", ((runtime.TransportInstance) logger.jsonTransport.get()).encoding.name);
    try {
      // A null library name is rejected when the options are built, and the message names the
      // missing property.
      app.barcode.internal.LoggerInstanceCache.getInstance(null);
      fail();
    } catch (IllegalStateException e) {
      assertEquals("Missing required properties: libraryName", e.getMessage());
    }
  }
}
