/*
 * Runnable that InterstitialHelper.show hands to runOnUiThread; it carries the activity and text
 * until run builds the dialog through the package-private accessor.
 */
package com.elvirio.mediationsdk.core;

import android.app.Activity;

final class ShowInterstitialTask
  implements Runnable
{
  private Activity activity;
  private String value;

  ShowInterstitialTask(Activity paramActivity, String paramString)
  {
    activity = paramActivity;
    value = paramString;
  }
  
  @Override
  public final void run()
  {
    InterstitialHelper.accessShowInterstitial(activity, value);
  }
}
