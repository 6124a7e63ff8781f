/*
 * Robolectric tests of the core's two hops onto the main thread. The controller's reset must have
 * no effect until the main looper is idled. The helper's interstitial must be a showing dialog
 * whose content is a TextView with the given text.
 */
package com.elvirio.mediationsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvirio.mediationsdk.utils.model.Instance;
import com.elvirio.mediationsdk.utils.model.Instance.InstanceStatus;
import com.renrerex.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MediationCoreTest
{
  @Test
  public void controllerResetsItsInstancesOnTheMainLooper()
  {
    Instance instance = new Instance(1);
    instance.setStatus(InstanceStatus.LOAD_FAILED);

    new MediationController(Arrays.asList(instance)).reset();
    // Still LOAD_FAILED here because reset() only posted the task.
    assertEquals(InstanceStatus.LOAD_FAILED, instance.getStatus());

    shadowOf(Looper.getMainLooper()).idle();
    // Idling runs the posted task, and resetStatuses moves LOAD_FAILED on to NOT_AVAILABLE.
    assertEquals(InstanceStatus.NOT_AVAILABLE, instance.getStatus());
  }

  @Test
  public void interstitialShowsThePlacementOverTheActivity()
  {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    InterstitialHelper.show(activity, "42");
    shadowOf(Looper.getMainLooper()).idle();

    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // The dialog's content frame holds, as its first child, the TextView passed to setContentView.
    TextView text = (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals("42", text.getText().toString());
  }
}
