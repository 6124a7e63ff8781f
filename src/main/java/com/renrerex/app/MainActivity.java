/*
 * Unity player activity that bridges native Android services to the game: Google Play Billing
 * purchases, Google Sign-In, Facebook photo sharing, storage permission requests, and forwarding
 * of new intents to Firebase messaging. Public methods take plain strings and report back through
 * UnitySendMessage to the GameManager object, under names such as AndroidResult,
 * AndroidPayRequestBack and SignInSuccess. onCreate builds the billing client and the Facebook
 * dialog, and initGoogleSignIn must run before googleLogin or googleSignOut. A purchase goes from
 * GooglePay through the store flow to onPurchasesUpdated, which acknowledges it and reports it as
 * JSON; handlePurchaseToOrderId later consumes it by order id.
 */
package com.renrerex.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.MessageForwardingService;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends UnityPlayerActivity {

    private boolean isConsume = true;

    /**
     * Receives the Facebook activity results that onActivityResult forwards and routes them to
     * shareCallback.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private boolean canPresentShareDialog;

    private BillingClient billingClient;

    private SkuDetailsParams.Builder params;
    private GoogleSignInClient mGoogleSignInClient;

    private BillingClientStateListener mBillingClientStateListener;
    /**
     * Holds the last synchronous purchase query; QueryPurchases and handlePurchaseToOrderId both
     * overwrite it.
     */
    private Purchase.PurchasesResult purchasesResult;
    /**
     * Request code for the sign-in intent; onActivityResult uses it to tell Google sign-in results
     * apart from all others.
     */
    private int GoogleSignRequestcode = 101;
    private String googleClientID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";

    /**
     * Both permissions are requested together by requestExternalStorage, though only the write
     * permission is checked before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE };
    private static int REQUEST_PERMISSION_CODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enables pending purchases and sends every purchase update from the store to
        // mPurchasesUpdatedListener.
        billingClient = BillingClient.newBuilder(getApplicationContext()).enablePendingPurchases().setListener(mPurchasesUpdatedListener).build();


        // Starts the connection only when the client is not ready. The listener is kept in a field
        // so that a disconnect can restart the connection with the same listener.
        if (!billingClient.isReady()){

            mBillingClientStateListener = new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {

                    // Setup results are only logged; GooglePay checks isReady itself before it
                    // buys.
                    if(billingResult != null){
                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                            Log.v("googlepay", "初始化支付成功");
                        }else{
                            Log.v("googlepay",billingResult.getDebugMessage());
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Reconnects immediately with the same listener, so each later disconnect
                    // starts another attempt.
                    billingClient.startConnection(mBillingClientStateListener);
                }
            };
            billingClient.startConnection(mBillingClientStateListener);
        }

        // Initializes the Facebook SDK before the callback manager and share dialog are created,
        // then ties the dialog's results to callbackManager.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        shareDialog.registerCallback(callbackManager, shareCallback);

    }

    /**
     * Builds the sign-in client and requests an ID token for the given web client ID.
     * mGoogleSignInClient stays null until this runs, so googleLogin and googleSignOut need it
     * first.
     */
    public void initGoogleSignIn(String googleClientID)
    {

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(googleClientID).build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

    }

    /**
     * Sign-out starts first but completes asynchronously. The sign-in activity launches right
     * away, and its result returns to onActivityResult under GoogleSignRequestcode.
     */
    public void googleLogin()
    {
        googleSignOut();
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, GoogleSignRequestcode);
    }

    public void googleSignOut()
    {
        // The completion listener is empty, so the outcome of sign-out is never observed.
        mGoogleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {

            }
        });

    }

    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("onActivityResult", String.valueOf(requestCode));
        // Code 101 is the Google sign-in result; every other request code goes to the Facebook
        // callback manager.
        if (requestCode == GoogleSignRequestcode) {

            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));

        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * getResult throws ApiException when sign-in failed. On success, the account's ID token is
     * sent to the GameManager method SignInSuccess.
     */
    private static void handleSignInResult(@NonNull Task<GoogleSignInAccount> completedTask) {

        try
        {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String idToken = account.getIdToken();
            Log.v("Googlesign", "SignInSuccess");
            UnityPlayer.UnitySendMessage("GameManager", "SignInSuccess", idToken);
        }
        catch (ApiException e)
        {
            Log.v("Googlesign", String.valueOf(e.getStatus()));
            // Status code 12501 is reported as Canceled; any other failure sends its status text
            // after the prefix Error Code:.
            if(e.getStatusCode() == 12501){
                UnityPlayer.UnitySendMessage("GameManager", "SignInFailed", "Canceled");
            }else{
                UnityPlayer.UnitySendMessage("GameManager", "SignInFailed", "Error Code:" + e.getStatus());
            }

        }

    }

    /**
     * Decodes the image at path into a bitmap and opens the share dialog in automatic mode. The
     * outcome reaches Unity through shareCallback once onActivityResult forwards the dialog's
     * result.
     */
    public void SharePhotoToFaceBook(String path)
    {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();

        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();

        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

    public void requestExternalStorage(){
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API level 23 and up, both storage permissions are requested only when write is
            // not yet granted; older levels grant them at install.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are only logged, one per permission, as 0 for granted or -1 for denied; nothing
        // is sent to Unity.
        if (grantResults.length > 0){
            for (int i = 0; i < grantResults.length; i++) {
                Log.v("获取权限:", String.valueOf(grantResults[i]));
            }
        }
    }

    /**
     * Sends each share outcome to its own GameManager method: cancel, error with the exception
     * text, or success.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            UnityPlayer.UnitySendMessage("GameManager", "ShareFaceBookCancelled", "Canceled");
            Log.v("ShareFacebook", "Canceled");
        }

        @Override
        public void onError(FacebookException error) {
            UnityPlayer.UnitySendMessage("GameManager", "ShareFaceBookError", error.toString());
            Log.v("ShareFacebook", String.format("Error: %s", error.toString()));
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            UnityPlayer.UnitySendMessage("GameManager", "ShareFaceBookSuccess", "Success");
            Log.v("ShareFacebook", "Success!");
        }
    };

    /**
     * Receives the store's result for each billing flow that GooglePay launches. A null or empty
     * list is treated as a failure or cancel, and a non-empty list is handled only when the code
     * is OK.
     */
    private PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            billingResult.getDebugMessage();

            // With no purchases, each listed error code is sent to AndroidPayRequestBack as its
            // number in text; OK and unlisted codes send nothing.
            if(purchases == null || purchases.size() <= 0){
                //没有列表
                Log.v("billingResult", String.valueOf(billingResult.getResponseCode()));
                switch (billingResult.getResponseCode())
                {
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        UnityPlayer.UnitySendMessage("GameManager", "AndroidPayRequestBack", String.valueOf(billingResult.getResponseCode()));

                        break;
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE://网络连接错误
                        UnityPlayer.UnitySendMessage("GameManager", "AndroidPayRequestBack", String.valueOf(billingResult.getResponseCode()));
                        break;
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE://不支持计费
                        UnityPlayer.UnitySendMessage("GameManager", "AndroidPayRequestBack", String.valueOf(billingResult.getResponseCode()));
                        break;
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        UnityPlayer.UnitySendMessage("GameManager", "AndroidPayRequestBack", String.valueOf(billingResult.getResponseCode()));
                        break;
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR://应用的配置不正确
                        UnityPlayer.UnitySendMessage("GameManager", "AndroidPayRequestBack", String.valueOf(billingResult.getResponseCode()));

                        break;
                    case BillingClient.BillingResponseCode.ERROR:
                        UnityPlayer.UnitySendMessage("GameManager", "AndroidPayRequestBack", String.valueOf(billingResult.getResponseCode()));

                        break;
                    case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                        UnityPlayer.UnitySendMessage("GameManager", "AndroidPayRequestBack", String.valueOf(billingResult.getResponseCode()));
                        break;
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED://商品已被拥有
                        // For an item that is already owned, the stored purchases are read again
                        // first, so the owned purchase reaches AndroidResult before the error code
                        // is sent.
                        QueryPurchases();
                        UnityPlayer.UnitySendMessage("GameManager", "AndroidPayRequestBack", String.valueOf(billingResult.getResponseCode()));
                        break;
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED://商品不被拥有（消耗失败的错误）
                        UnityPlayer.UnitySendMessage("GameManager", "AndroidPayRequestBack", String.valueOf(billingResult.getResponseCode()));

                        break;
                    case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                        UnityPlayer.UnitySendMessage("GameManager", "AndroidPayRequestBack", String.valueOf(billingResult.getResponseCode()));
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                        UnityPlayer.UnitySendMessage("GameManager", "AndroidPayRequestBack", String.valueOf(billingResult.getResponseCode()));
                        break;
                    default:
                        break;
                }
            }
            else
            {
                switch (billingResult.getResponseCode()){
                    case BillingClient.BillingResponseCode.OK:

                        for (Purchase purchase : purchases)
                        {
                            // Pending and other non-purchased states are logged and skipped, so
                            // they are neither acknowledged nor reported.
                            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                            {
                                Log.v("PurchaseState 错误", String.valueOf(purchase.getPurchaseState()));
                                continue;
                            }
                            // Acknowledges unacknowledged purchases asynchronously. The callback
                            // is empty, and the JSON goes to Unity without waiting for the
                            // acknowledgement.
                            if (!purchase.isAcknowledged())
                            {
                                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                                            AcknowledgePurchaseParams.newBuilder()
                                                    .setPurchaseToken(purchase.getPurchaseToken())
                                                    .build();
                                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchaseResult -> {

                                    });
                            }
                            UnityPlayer.UnitySendMessage("GameManager", "AndroidResult", getPurchaseJson(purchase));
                        }
                        break;
                }
            }

        }
    };

    /**
     * Consumes a completed purchase asynchronously so the item can be bought again. The consume
     * result is read but not used, and a purchase in any other state is left alone.
     */
    void handlePurchase(Purchase purchase)
    {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
        {
            String token = purchase.getPurchaseToken();
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build();
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    billingResult.getResponseCode();
                }
            };

            billingClient.consumeAsync(consumeParams, listener);
        }
        else if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING)
        {
            purchase.getPurchaseState();
        }

    }

    /**
     * Only re-reports the stored purchases by calling QueryPurchases.
     */
    public void InitGooglePay()
    {
        QueryPurchases();
    }

    /**
     * Synchronously reads the in-app purchases the store has on record and acknowledges every one
     * not yet acknowledged, whatever its state. Only purchases in the PURCHASED state are sent to
     * AndroidResult, and a failed query or null list is only logged.
     */
    public void QueryPurchases()
    {
        purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);

        if(purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
            List<Purchase> list = purchasesResult.getPurchasesList();
            if(list != null){

                for(Purchase purchase : list){
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchaseResult -> {

                        });
                    }
                    int state = purchase.getPurchaseState();
                    if(state == Purchase.PurchaseState.PURCHASED ){
                        // 返回到Unity 调用请求商品信息结果
                        UnityPlayer.UnitySendMessage("GameManager", "AndroidResult", getPurchaseJson(purchase));
                    }else{
                        Log.v("PurchaseState 错误", String.valueOf(state));
                    }
                }
            }else{
                Log.v("QueryPurchases", "消耗列表为空");
            }
        }else{
            Log.v("QueryPurchases", "查询失败");
        }

    }

    /**
     * The argument is JSON, not a bare id. For {"orderId":"abc"}, the id abc is read, and each
     * stored purchase with that order id is consumed and acknowledged if needed. Purchases with
     * other ids are logged one by one, and a failed query sends nothing.
     */
    public void handlePurchaseToOrderId(String orderId)
    {
        JSONObject jsonObject = JSONObject.parseObject(orderId);
        orderId = jsonObject.getString("orderId");
        Log.v("orderId", orderId);
        purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);

        if(purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK){

            List<Purchase> list = purchasesResult.getPurchasesList();
            if(list != null){

                for(Purchase purchase : list){

                    // Calls getOrderId on every stored purchase; handlePurchase then consumes only
                    // those in the PURCHASED state.
                    if (purchase.getOrderId().equals(orderId)) {
                        handlePurchase(purchase);
                        if (!purchase.isAcknowledged())
                        {
                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchaseResult -> {

                            });
                        }
                        Log.v("handlePurchaseToOrderId","消耗商品：" + purchase.getOrderId());
                    }
                    else
                    {
                        Log.v("handlePurchaseToOrderId","未找到消耗品" + purchase.getOrderId());
                    }
                }
            }else{
                Log.v("AndroidPayRequestBack", "未找到消耗品");
            }
        }
    }

    /**
     * Sends -1 to AndroidPayRequestBack when the client is not connected. Otherwise it looks up
     * details for the single product id and launches the store flow for it, and the result arrives
     * in mPurchasesUpdatedListener.
     */
    public void GooglePay(String id)
    {
        if (!billingClient.isReady()) {
            UnityPlayer.UnitySendMessage("GameManager", "AndroidPayRequestBack", "-1");
            return;
        }

        List<String> skuList = new ArrayList<>();
        skuList.add(id);

        params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP).setSkusList(skuList);

        billingClient.querySkuDetailsAsync(params.build(), (result, list) -> {

            // A failed lookup or null list sends the response code; an OK list with no matching
            // product sends nothing.
            if(result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null)
            {
                for (SkuDetails skuDetails : list)
                {
                    if(skuDetails.getSku().equals(id))
                    {
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails)
                                .build();

                        billingClient.launchBillingFlow(MainActivity.this, billingFlowParams);
                    }
                }
            }
            else
            {
                UnityPlayer.UnitySendMessage("GameManager", "AndroidPayRequestBack", String.valueOf(result.getResponseCode()));
            }
        });
    }

    /**
     * Builds the JSON that AndroidResult receives. Its orderId key is the one
     * handlePurchaseToOrderId reads back, and productId holds getSku.
     */
    public String getPurchaseJson(Purchase purchase)
    {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("orderId", purchase.getOrderId());
        jsonObject.put("packageName", purchase.getPackageName());
        jsonObject.put("productId", purchase.getSku());
        jsonObject.put("purchaseTime", purchase.getPurchaseTime());
        jsonObject.put("purchaseToken", purchase.getPurchaseToken());
        jsonObject.put("purchaseState", purchase.getPurchaseState());
        jsonObject.put("signature", purchase.getSignature());


        return jsonObject.toString();
    }

    /**
     * These lifecycle overrides only call through to UnityPlayerActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Copies the new intent's extras and data into an intent with the RECEIVE action and starts
     * Firebase's MessageForwardingService with it.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        Intent intentToService = new Intent(this, MessageForwardingService.class);
        intentToService.setAction("com.google.android.c2dm.intent.RECEIVE");
        intentToService.putExtras(intent);
        intentToService.setData(intent.getData());
        startService(intentToService);

    }

}
