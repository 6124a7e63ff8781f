/*
 * Acts as the app's launcher under Robolectric, running as one test driven by a system property.
 * After each call it idles the main looper and answers the next screen started for a result with
 * RESULT_CANCELED. It then builds the next started service and gives it one start command.
 */
package com.renrerex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

// The start: launches MainActivity and makes Unity's calls from -Dunity.calls ("method:argument;method"; "onNewIntent:uri"
// hands it a new intent), printing the log. Nobody is at the screens it opens: each is backed out of. Services it starts run.
@RunWith(RobolectricTestRunner.class)
public class UnityStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // An unset property gives a single empty call, which is skipped, as are empty pieces such
        // as one after a trailing ';'.
        for (String call : System.getProperty("unity.calls", "").split(";")) {
            if (call.isEmpty()) {
                continue;
            }
            String[] parts = call.split(":", 2);
            System.out.println("Unity calls " + call);
            if (parts[0].equals("onNewIntent")) {
                controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(parts[1])));
            } else if (parts.length == 1) {
                // A call without an argument needs a public no-argument method, and one with an
                // argument needs a public method taking one String. Otherwise getMethod throws
                // NoSuchMethodException and the run ends.
                MainActivity.class.getMethod(parts[0]).invoke(activity);
            } else {
                MainActivity.class.getMethod(parts[0], String.class).invoke(activity, parts[1]);
            }
            // Runs anything the call posted to the main looper before screens and services are
            // looked for.
            shadowOf(Looper.getMainLooper()).idle();
            // Only the next started screen is taken, so one screen per call is answered.
            ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
            if (screen != null) {
                shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
            }
            Intent service = shadowOf(activity).getNextStartedService();
            if (service != null) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                // The service class is loaded by the name in the intent's component, then created
                // and started once with flags 0 and start id 1.
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            }
        }
    }
}
