package com.elvirio.mediationsdk.core;

import android.os.Handler;
import android.os.Looper;

import com.elvirio.mediationsdk.utils.InstanceUtils;
import com.elvirio.mediationsdk.utils.model.Instance;

import java.util.List;

public class MediationController
{
  private final List<Instance> instances;

  public MediationController(List<Instance> paramList)
  {
    instances = paramList;
  }

  public void reset()
  {
    new Handler(Looper.getMainLooper()).post(new MediationController$2(this));
  }

  private void resetInstances()
  {
    InstanceUtils.resetStatuses(instances);
  }

  static void access$6000(MediationController paramMediationController)
  {
    paramMediationController.resetInstances();
  }
}
