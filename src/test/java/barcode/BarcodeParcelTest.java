/*
 * Round-trips safe-parcel records through an Android Parcel. roundTrip writes a record, rewinds,
 * reads it back through CREATOR, and checks that the reader used exactly the bytes written. The
 * tests check that scalars, arrays, nested records and nulls come back intact. They also check
 * that BarcodeData steps over a field it does not know and still reads the field after it.
 */
package barcode;

import static org.junit.Assert.*;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import app.barcode.internal.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Safe-parcel records written to a Parcel come back through CREATOR with their fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BarcodeParcelTest {
  private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
    Parcel p = Parcel.obtain();
    try {
      value.writeToParcel(p, 0);
      // Reading starts where the data position is, so it has to be rewound to the start first.
      p.setDataPosition(0);
      T back = creator.createFromParcel(p);
      // The position must end exactly at the data size; if a reader reads too few or too many
      // bytes for a field, the two do not match.
      assertEquals(p.dataSize(), p.dataPosition());
      return back;
    } finally {
      // Recycling in finally returns the Parcel to the pool even when an assertion fails.
      p.recycle();
    }
  }

  @Test
  public void barcodeDataKeepsFieldsAndNestedRecords() {
    // Several nested slots are null, so both null records and present ones have to come back.
    BarcodeData in = new BarcodeData(3, "disp", "raw", new byte[]{1, 2}, new Point[]{new Point(1, 2), new Point(3, 4)}, 7,
        new CodeLabelRecord(5, "l", "d", null), new StatusParcelable(9, "ok"), null, new EmailRecord(), null,
        new CoordinateRecord(1.5, -2.5), null, null, null);
    BarcodeData out = roundTrip(in, BarcodeData.CREATOR);
    assertEquals(3, out.version);
    assertEquals("disp", out.displayValue);
    assertEquals("raw", out.rawValue);
    assertArrayEquals(new byte[]{1, 2}, out.rawBytes);
    assertArrayEquals(in.cornerPoints, out.cornerPoints);
    assertEquals(7, out.valueFormat);
    assertEquals("l", out.calendarEvent.label);
    // A null field inside a nested record stays null.
    assertNull(out.calendarEvent.extra);
    assertEquals(9, out.contactInfo.status);
    assertEquals("ok", out.contactInfo.statusMessage);
    assertNotNull(out.email);
    assertNull(out.driverLicense);
    assertEquals(-2.5, out.phone.longitude, 0);
  }

  @Test
  public void detectorParcelsKeepFields() {
    SevenStringsParcelable seven = roundTrip(new SevenStringsParcelable("a", "b", null, "d", "e", "f", "g"), SevenStringsParcelable.CREATOR);
    assertEquals("g", seven.seventhValue);
    // A null string comes back as null, not as an empty string.
    assertNull(seven.thirdValue);
    DetectorConfigParcel config = new DetectorConfigParcel();
    config.secondString = "s";
    config.secondOptions = new DetectorOptionsParcel();
    config.secondOptions.sixthValue = 6;
    config.secondOptions.flag = true;
    config.secondOptions.text = "t";
    DetectorConfigParcel back = roundTrip(config, DetectorConfigParcel.CREATOR);
    assertEquals("s", back.secondString);
    // Nested options that were never set come back as null.
    assertNull(back.firstOptions);
    assertEquals(6, back.secondOptions.sixthValue);
    assertTrue(back.secondOptions.flag);
    assertEquals("t", back.secondOptions.text);
    BarcodeParcel parcel = new BarcodeParcel();
    parcel.inverse = true;
    parcel.confidence = 0.75;
    parcel.sms = new BarcodeParcelable();
    parcel.sms.emails = new String[]{"x@y"};
    parcel.sms.urls = new UrlInfo[]{new UrlInfo(), null};
    BarcodeParcel parcelBack = roundTrip(parcel, BarcodeParcel.CREATOR);
    assertTrue(parcelBack.inverse);
    assertEquals(0.75, parcelBack.confidence, 0);
    assertArrayEquals(new String[]{"x@y"}, parcelBack.sms.emails);
    assertEquals(2, parcelBack.sms.urls.length);
    // The array keeps its length and its null element in the same position.
    assertNull(parcelBack.sms.urls[1]);
  }

  @Test
  public void unknownStringFieldIsSkippedWhole() {
    Parcel p = Parcel.obtain();
    try {
      int start = u9.y_2.j(20293, p);
      // Field 99 holds a string that BarcodeData has no slot for; reading valueFormat as 7
      // afterwards shows the reader stepped over the whole string.
      u9.y_2.e(p, 99, "a field this reader does not know");
      u9.y_2.l(p, 6, 4);
      p.writeInt(7);
      u9.y_2.k(start, p);
      p.setDataPosition(0);
      assertEquals(7, BarcodeData.CREATOR.createFromParcel(p).valueFormat);
    } finally {
      p.recycle();
    }
  }
}
