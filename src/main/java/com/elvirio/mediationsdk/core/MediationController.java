/*
 * Owns a list of instances and resets their statuses on the main thread. reset only posts a
 * ResetInstancesTask to the main looper, and that task's run calls back through
 * accessResetInstances into InstanceUtils.resetStatuses. Statuses therefore change only once the
 * looper runs the task, never during reset() itself.
 */
package com.elvirio.mediationsdk.core;

import android.os.Handler;
import android.os.Looper;

import com.elvirio.mediationsdk.utils.InstanceUtils;
import com.elvirio.mediationsdk.utils.model.Instance;

import java.util.List;

public class MediationController
{
  private final List<Instance> instances;

  public MediationController(List<Instance> instances)
  {
    this.instances = instances;
  }

  public void reset()
  {
    new Handler(Looper.getMainLooper()).post(new ResetInstancesTask(this));
  }

  private void resetInstances()
  {
    InstanceUtils.resetStatuses(instances);
  }

  static void accessResetInstances(MediationController controller)
  {
    controller.resetInstances();
  }
}
