/*
 * Shows the given text, white and centered, on a black full-screen dialog over an activity. show
 * only queues a ShowInterstitialTask for the UI thread. That task's run reaches the private
 * builder through accessShowInterstitial, so the view and dialog are made on that thread.
 */
package com.elvirio.mediationsdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class InterstitialHelper
{
  public static void show(Activity activity, String value)
  {
    // runOnUiThread runs the task at once when already on the UI thread, and otherwise queues it.
    activity.runOnUiThread(new ShowInterstitialTask(activity, value));
  }

  // The ad network's creative is not rebuilt: a plain full-screen dialog shows the placement id.
  private static void showInterstitial(Activity activity, String value)
  {
    TextView textView = new TextView(activity);
    textView.setText(value);
    textView.setTextColor(Color.WHITE);
    textView.setBackgroundColor(Color.BLACK);
    textView.setGravity(Gravity.CENTER);
    Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    dialog.setContentView(textView);
    dialog.show();
  }

  /**
   * Package-private bridge that lets ShowInterstitialTask call the private builder.
   */
  static void accessShowInterstitial(Activity activity, String value)
  {
    showInterstitial(activity, value);
  }
}
