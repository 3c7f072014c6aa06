package com.velrivel;

import android.widget.Toast;

import com.velrivel.stub.BillingService;
import com.velrivel.stub.SignInService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Purchases, restores and sign-in: orders stay pending until the engine has them. */
public class PRPaymentManager {
    private static final String PUBLISHER_URL = "https://play.google.com/store/apps/developer?id=telvavio";
    private static PRPaymentManager mInstance;

    private final BillingService mBilling = new BillingService();
    private final SignInService mSignIn = new SignInService();
    private final Map<String, BillingService.Purchase> mPendingOrders = new LinkedHashMap<>();
    private List<String> mItems = new ArrayList<>();
    private String mAccount = "";

    public static PRPaymentManager getInstance() {
        if (mInstance == null) mInstance = new PRPaymentManager();
        return mInstance;
    }

    /** Registers the store's product ids, separated by commas. */
    public void registerItems(String items) {
        mItems = Arrays.asList(items.split(","));
    }

    public void startPayment(String productId, String name, float priceDollar) {
        BillingService.Purchase purchase = mBilling.purchase(productId);
        if (purchase == null) {
            Toast.makeText(VelriVel.getInstance().mainActivity, "Buying " + name + " failed", Toast.LENGTH_SHORT).show();
            return;
        }
        mPendingOrders.put(purchase.orderId, purchase);
        deliver(purchase);
    }

    /** The engine has the order: it is no longer pending. */
    public void removeOrder(String od) {
        mPendingOrders.remove(od);
    }

    /** Delivers every order still pending again. */
    public void checkState() {
        for (BillingService.Purchase purchase : mPendingOrders.values()) {
            deliver(purchase);
        }
    }

    /** Delivers each registered product that the player owns as an order. */
    public void onRestoreIab() {
        for (BillingService.Purchase purchase : mBilling.queryOwned(mItems)) {
            mPendingOrders.put(purchase.orderId, purchase);
            deliver(purchase);
        }
    }

    private void deliver(BillingService.Purchase purchase) {
        CMemNetworkPonyDeltaStream.CRCAssertSpecularThisSNSWrite(purchase.productId, purchase.orderId,
                mAccount, 0, 0, purchase.data, purchase.signature);
    }

    public void onPaymentEvent(String event, String value) {
        VelriVel.getInstance().getStatistics().onEvent(event, value);
    }

    public void moreGames() {
        VelriVel.getInstance().openStore(PUBLISHER_URL);
    }

    /** Whether billing shows its own exit prompt in place of the bridge's. */
    public boolean showExitDialog() {
        return mBilling.showExitDialog();
    }

    public void login(int idx) {
        mAccount = mSignIn.signIn(idx);
        CMemNetworkPonyDeltaStream.CPLeftRenderPrimitiveArrayLeaderboard(mAccount, VelriVel.getInstance().mChannelID);
    }
}
