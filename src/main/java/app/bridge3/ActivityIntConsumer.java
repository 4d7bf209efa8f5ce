/*
 * Forwards each integer it receives to MainActivity.updateScreenRecordingState, always with false
 * as the second argument.
 */
package app.bridge3;

import com.evsarix.fursuittv.MainActivity;

import java.util.function.Consumer;

public final class ActivityIntConsumer implements Consumer {
   public final MainActivity activity;

   public ActivityIntConsumer(final MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void accept(Object it) {
      Object capacityByCode = MainActivity.ntagCapacityByCode;
      // The value must be an Integer: a null unboxes into a NullPointerException, and any other
      // type fails the cast.
      activity.updateScreenRecordingState(((Integer)it).intValue(), false);
   }
}
