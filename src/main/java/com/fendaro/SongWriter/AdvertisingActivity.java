/*
 * Base activity that registers two monthly subscription product requests with the purchase
 * manager, asks it to restore earlier purchases, and logs the init event. openAccess and
 * closeAccess switch the ad mode and write a boolean flag into this activity's private
 * preferences, and isSubscriptionStatus reads that flag back. Subclasses must let onCreate run
 * first, because purchaseManager and sharedPreferences are only assigned there and every other
 * method uses them.
 */
package com.fendaro.SongWriter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.obrinex.analytics.Analytic;
import com.obrinex.sadmanager.SadManager;
import com.obrinex.sadmanager.support.SAdManagerStatus;
import com.obrinex.sadpurchase.PurchaseManager;
import com.obrinex.sadpurchase.structs.ProductRequest;
import com.fendaro.SongWriter.ecosystems.Constants;

import java.util.ArrayList;
import java.util.Arrays;

public class AdvertisingActivity extends AppCompatActivity  {
    public PurchaseManager purchaseManager;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Preference key of the stored subscription flag.
     */
    private final String SUBSCRIPTION_STATUS = "status";

    private static final String SUBS = "subs";
    private static final String KEY_ONE_MONTH = "1monthsub";
    private static final String KEY_ONE_MONTH_SO = "1monthsubso";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProductRequest one = new ProductRequest(KEY_ONE_MONTH, KEY_ONE_MONTH, SUBS);
        ProductRequest two = new ProductRequest(KEY_ONE_MONTH_SO, KEY_ONE_MONTH_SO, SUBS);


        // Both requests are of the "subs" type and differ only in their product key.
        ArrayList<ProductRequest> requestll = new ArrayList<ProductRequest>(Arrays.asList(one, two));
        purchaseManager = PurchaseManager.getInstance(this);
        purchaseManager.setProductRequest(requestll);
        purchaseManager.restore();
        // getPreferences is per activity class, so each subclass keeps its own subscription flag,
        // separate from any other activity's.
        sharedPreferences = getPreferences(MODE_PRIVATE);
        sendEvent(Constants.PURCHASE_INIT);

    }
    public void openAccess() {
        SadManager.setAdStatus(SAdManagerStatus.Nothing);
        editor = sharedPreferences.edit();
        editor.putBoolean(SUBSCRIPTION_STATUS, true);
        editor.apply();

    }

    public void closeAccess() {
        SadManager.setAdStatus(SAdManagerStatus.AllElemets);
        editor = sharedPreferences.edit();
        editor.putBoolean(SUBSCRIPTION_STATUS, false);
        editor.apply();

    }
    public boolean isSubscriptionStatus(){
        // Reads false until openAccess or closeAccess has written the flag once.
        return sharedPreferences.getBoolean(SUBSCRIPTION_STATUS, false);
    }
    public void sendEvent(String event) {
        Analytic.getLoggerApi().logEvent(event);
    }
    @Override
    public void onResume() {
        super.onResume();
        Handler mHandler = new Handler(getMainLooper());
        // Posted on the main looper on every resume, so the banner event is logged one second
        // after each return to the screen.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendEvent(Constants.STANDARD_BANNER);
            }
        }, 1000);
    }
}
