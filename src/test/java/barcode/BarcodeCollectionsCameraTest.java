/*
 * Covers three groups of helpers. ObjectList gathers pushed elements, and build returns an
 * AbstractImmutableList that must compare, hash and slice like a java.util.List, refuse mutation,
 * and keep its contents after later pushes. AtomicReferenceHelper and AtomicCasHelper do
 * compare-and-set on an Owner and on a field reached through an AtomicReferenceFieldUpdater. The
 * camera tests use Robolectric shadows for the camera service to check CameraIdResolver, and check
 * how MeteringRectangles turns normalised points into weighted sensor rectangles.
 */
package barcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;
import org.robolectric.RuntimeEnvironment;
import app.barcode.internal.*;
import app.imaging.MeteringPoint;
import camera.provider.CameraInfoProvider;
import java.util.*;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** Immutable lists, the future/CAS helpers and the camera helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BarcodeCollectionsCameraTest {

  @Test
  public void builtListBehavesLikeAnImmutableList() {
    ObjectList builder = new ObjectList();
    for (String s : new String[]{"a", "b", "c", "d", "e"}) builder.push(s);
    AbstractImmutableList list = builder.build();
    List<String> expected = Arrays.asList("a", "b", "c", "d", "e");
    // Equality is checked both ways and against a separate ArrayList, as the List contract
    // requires.
    assertEquals(expected, list);
    assertEquals(list, new ArrayList<>(expected));
    // The hash must match the value java.util.List defines, so the list behaves as a key in hashed
    // collections.
    assertEquals(expected.hashCode(), list.hashCode());
    // A subList covering the whole range returns the same instance instead of a copy.
    assertSame(list, list.subList(0, 5));
    // Offsets stack: subList(1, 4) is [b, c, d], and subList(1, 3) of that is [c, d].
    assertEquals(Arrays.asList("c", "d"), list.subList(1, 4).subList(1, 3));
    // Building from an empty builder returns the shared EMPTY instance.
    assertSame(ImmutableObjectList.EMPTY, new ObjectList().build());
    assertEquals(Collections.emptyList(), list.subList(2, 2));
    assertEquals(3, list.lastIndexOf("d"));
    try {
      list.iterator().remove();
      fail();
    } catch (UnsupportedOperationException expectedFailure) {
    }
    try {
      list.get(5);
      fail();
    } catch (IndexOutOfBoundsException e) {
      // The bounds message is checked word for word, including how the index and the size are
      // formatted.
      assertEquals("index (5) must be less than size (5)", e.getMessage());
    }
    builder.push("f");
    // Pushing to the builder after build leaves the built list at five elements, so the list keeps
    // what it had when it was built.
    assertEquals(5, list.size());
    // MapEntry equals a SimpleEntry with the same key and value, following the Map.Entry equality
    // contract.
    assertEquals(new MapEntry("k", 1), new AbstractMap.SimpleEntry<>("k", 1));
  }

  @Test
  public void futureAndFieldCasHelpers() {
    AtomicReferenceHelper helper = new AtomicReferenceHelper();
    Owner future = new Owner();
    assertTrue(helper.casValue(future, null, "done"));
    // The swap succeeds only while the field still holds the expected null; once it holds "done",
    // a second swap from null fails and the value stays.
    assertFalse(helper.casValue(future, null, "again"));
    assertEquals("done", future.value);
    Listeners first = new Listeners(() -> {}, Runnable::run);
    future.listeners = first;
    assertSame(first, helper.getListeners(future));
    // getListeners returns the current listeners and leaves EMPTY in their place, so a second read
    // gets the sentinel.
    assertSame(Listeners.EMPTY, helper.getListeners(future));
    Waiter waiter = new Waiter();
    assertTrue(helper.casWaiters(future, null, waiter));
    assertSame(waiter, helper.getWaiters(future));
    // getWaiters works the same way, with NO_WAITER as the sentinel.
    assertSame(Waiter.NO_WAITER, helper.getWaiters(future));
    CasTarget target = new CasTarget();
    AtomicReferenceFieldUpdater<CasTarget, Object> updater =
        AtomicReferenceFieldUpdater.newUpdater(CasTarget.class, Object.class, "value");
    assertTrue(AtomicCasHelper.casReference(updater, target, null, "x"));
    // The swap through the updater also fails once the field is no longer null, so "x" stays.
    assertFalse(AtomicCasHelper.casReference(updater, target, null, "y"));
    assertEquals("x", target.value);
  }

  @Test
  public void cameraIdToSkipFollowsCameraZeroFacing() {
    Context context = RuntimeEnvironment.getApplication();
    CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
    shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
    shadowOf(manager).addCamera("0", back);
    CameraInfoProvider provider = new CameraInfoProvider(manager);
    // Only camera "0" is registered, and it faces back; asking with LENS_FACING_BACK gives "1".
    assertEquals("1", CameraIdResolver.resolveCameraId(provider, CameraCharacteristics.LENS_FACING_BACK));
    // Camera "1" is unknown: the lookup failure is logged and nothing is skipped.
    assertNull(CameraIdResolver.resolveCameraId(provider, CameraCharacteristics.LENS_FACING_FRONT));
    // A null facing gives null.
    assertNull(CameraIdResolver.resolveCameraId(provider, null));
  }

  @Test
  public void meteringPointBecomesCenteredWeightedRectangle() {
    // Only one rectangle comes back for the two points, the one for (0.5, 0.5). On the 4000x3000
    // region it is centred at (2000, 1500) and is 600 by 450, which is 15% of each side: x from
    // 1700 to 2300 and y from 1275 to 1725.
    List rects = MeteringRectangles.computeMeteringRectangles(
        Arrays.asList(new MeteringPoint(0.5f, 0.5f), new MeteringPoint(2f, 0f)), 3,
        new Rect(0, 0, 4000, 3000), new Rational(4, 3), 0, new projection.PointProjector());
    assertEquals(1, rects.size());
    MeteringRectangle r = (MeteringRectangle) rects.get(0);
    assertEquals(new Rect(1700, 1275, 2300, 1725), r.getRect());
    assertEquals(MeteringRectangle.METERING_WEIGHT_MAX, r.getMeteringWeight());
    // An empty point list gives an empty result and does not throw.
    assertTrue(MeteringRectangles.computeMeteringRectangles(new ArrayList(), 3, new Rect(0, 0, 4, 3),
        new Rational(4, 3), 0, new projection.PointProjector()).isEmpty());
  }
}
