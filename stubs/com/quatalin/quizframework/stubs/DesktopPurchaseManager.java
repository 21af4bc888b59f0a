/*
 * Stand-in for the app store's billing, which exists only on the phone platforms. It answers
 * unpaid: every purchase is canceled and no product information is available.
 */
package com.quatalin.quizframework.stubs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

/**
 * install ignores the config and autoFetchInformation, so no offers are fetched from any store,
 * unlike gdx-pay's store-backed managers, and it reports success to the observer at once.
 */
public class DesktopPurchaseManager implements PurchaseManager {
    private static final String TAG = "PurchaseManager";
    private PurchaseObserver observer;

    @Override
    public String storeName() {
        return "DesktopStandIn";
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
    }

    @Override
    public void purchase(String identifier) {
        Gdx.app.log(TAG, "purchase " + identifier + ": not paid");
        if (observer != null) {
            observer.handlePurchaseCanceled();
        }
    }

    @Override
    public void purchaseRestore() {
        Gdx.app.log(TAG, "purchaseRestore: nothing was paid");
        if (observer != null) {
            observer.handleRestore(new Transaction[0]);
        }
    }

    @Override
    public Information getInformation(String identifier) {
        return Information.UNAVAILABLE;
    }
}
