/*
 * Store screen where the user buys chip packs through the Play Store billing service or earns
 * chips by watching a rewarded ad, sharing the app or rating it. onCreateView builds the views,
 * creates the client in billingClient and binds the billing service; BillingSetupListener then
 * loads prices through SkuDetailsListener and queries purchases. A tap on a pack calls
 * launchBillingFlow with the matching stored details. Purchase updates arrive in a(e_2, List<h>),
 * which consumes completed purchases after a delay. Earned chips go through grantRewardOnce and
 * addChips, which update the stored UserModel and refresh chipsText.
 */
package app.screens;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.ProxyBillingActivity;
import com.ft.adivinaquiendijolarima.R;
import com.ft.adivinaquiendijolarima.models.UserModel;
import com.ft.adivinaquiendijolarima.utils.CustomSecurePreferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.data.AppDataStore;
import app.fragments.BaseFragment;

import d.a.a.a.a0;
import d.a.a.a.b0;
import d.a.a.a.e_2;
import d.a.a.a.g0;
import d.a.a.a.h;
import d.a.a.a.h0;
import d.a.a.a.j0;
import d.a.a.a.k;
import d.a.a.a.k0;
import d.a.a.a.l;
import d.a.a.a.q;
import d.a.a.a.r;
import d.a.a.a.s;
import d.a.a.a.x;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class StoreFragment extends BaseFragment implements View.OnClickListener, k {

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, and the delayed
     * consume tasks run on that looper.
     */
    public Handler handler = new Handler();
    public CustomSecurePreferences prefs;
    /**
     * Assigned in onCreateView. Every billing method here casts it to d.a.a.a.b_2, so it must hold
     * that type before any of them run.
     */
    public d.a.a.a.a_2 billingClient;
    /**
     * Set to 1, 2 or 3 for the 250, 750 and 2000 packs when the pack is tapped.
     */
    public int selectedChipPack;
    public UserModel user;
    public RewardedAd rewardedAd;

    public TextView chipsText;
    public LinearLayout productsLayout;
    public TextView price250Text, price750Text, price2000Text;
    /**
     * Filled by SkuDetailsListener. Each stays null until the details query returns that product.
     */
    public l chip250Details, chip750Details, chip2000Details;
    public ProgressBar loadingBar;

    /**
     * Holds one of the SOURCE_ constants. It is set just before the share, rate or ad action
     * starts and read later by grantRewardOnce to decide whether the reward is once-only.
     */
    public int rewardSource;
    private static final int SOURCE_REWARD_AD = 0;
    private static final int SOURCE_SHARE_APP = 1;
    private static final int SOURCE_RATE_APP = 2;
    /**
     * Package-private so that RewardAdCallback can pass it. It is the number of chips granted for
     * each watched ad.
     */
    static final int EARNED_AD = 30;
    private static final int EARNED_SHARE = 50;
    private static final int EARNED_PLAY = 50;

    public void showMessage(String msg){
        showToast(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        user = AppDataStore.getInstance().getUser(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        TextView title = view.findViewById(R.id.tv_title_toolbar);
        title.setText(getString(R.string.title_store));

        loadingBar=view.findViewById(R.id.pb_loading);
        productsLayout = view.findViewById(R.id.ll_inappProducts);
        price250Text = view.findViewById(R.id.tv_price250);
        price750Text = view.findViewById(R.id.tv_price750);
        price2000Text = view.findViewById(R.id.tv_price2000);

        chipsText = view.findViewById(R.id.tv_chip_info);
        chipsText.setVisibility(View.VISIBLE);
        updateChipsText();

        TextView shareEarnText = view.findViewById(R.id.tv_shareAppEarn);
        // Each earn label fills the title_earn_chip format string with its chip amount.
        shareEarnText.setText(getString(R.string.title_earn_chip, String.valueOf(EARNED_SHARE)));
        TextView rateEarnText = view.findViewById(R.id.tv_rateAppEarn);
        rateEarnText.setText(getString(R.string.title_earn_chip, String.valueOf(EARNED_PLAY)));
        TextView watchAdEarnText = view.findViewById(R.id.tv_watchAdEarn);
        watchAdEarnText.setText(getString(R.string.title_earn_chip, String.valueOf(EARNED_AD)));

        view.findViewById(R.id.ll_chip250).setOnClickListener(this);
        view.findViewById(R.id.ll_chip750).setOnClickListener(this);
        view.findViewById(R.id.ll_chip2000).setOnClickListener(this);
        view.findViewById(R.id.ll_shareApp).setOnClickListener(this);
        view.findViewById(R.id.ll_watchAd).setOnClickListener(this);
        view.findViewById(R.id.ll_rateApp).setOnClickListener(this);

        // Checked before the client is built, because the activity is passed to its constructor.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        d.a.a.a.b_2 client = new d.a.a.a.b_2(null, true, 0, activity, this, 0);
        billingClient = client;
        BillingSetupListener listener = new BillingSetupListener(this);
        // Connect to the billing service
        if (client.a()) {
            d.a.a.b.a_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            listener.a(x.l);
        } else {
            int connectionState = client.a;
            if (connectionState == 1) {
                d.a.a.b.a_2.b("BillingClient", "Client is already in the process of connecting to billing service.");
                listener.a(x.c);
            } else if (connectionState == 3) {
                d.a.a.b.a_2.b("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                listener.a(x.m);
            } else {
                // The client is marked as connecting before the bind, so a second call sees state
                // 1 and does not bind again.
                client.a = 1;
                a0 broadcastManager = client.d_5;
                b0 updatesReceiver = broadcastManager.b;
                Context context = broadcastManager.a;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The flag keeps the purchases-updated receiver from being registered twice when
                // setup is retried.
                if (!updatesReceiver.b) {
                    context.registerReceiver(updatesReceiver.c.b, filter);
                    updatesReceiver.b = true;
                }
                d.a.a.b.a_2.a("BillingClient", "Starting in-app billing setup.");
                // The connection object is built with the setup listener and stored in client.i,
                // so that the same object is the one handed to bindService below.
                client.i = client.new a_2(listener, null);
                Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                serviceIntent.setPackage("com.android.vending");
                List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(serviceIntent, 0);
                // Only a service resolved from the com.android.vending package that has a class
                // name is bound. Every other outcome falls through to the unavailable path at the
                // end.
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent bindIntent = new Intent(serviceIntent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", client.b);
                            if (client.e.bindService(bindIntent, client.i, 1)) {
                                d.a.a.b.a_2.a("BillingClient", "Service was bonded successfully.");
                                // Returns without calling the listener. The setup result is left
                                // to the connection object in client.i that was passed to
                                // bindService.
                                return view;
                            }
                            d.a.a.b.a_2.b("BillingClient", "Connection to Billing service is blocked.");
                        } else {
                            d.a.a.b.a_2.b("BillingClient", "The device doesn't have valid Play Store.");
                        }
                    }
                }
                // Resetting the state to 0 lets a later attempt connect again instead of being
                // treated as already in progress.
                client.a = 0;
                d.a.a.b.a_2.a("BillingClient", "Billing service unavailable on device.");
                listener.a(x.b);
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad is created in onCreate, which runs before onCreateView, so it has time to load
        // before the watch-ad option is tapped. grantRewardOnce needs prefs.
        rewardedAd = createRewardedAd();
        prefs = new CustomSecurePreferences(getActivity().getApplicationContext());
    }

    @Override
    public void a(e_2 eResult, List<h> list) {
        if (eResult.a == 0 && list!=null) {
            for (final h purchase : list) {
                if (purchase.a()== 1) {
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            consumePurchase(purchase,1);
                        }
                    };
                    // The consume runs 1.5 s later on the handler's looper. The loop variable is
                    // final so the anonymous Runnable can capture it.
                    handler.postDelayed(task, 1500);
                }else if(purchase.a()== 2){
                    showMessage(getString(R.string.warning_payment_pending));
                }
            }
        } else if (eResult.a == 1) {
            showMessage(getString(R.string.warning_canceled_payment));
        } else {
            Log.i("STOREF","Pay result error,code="+eResult.a+"\nerrorMsg="+eResult.b);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share chooser and the Play Store view both start with request code 1, and the result
        // code is ignored. Returning from either therefore grants EARNED_SHARE (50) chips, limited
        // to once per source by rewardSource and the stored flags.
        if (requestCode == 1) {
            grantRewardOnce(EARNED_SHARE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chip250:
                selectedChipPack = 1;
                launchBillingFlow(chip250Details);
                break;
            case R.id.ll_chip750:
                selectedChipPack = 2;
                launchBillingFlow(chip750Details);
                break;
            case R.id.ll_chip2000:
                selectedChipPack = 3;
                launchBillingFlow(chip2000Details);
                break;
            case R.id.ll_shareApp:
                rewardSource = SOURCE_SHARE_APP;
                Intent send = new Intent(android.content.Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.title_mail_subject));
                send.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.app_play_google));
                // Request code 1 sends the return from the chooser to onActivityResult, which pays
                // the reward.
                startActivityForResult(Intent.createChooser(send, getResources().getString(R.string.action_title_info_share_app)), 1);
                break;
            case R.id.ll_rateApp:
                rewardSource = SOURCE_RATE_APP;
                startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.app_play_google))), 1);
                break;
            case R.id.ll_watchAd:
                rewardSource = SOURCE_REWARD_AD;
                // If the ad has not loaded yet, only a warning is shown and nothing else is
                // retried; the user must tap again later.
                if (rewardedAd.isLoaded()) {
                    RewardAdCallback rewardAdCallback = new RewardAdCallback(this);
                    rewardedAd.show(getActivity(), rewardAdCallback);
                } else {
                    showMessage(getString(R.string.warning_ad_was_not_loaded));
                }
                break;
        }
    }

    /**
     * Builds purchase parameters with only the product details set and checks them against the
     * client's flags. It then gets a buy bundle from a background task within a 5 s limit and
     * starts ProxyBillingActivity with the returned BUY_INTENT. Failures are reported through
     * client.a(...) with an error result instead of being thrown.
     */
    public final void launchBillingFlow(l skuDetails) {
        d.a.a.a.d_2 flowParams = new d.a.a.a.d_2();
        String sku = null;
        // Every other parameter is null, 0 or false. That leaves the update and extra-parameter
        // branches below depending only on the details object.
        flowParams.a = null;
        flowParams.b = null;
        flowParams.e = null;
        flowParams.c = null;
        flowParams.d = null;
        flowParams.f = 0;
        flowParams.g = skuDetails;
        flowParams.h = false;
        Activity activity = getActivity();
        d.a.a.a.b_2 client = (d.a.a.a.b_2) billingClient;
        // Without a valid connection the flow reports x.m and stops.
        if (!client.a()) {
            client.a(x.m);
            return;
        }
        // Type and productId come from the details JSON. optString returns an empty string, not
        // null, for a missing key, so only null details reach the null checks. For example, a null
        // chip250Details (prices not loaded) leaves sku null and stops at the first check.
        String skuType = flowParams.g == null ? null : flowParams.g.b.optString("type");
        if (flowParams.g != null) {
            sku = flowParams.g.b.optString("productId");
        }
        boolean hasRewardToken = flowParams.g != null && flowParams.g.b.has("rewardToken");
        if (sku == null) {
            d.a.a.b.a_2.b("BillingClient", "Please fix the input params. SKU can't be null.");
            client.a(x.j);
            return;
        }
        if (skuType == null) {
            d.a.a.b.a_2.b("BillingClient", "Please fix the input params. SkuType can't be null.");
            client.a(x.k);
            return;
        }
        if (skuType.equals("subs") && !client.j) {
            d.a.a.b.a_2.b("BillingClient", "Current client doesn't support subscriptions.");
            client.a(x.o);
            return;
        }
        // isUpdate is false for calls from this fragment because c is set to null above.
        boolean isUpdate = flowParams.c != null;
        if (isUpdate && !client.k) {
            d.a.a.b.a_2.b("BillingClient", "Current client doesn't support subscriptions update.");
            client.a(x.p);
            return;
        }
        // With the values set above, this is true only when the details' a() is non-null.
        boolean hasExtraParams = flowParams.h || flowParams.b != null || flowParams.a != null
                || flowParams.e != null || flowParams.f != 0 || flowParams.g.a() != null;
        if (hasExtraParams && !client.l) {
            d.a.a.b.a_2.b("BillingClient", "Current client doesn't support extra params for buy intent.");
            client.a(x.g);
            return;
        }
        if (hasRewardToken && !client.l) {
            d.a.a.b.a_2.b("BillingClient", "Current client doesn't support extra params for buy intent.");
            client.a(x.g);
            return;
        }
        d.a.a.b.a_2.a("BillingClient", "Constructing buy intent for " + sku + ", item type: " + skuType);
        Future future;
        // There are three task variants. When client.l is set, the extras are packed into a Bundle
        // for task r. Otherwise an update uses q and a plain purchase uses s. Each is submitted
        // with a 5000 ms limit.
        if (client.l) {
            Bundle extraParams = new Bundle();
            extraParams.putString("playBillingLibraryVersion", client.b);
            if (flowParams.f != 0) {
                extraParams.putInt("prorationMode", flowParams.f);
            }
            if (!TextUtils.isEmpty(flowParams.b)) {
                extraParams.putString("accountId", flowParams.b);
            }
            if (!TextUtils.isEmpty(flowParams.e)) {
                extraParams.putString("obfuscatedProfileId", flowParams.e);
            }
            if (flowParams.h) {
                extraParams.putBoolean("vr", true);
            }
            if (!TextUtils.isEmpty(flowParams.c)) {
                extraParams.putStringArrayList("skusToReplace",
                        new ArrayList<>(Arrays.asList(new String[]{flowParams.c})));
            }
            if (!TextUtils.isEmpty(flowParams.d)) {
                extraParams.putString("oldSkuPurchaseToken", flowParams.d);
            }
            if (!TextUtils.isEmpty(flowParams.a)) {
                extraParams.putString("developerId", flowParams.a);
            }
            if (client.n && client.r) {
                extraParams.putBoolean("enablePendingPurchases", true);
            }
            // skuDetails is the same object as flowParams.g, so the token and package name come
            // from the tapped pack's details.
            if (!skuDetails.b.optString("skuDetailsToken").isEmpty()) {
                extraParams.putString("skuDetailsToken", skuDetails.b.optString("skuDetailsToken"));
            }
            if (!TextUtils.isEmpty(skuDetails.a())) {
                extraParams.putString("skuPackageName", skuDetails.a());
            }
            if (hasRewardToken) {
                extraParams.putString("rewardToken", skuDetails.b.optString("rewardToken"));
                if (client.f != 0) {
                    extraParams.putInt("childDirected", client.f);
                }
                if (client.g != 0) {
                    extraParams.putInt("underAgeOfConsent", client.g);
                }
            }
            if (!TextUtils.isEmpty(client.t)) {
                extraParams.putString("accountName", client.t);
            }
            // The API level depends on the flags: 9 when client.n is set, else 7 when h is set,
            // else 6. Since h is false here, it is 9 or 6.
            int apiVersion = client.n ? 9 : flowParams.h ? 7 : 6;
            future = client.a(new r(client, apiVersion, sku, skuType, extraParams), 5000L, null);
        } else if (isUpdate) {
            future = client.a(new q(client, flowParams, sku), 5000L, null);
        } else {
            future = client.a(new s(client, sku, skuType), 5000L, null);
        }
        try {
            // Blocks the calling thread, the click handler's thread, for up to 5000 ms while the
            // bundle is fetched.
            Bundle buyResult = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
            int responseCode = d.a.a.b.a_2.b(buyResult, "BillingClient");
            String debugMessage = d.a.a.b.a_2.a(buyResult, "BillingClient");
            // A nonzero code is wrapped in a result built from the code and debug message. It is
            // delivered with a null list through the object in client.d_5.b, and the method
            // returns without opening any screen.
            if (responseCode != 0) {
                d.a.a.b.a_2.b("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                d.a.a.a.e_2.a_2 resultBuilder = d.a.a.a.e_2.a();
                resultBuilder.a = responseCode;
                resultBuilder.b = debugMessage;
                client.d_5.b.a.a(resultBuilder.a(), null);
                return;
            }
            // ProxyBillingActivity receives the pending buy intent and client.u as its
            // result_receiver extra.
            Intent intent = new Intent(activity, ProxyBillingActivity.class);
            intent.putExtra("result_receiver", client.u);
            intent.putExtra("BUY_INTENT", (PendingIntent) buyResult.getParcelable("BUY_INTENT"));
            activity.startActivity(intent);
        } catch (TimeoutException | CancellationException e) {
            d.a.a.b.a_2.b("BillingClient",
                    "Time out while launching billing flow: ; for sku: " + sku + "; try to reconnect");
            client.a(x.n);
        } catch (Exception e) {
            d.a.a.b.a_2.b("BillingClient",
                    "Exception while launching billing flow: ; for sku: " + sku + "; try to reconnect");
            client.a(x.m);
        }
    }

    /**
     * Called from BillingSetupListener after setup succeeds. PurchaseHistoryListener gets either
     * the query result or an error result: x.m when the client is not connected, or client.b()
     * when the task submission returns null. The details and consume calls follow the same
     * pattern.
     */
    public void queryPurchases() {
        PurchaseHistoryListener listener = new PurchaseHistoryListener(this);
        d.a.a.a.b_2 client = (d.a.a.a.b_2) billingClient;
        if (!client.a()) {
            listener.a(x.m, null);
        } else if (client.a(new j0(client, "inapp", listener), 30000L, new k0(listener)) == null) {
            listener.a(client.b(), null);
        }
    }

    /**
     * Builds consume parameters from the purchase JSON in purchase.c and hands them to a
     * background task that reports to a PurchaseConsumeListener built with type. The fragment
     * always passes 1 for type.
     */
    public void consumePurchase(h purchase, final int type) {
        JSONObject purchaseJson = purchase.c;
        // Uses token if it is present, otherwise purchaseToken, and an empty string when both are
        // missing.
        String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
        String developerPayload = purchase.c.optString("developerPayload");
        d.a.a.a.f_2 consumeParams = new d.a.a.a.f_2(null);
        consumeParams.a = token;
        consumeParams.b = developerPayload;
        PurchaseConsumeListener listener = new PurchaseConsumeListener(this, type);
        d.a.a.a.b_2 client = (d.a.a.a.b_2) billingClient;
        if (!client.a()) {
            listener.a(x.m, null);
        } else if (client.a(new h0(client, consumeParams, listener), 30000L, new g0(listener)) == null) {
            listener.a(client.b(), null);
        }
    }

    /**
     * Share and rate rewards are recorded in prefs under earnedShare and earnedPlay and are paid
     * only the first time. Any other rewardSource, such as SOURCE_REWARD_AD, pays on every call.
     * For example, the first return from sharing finds earnedShare false, stores true and adds 50;
     * a second share finds it true and adds nothing.
     */
    public final void grantRewardOnce(int earned){
        boolean isFirstTime=true;
        if (rewardSource == SOURCE_SHARE_APP) {
            // The flag is stored before the chips are added, so a repeat call never pays twice
            // even if adding fails later.
            isFirstTime = !prefs.getStoredDataBoolean("earnedShare");
            if (isFirstTime) {
                prefs.storeBoolean(true, "earnedShare");
            }
        } else if (rewardSource == SOURCE_RATE_APP) {
            isFirstTime = !prefs.getStoredDataBoolean("earnedPlay");
            if (isFirstTime) {
                prefs.storeBoolean(true, "earnedPlay");
            }
        }
        if(isFirstTime){
            addChips(earned);
        }
    }

    public final void addChips(int earned){
        // Adds to the stored count, saves the user through AppDataStore and refreshes the label.
        // For example, 120 chips plus EARNED_AD gives 150.
        user.setUserChips(user.getUserChips() + earned);
        AppDataStore.getInstance().saveUser(getActivity().getApplicationContext(), user);
        updateChipsText();
        if (user.isGameSounds()) {
            MediaPlayer mediaPlayer = MediaPlayer.create(getActivity().getApplicationContext(), R.raw.sound_chip);
            // Each player releases itself when playback completes, so a new one can be created for
            // every reward.
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        }
    }

    public final RewardedAd createRewardedAd() {
        // The new ad is assigned to rewardedAd as well as returned, and it starts loading at once.
        // Because the load callbacks are empty, a failed load shows up only as isLoaded() being
        // false when the user taps.
        rewardedAd = new RewardedAd(getActivity(), getString(R.string.admob_rewardedAd));
        RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {

            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {

            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(),loadCallback);
        return rewardedAd;
    }

    public final void updateChipsText(){
        // Needs user and chipsText to be set, so it can only run after onCreateView has assigned
        // both.
        chipsText.setText(String.valueOf(user.getUserChips()));
    }

}
