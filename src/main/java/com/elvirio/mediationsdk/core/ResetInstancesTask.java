/*
 * Runnable that MediationController.reset posts to the main looper; run resets that controller's
 * instances through the package-private accessor.
 */
package com.elvirio.mediationsdk.core;

final class ResetInstancesTask
  implements Runnable
{
  private MediationController controller;

  ResetInstancesTask(MediationController paramMediationController)
  {
    controller = paramMediationController;
  }
  
  @Override
  public final void run()
  {
    MediationController.accessResetInstances(controller);
  }
}
