package com.elvirio.mediationsdk.core;

import android.app.Activity;

final class InterstitialHelper$3
  implements Runnable
{
  private Activity activity;
  private String value;

  InterstitialHelper$3(Activity paramActivity, String paramString)
  {
    activity = paramActivity;
    value = paramString;
  }
  
  @Override
  public final void run()
  {
    InterstitialHelper.access$6300(activity, value);
  }
}
