/*
 * Replaces gdx-pay's manager with an in-memory store named PaidTestStore: install only keeps the
 * observer, and each purchase at once hands that observer a transaction carrying the requested
 * identifier. Restoring does nothing and product information is always unavailable.
 */
package com.badlogic.gdx.pay.android;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;

/**
 * For the tests only: where gdx-pay finds its store on Android, a store where every purchase is
 * paid at once.
 */
public class IAP {

    public static void setup() {
        PurchaseSystem.setManager(new PurchaseManager() {
            private PurchaseObserver observer;

            @Override
            public String storeName() {
                return "PaidTestStore";
            }

            @Override
            public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
                this.observer = observer;
            }

            @Override
            public boolean installed() {
                // True from install until dispose clears the observer.
                return observer != null;
            }

            @Override
            public void dispose() {
                observer = null;
            }

            @Override
            public void purchase(String identifier) {
                Transaction transaction = new Transaction();
                transaction.setIdentifier(identifier);
                // purchase must follow install; with no observer stored, this line throws
                // NullPointerException.
                observer.handlePurchase(transaction);
            }

            @Override
            public void purchaseRestore() {
            }

            @Override
            public Information getInformation(String identifier) {
                return Information.UNAVAILABLE;
            }
        });
    }
}
