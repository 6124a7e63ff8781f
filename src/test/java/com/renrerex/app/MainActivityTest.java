package com.renrerex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.firebase.messaging.MessageForwardingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a fresh test object per method, so each test builds and sets up its own
     * activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /**
     * Returns just the message of each line logged under the tag, in logging order.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Takes the first Unity line containing the mark, such as an order id or SKU, and checks it is
     * an AndroidResult call. It then parses the JSON from its first brace on. get() fails the test
     * when no line matches.
     */
    private static JSONObject purchaseSentToUnity(String mark) {
        String message = logs("Unity").stream().filter(m -> m.contains(mark)).findFirst().get();
        assertTrue(message, message.startsWith("GameManager.AndroidResult: {"));
        return JSONObject.parseObject(message.substring(message.indexOf('{')));
    }

    // Pays for a SKU through a client of the test's own, which acknowledges nothing.
    private Purchase payOutsideTheApp(String sku) {
        List<Purchase> paid = new ArrayList<>();
        BillingClient client = BillingClient.newBuilder(activity).setListener((result, purchases) -> paid.addAll(purchases)).build();
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(Arrays.asList(sku)).build(), (result, details) -> {
            BillingClient.payNextBillingFlow();
            client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
        });
        return paid.get(0);
    }

    private boolean inStore(Purchase purchase) {
        return BillingClient.newBuilder(activity).build().queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().contains(purchase);
    }

    @Test
    public void startSetsUpBilling() {
        assertEquals("com.renrerex.app", activity.getPackageName());
        // setup() has already connected billing, which logged this single line.
        assertEquals(Arrays.asList("初始化支付成功"), logs("googlepay"));
    }

    @Test
    public void googleSignInAnswersUnity() {
        activity.initGoogleSignIn("client-1");
        // Three answers are given to the sign-in screen, which is started with request code 101.
        // They are a token, a cancel with no data, and an error with status code 7.
        Intent[] answers = {
                new Intent().putExtra("idToken", "token-1"), null, new Intent().putExtra("statusCode", 7) };
        for (Intent answer : answers) {
            activity.googleLogin();
            ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(101, screen.requestCode);
            shadowOf(activity).receiveResult(screen.intent, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
        }
        // One line per answer, in order: the token passed through, the cancel as Canceled, and
        // code 7 as Error Code:7.
        assertEquals(Arrays.asList("GameManager.SignInSuccess: token-1", "GameManager.SignInFailed: Canceled",
                "GameManager.SignInFailed: Error Code:7"), logs("Unity"));
    }

    @Test
    public void sharePhotoAnswersUnity() throws Exception {
        // A real 4x4 PNG on disk gives the share a bitmap to load.
        File image = File.createTempFile("photo", ".png");
        image.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int resultCode : new int[] { Activity.RESULT_OK, Activity.RESULT_CANCELED }) {
            activity.SharePhotoToFaceBook(image.getPath());
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, null);
        }
        // No file means no bitmap, so this share fails with a FacebookException and no screen is
        // answered.
        activity.SharePhotoToFaceBook(image.getPath() + ".missing");

        assertEquals(Arrays.asList("GameManager.ShareFaceBookSuccess: Success", "GameManager.ShareFaceBookCancelled: Canceled",
                "GameManager.ShareFaceBookError: com.facebook.FacebookException: The photo to share has no bitmap"), logs("Unity"));
    }

    @Test
    public void storagePermissionIsAskedWhenNotGranted() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.requestExternalStorage();
        // Storage already granted means no request is made.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.requestExternalStorage();
        String[] storage = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
        // Once denied, read and write storage are asked for together, in this order.
        assertArrayEquals(storage, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        activity.onRequestPermissionsResult(1, storage, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
        // Each grant code is logged under its own tag: 0 for granted and -1 for denied.
        assertEquals(Arrays.asList("0", "-1"), logs("获取权限:"));
    }

    @Test
    public void restoreSendsAndAcknowledgesOwnedPurchases() {
        Purchase purchase = payOutsideTheApp("coins_500");
        // The test's own client acknowledged nothing, so only the restore can acknowledge this
        // purchase.
        assertFalse(purchase.isAcknowledged());

        activity.InitGooglePay();

        JSONObject json = purchaseSentToUnity(purchase.getOrderId());
        assertEquals("coins_500", json.getString("productId"));
        assertEquals(purchase.getPurchaseToken(), json.getString("purchaseToken"));
        assertTrue(purchase.isAcknowledged());
    }

    @Test
    public void buyAnswersUnpaidAndPaid() {
        activity.GooglePay("coins_100");
        assertEquals(Arrays.asList("GameManager.AndroidPayRequestBack: 1"), logs("Unity"));

        BillingClient.payNextBillingFlow();
        activity.GooglePay("coins_100");
        JSONObject json = purchaseSentToUnity("coins_100");
        assertEquals("com.renrerex.app", json.getString("packageName"));
        // The paid purchase reaches Unity as JSON, with purchaseState 1, PURCHASED.
        assertEquals(Purchase.PurchaseState.PURCHASED, json.getIntValue("purchaseState"));
    }

    @Test
    public void consumeByOrderIdRemovesOnlyThatPurchase() {
        Purchase purchase = payOutsideTheApp("gems_5");

        // An unknown order id consumes nothing, so the purchase stays in the store.
        activity.handlePurchaseToOrderId("{\"orderId\":\"GPA.unknown\"}");
        assertTrue(inStore(purchase));

        activity.handlePurchaseToOrderId("{\"orderId\":\"" + purchase.getOrderId() + "\"}");
        assertFalse(inStore(purchase));
    }

    @Test
    public void pushMessageStartsForwardingService() {
        Intent push = new Intent().setData(Uri.parse("renrerex://push/1")).putExtra("message", "hello");
        controller.newIntent(push);

        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(MessageForwardingService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.google.android.c2dm.intent.RECEIVE", service.getAction());
        assertEquals("hello", service.getStringExtra("message"));
        // The service intent must carry the push's message extra and data URI, with the messaging
        // RECEIVE action.
        assertEquals(push.getData(), service.getData());
    }
}
