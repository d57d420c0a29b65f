/*
 * Dialog button handler that opens the calendar's event editor, filled in from one
 * CalendarEventData. Title, location and description are always passed, and the begin and end
 * times are added only when set. The intent is started through IntentLauncher using the event's
 * own context.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;

public final class CalendarEventClickListener implements DialogInterface.OnClickListener {
   public final CalendarEventData event;

   public CalendarEventClickListener(CalendarEventData event) {
      this.event = event;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      CalendarEventData data = this.event;
      Intent intent = (new Intent("android.intent.action.EDIT")).setData(CalendarContract.Events.CONTENT_URI);
      String title = data.title;
      intent.putExtra("title", title);
      String text = data.location;
      intent.putExtra("eventLocation", text);
      text = data.description;
      intent.putExtra("description", text);
      long beginTime = data.beginTime;
      // Times of -1 or below count as unset, so the extra is left out. A time of 0 is still
      // passed.
      if(beginTime > -1L) {
         intent.putExtra("beginTime", beginTime);
      }

      long endTime = data.endTime;
      if(endTime > -1L) {
         intent.putExtra("endTime", endTime);
      }

      // Android needs this flag to start an activity from a context that is not an Activity, and
      // the event's context is not checked to be one.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      IntentLauncher launcher = AdsContext.instance.launcher;
      IntentLauncher.launch(this.event.context, intent);
   }
}
