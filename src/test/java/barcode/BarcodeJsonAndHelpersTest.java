/*
 * Checks a set of unrelated helpers. The JSON tree must print compact, lenient text and compare
 * numbers by value. The encoder singletons must load, and FormatEncoder must write a key under
 * "format". CombinedContext must fold elements by key the way Kotlin coroutine contexts do.
 * CompositeComparator must order by a chain of selectors or by the other kinds its second argument
 * picks. FailureUtil and LazyFactory must keep the Result and lazy rules.
 */
package barcode;

import static org.junit.Assert.*;

import app.barcode.internal.*;
import app.sort.CompositeComparator;
import coroutine.CombinedContext;
import java.util.*;
import json.*;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

/** JSON tree, encoder tables, CombinedContext, CompositeComparator and the Result/lazy helpers. */
public class BarcodeJsonAndHelpersTest {

  @Test
  public void jsonTreePrintsCompactLenientJsonAndComparesNumbersByValue() {
    JsonObject o = new JsonObject();
    o.add("n", new JsonPrimitive(1));
    o.add("s", new JsonPrimitive("x\"y"));
    JsonArray a = new JsonArray();
    a.elements.add(new JsonPrimitive(true));
    a.elements.add(JsonNull.INSTANCE);
    o.add("a", a);
    o.add("z", null);
    o.add("d", new JsonPrimitive(Double.NaN));
    // Keys print in the order they were added, a null value prints as null, the quote inside the
    // string is escaped, and NaN is written bare, which only lenient JSON allows.
    assertEquals("{\"n\":1,\"s\":\"x\\\"y\",\"a\":[true,null],\"z\":null,\"d\":NaN}", o.toString());
    assertEquals(new JsonPrimitive(5), new JsonPrimitive(5L));
    // Numbers of different boxed types that hold the same value are equal and hash the same, so
    // they act as the same key.
    assertEquals(new JsonPrimitive(5).hashCode(), new JsonPrimitive(5L).hashCode());
    // A double with no fractional part equals the int with the same value.
    assertEquals(new JsonPrimitive(2.0), new JsonPrimitive(2));
  }

  @Test
  public void encoderTablesInitialiseAndRejectExceptFormat() throws Exception {
    // Reading each INSTANCE forces its class to load, so a failure in static setup would fail
    // here.
    Object[] all = {ThrowingRegistry4.INSTANCE, ThrowingRegistryD7.INSTANCE, ThrowingEightEntryRegistrar.INSTANCE,
        DefaultBindingRegistrar23.INSTANCE, SchemaEncoderZa.INSTANCE, ThrowingTwoEntryRegistrarC.INSTANCE};
    for (Object e : all) assertNotNull(e);
    try {
      // The message must name java.lang.String, the type of the value passed in.
      SchemaEncoder3.INSTANCE.a("x", null);
      fail();
    } catch (RuntimeException expected) {
      assertTrue(expected.getMessage().contains("java.lang.String"));
    }
    assertEquals(1, ((ModelMarker) FormatEncoder.FORMAT_KEY.b.get(ModelMarker.class)).tag());
    List<Object[]> written = new ArrayList<>();
    quirks.QuirkSupplier supplier = new quirks.QuirkSupplier();
    supplier.value = new KeyMaterial();
    KeyHolder holder = new KeyHolder(supplier);
    // The lambda records each field and value, so the test can see what FormatEncoder writes for
    // the holder.
    FormatEncoder.INSTANCE.a(holder, (eb.e_2) (field, value) -> { written.add(new Object[]{field, value}); return null; });
    assertEquals("format", ((eb.c_2) written.get(0)[0]).a);
    // The value written is the supplier's KeyMaterial object itself, not a copy.
    assertSame(supplier.value, written.get(0)[1]);
    // The toString format is fixed, with enableFirelog shown as true.
    assertEquals("MLKitLoggingOptions{libraryName=x, enableFirelog=true, firelogEventType=1}",
        new LoggingOptions("x", 1).toString());
  }

  static final class KeyA implements CoroutineContext.Key<A> {}
  static final KeyA KA = new KeyA();
  /**
   * KB is an anonymous key, so it is a different key from KA and the elements never replace each
   * other.
   */
  static final CoroutineContext.Key<B> KB = new CoroutineContext.Key<B>() {};

  static final class A extends AbstractCoroutineContextElement {
    final int v;
    A(int v) { super(KA); this.v = v; }
    @Override public String toString() { return "A(v=" + v + ")"; }
  }

  static final class B extends AbstractCoroutineContextElement {
    final int v;
    B(int v) { super(KB); this.v = v; }
    @Override public String toString() { return "B(v=" + v + ")"; }
  }

  @Test
  public void combinedContextFoldsPlusAndMinusKey() {
    A a1 = new A(1);
    B b2 = new B(2);
    CombinedContext c = new CombinedContext(b2, a1);
    // a1 prints before b2 even though b2 is the first constructor argument.
    assertEquals("[A(v=1), B(v=2)]", c.toString());
    // Adding an element with the same key as A drops A(1) and puts A(5) last.
    assertEquals("[B(v=2), A(v=5)]", c.plus(new A(5)).toString());
    // Removing key A leaves a single element, which prints bare without brackets.
    assertEquals("B(v=2)", c.minusKey(KA).toString());
    assertEquals(2, ((B) c.get(KB)).v);
    // Equality ignores the order the two elements were given in.
    assertEquals(c, new CombinedContext(a1, b2));
  }

  @Test
  public void compositeComparatorBySelectorsWeightAndCodecRank() {
    Function1<Object, Object> len = s -> ((String) s).length();
    Function1<Object, Object> self = s -> s;
    List<String> l = new ArrayList<>(Arrays.asList("bb", "a", "ab", "c"));
    l.sort(new CompositeComparator(new Function1[]{len, self}, 0));
    // Strings are compared by length first and then by the string itself: "a" and "c" (length 1)
    // come before "ab" and "bb".
    assertEquals(Arrays.asList("a", "c", "ab", "bb"), l);
    p3.v_2 weight = item -> (Integer) item;
    // With kind 1, compare(5, 1) is negative, so the item with the larger weight sorts first.
    assertTrue(new CompositeComparator(weight, 1).compare(5, 1) < 0);
    n0.x0_2 codec = new n0.x0_2();
    codec.j = android.media.MediaCodec.class;
    n0.x0_2 preview = new n0.x0_2();
    preview.j = app.imaging.n1.class;
    // With kind 2, the two wrappers get different ranks, and the comparison returns exactly 2, not
    // just a positive number.
    assertEquals(2, new CompositeComparator(new app.dispatch.p0_2(), 2).compare(new n0.l_2(codec), new n0.l_2(preview)));
  }

  @Test
  public void resultFailureAndLazyModes() {
    IllegalStateException boom = new IllegalStateException("boom");
    Object failure = FailureUtil.wrapFailure(boom);
    // A value that is not a failure passes through without throwing.
    FailureUtil.throwIfFailure("fine");
    try {
      FailureUtil.throwIfFailure(failure);
      fail();
    } catch (IllegalStateException e) {
      // The thrown exception is the same object that was wrapped, not a new one wrapping it.
      assertSame(boom, e);
    }
    // In every mode the initializer runs exactly once: the lazy value is not set before the first
    // getValue, and later reads reuse the first result.
    for (kotlin.LazyThreadSafetyMode mode : kotlin.LazyThreadSafetyMode.values()) {
      int[] calls = {0};
      kotlin.Lazy lazy = LazyFactory.createLazy(mode, () -> ++calls[0]);
      assertFalse(lazy.isInitialized());
      assertEquals(1, lazy.getValue());
      assertEquals(1, lazy.getValue());
      assertEquals(1, calls[0]);
    }
  }
}
