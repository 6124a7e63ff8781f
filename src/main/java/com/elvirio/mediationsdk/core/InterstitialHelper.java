package com.elvirio.mediationsdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class InterstitialHelper
{
  public static void show(Activity paramActivity, String paramString)
  {
    paramActivity.runOnUiThread(new InterstitialHelper$3(paramActivity, paramString));
  }

  // The ad network's creative is not rebuilt: a plain full-screen dialog shows the placement id.
  private static void showInterstitial(Activity paramActivity, String paramString)
  {
    TextView localTextView = new TextView(paramActivity);
    localTextView.setText(paramString);
    localTextView.setTextColor(Color.WHITE);
    localTextView.setBackgroundColor(Color.BLACK);
    localTextView.setGravity(Gravity.CENTER);
    Dialog localDialog = new Dialog(paramActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    localDialog.setContentView(localTextView);
    localDialog.show();
  }

  static void access$6300(Activity paramActivity, String paramString)
  {
    showInterstitial(paramActivity, paramString);
  }
}
