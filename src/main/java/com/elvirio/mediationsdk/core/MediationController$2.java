package com.elvirio.mediationsdk.core;

final class MediationController$2
  implements Runnable
{
  private MediationController controller;

  MediationController$2(MediationController paramMediationController)
  {
    controller = paramMediationController;
  }
  
  @Override
  public final void run()
  {
    MediationController.access$6000(controller);
  }
}
