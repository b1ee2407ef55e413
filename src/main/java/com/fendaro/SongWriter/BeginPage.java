/*
 * Start screen that lists saved song names from a preference store and creates a new song before
 * opening the editor page. Purchase callbacks decide the subscription state: they call openAccess
 * or closeAccess and hide or show the no-ads button and the banner, while onResume reapplies the
 * stored flag. The ad and purchase listeners are added in onStart and removed in onDestroy, or
 * earlier when Add leaves the screen. Without a subscription, Add only works while fewer than
 * three songs are stored.
 */
package com.fendaro.SongWriter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.sadmanager.SadManager;
import com.obrinex.sadpurchase.structs.PurchaseStatus;
import com.fendaro.SongWriter.ForDopClass.AnimationNoAds;
import com.fendaro.SongWriter.ForDopClass.SharedPrefForBiginList;
import com.fendaro.SongWriter.ForDopClass.pageBeginPersonAdapter;
import com.fendaro.SongWriter.ecosystems.Constants;
import com.fendaro.SongWriter.ecosystems.PurchaseManagerImpl;
import com.fendaro.SongWriter.ecosystems.SadManagerImpl;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class BeginPage extends AdvertisingActivity  {

        Button shop, noAds, add;

        SharedPrefForBiginList sharedList;
        private pageBeginPersonAdapter mAdapter;
        private RecyclerView recyclerView;

        LinearLayout banner;
        public AnimationNoAds anim;

        /**
         * Holds this activity for the posted animation and the alert builder, where an anonymous
         * class's this would not be the activity.
         */
        Context context;


        /**
         * Places ready banners into the banner layout; it is registered in onStart and removed
         * when leaving through the Add button or when the screen is destroyed.
         */
        private final SadManagerImpl sadManager = new SadManagerImpl() {

            @Override
            public void standardBannerIsReadyToShow(View view, Map<String, Object> map) {
                SadManager.presentStandardBannerWithParameters(view,banner, map);
            }

            @Override
            public void standardBannerCloseButtonClicked() {
                sendEvent(Constants.CLICK_CROSS);

            }

            @Override
            public void fullScreenContentWillAppear(String placement) {

            }

            @Override
            public void fullScreenContentDidDisappear(String placement) {
            }


        };
        /**
         * Turns purchase results into access changes and into the visibility of the no-ads button
         * and the banner.
         */
        private final PurchaseManagerImpl purchaseManagerObserver = new PurchaseManagerImpl() {


            @Override
            public void updateStatusDidComplete(List<PurchaseStatus> list) {
                // One PURCHASED entry is enough, e.g. [UNPURCHASED, PURCHASED] opens access and
                // returns at once; only when no entry matches, including an empty list, is access
                // closed.
                for (PurchaseStatus status : list) {
                    if (status.getState() == PurchaseStatus.State.PURCHASED) {
                        openAccess();
                        testPurchase(true);
                        return;
                    }
                }
                testPurchase(false);

                closeAccess();

            }

            @Override
            public void purchaseDidComplete(PurchaseStatus purchaseStatus) {
                // A completed purchase can only open access; an UNPURCHASED result leaves the
                // current state as it is.
                if ( purchaseStatus.getState() == PurchaseStatus.State.PURCHASED) {
                    testPurchase(true);
                    openAccess();
                } else if ( purchaseStatus.getState() == PurchaseStatus.State.UNPURCHASED) {

                }

            }
        };

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Window features must be requested before setContentView, which is why this comes
            // first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_begin_page);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            banner = findViewById(R.id.banner);
            context = this;
            noAds = findViewById(R.id.noAds);
            // Needs noAds to be found already, since the posted animation is built on that button.
            testClickNoAds();
            shop = findViewById(R.id.shop);
            add = findViewById(R.id.btnAdd);


            noAds.setOnClickListener(onClick);
            shop.setOnClickListener(onClick);
            add.setOnClickListener(onClick);

            // The font's asset path is taken from a string resource.
            final Typeface myFont = Typeface.createFromAsset(getAssets(), getString(R.string.robotoBlack));
            TextView txt = findViewById(R.id.textView2);
            txt.setTypeface(myFont);


            sharedList = new SharedPrefForBiginList(this);
            recyclerView = findViewById(R.id.r1);
            // With at least one stored song the list is shown; otherwise the empty placeholder
            // image and text are shown instead.
            if (sharedList.getCountLine() > 0) {
                findViewById(R.id.imgNoTrack).setVisibility(View.GONE);
                findViewById(R.id.textNoTrack).setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                mAdapter = new pageBeginPersonAdapter(getDataList(), this);
                recyclerView.setAdapter(mAdapter);
            } else{
                findViewById(R.id.imgNoTrack).setVisibility(View.VISIBLE);
                findViewById(R.id.textNoTrack).setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        public View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop button has no case here, so its click reaches default and does nothing.
                switch (v.getId()) {
                    case R.id.noAds: {
                        sendEvent(Constants.CLICK_PREMIUM);
                        break;
                    }
                    case R.id.btnAdd: {
                        // Without a subscription only three songs can be kept
                        if (sharedList.getCountLine() < 3 || isSubscriptionStatus()) {
                            sendEvent(Constants.PURCHASE_ADD_RECORD);
                            // Listeners are removed here because the screen finishes right after
                            // starting the editor.
                            SadManager.removeSAdManagerListener(sadManager);
                            purchaseManager.removeObserver(purchaseManagerObserver);
                            // The new name is stored before the editor opens, so the name passed
                            // in the "name" extra is already in the list.
                            String name = newSong();
                            Intent i = new Intent(BeginPage.this, PrimePage.class);
                            i.putExtra("name", name);


                            startActivity(i);
                            BeginPage.this.finish();
                        } else
                            showAlert();
                        break;
                    }
                    default:
                        break;
                }
            }
        };




        protected void testClickNoAds() {


            // Posting delays the animation until the button's message queue runs it, after
            // onCreate has finished.
            noAds.post(new Runnable() {
                @Override
                public void run() {

                    anim = new AnimationNoAds(context, noAds);
                    anim.animationStartBegin();

                }
            });


        }
        private void showAlert() {
            AlertDialog.Builder ad = new AlertDialog.Builder(context);
            ad.setMessage(R.string.tracks_limited);
            ad.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The OK button only logs the premium click; the dialog closes as usual.
                    sendEvent(Constants.CLICK_PREMIUM);
                    return;
                }
            });


            ad.setNegativeButton(R.string.cancel, null);
            ad.create();
            ad.show();

        }

        /**
         * true hides the no-ads button and the banner; false shows both again.
         */
        protected void testPurchase(Boolean face) {

            if (face) {
                findViewById(R.id.noAds).setVisibility(View.GONE);
                findViewById(R.id.banner).setVisibility(View.GONE);


            } else {
                findViewById(R.id.noAds).setVisibility(View.VISIBLE);
                findViewById(R.id.banner).setVisibility(View.VISIBLE);
            }


        }

        protected List<String> getDataList() {
            return sharedList.getStringSongs();

        }




        private String newSong() {
            long time =System.currentTimeMillis();
            // The name is "SONG" plus the time in seconds, so two songs created in the same second
            // get the same name.
            String date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(time);
            String nameSong = "SONG" + date;
            sharedList.setStringSongs(nameSong);
            return nameSong;
        }
        /**
         * Removes the name from the store and rebuilds the adapter from the updated list.
         */
        public void deleteItem(String name) {


            sharedList.deleteItemSongs(name);

            List<String> list = getDataList();
            if (list != null) {
                mAdapter = new pageBeginPersonAdapter(list, this);
                recyclerView.setAdapter(mAdapter);

            } else{
                findViewById(R.id.imgNoTrack).setVisibility(View.VISIBLE);
                findViewById(R.id.textNoTrack).setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }


        }


        @Override
        public void onPause() {
            super.onPause();
           // anim stays null until the posted runnable from testClickNoAds has run.
           if (anim != null)
            anim.animationStop();

        }


        @Override
        public void onDestroy() {
            super.onDestroy();
            // Matches the registrations made in onStart.
            SadManager.removeSAdManagerListener(sadManager);
            purchaseManager.removeObserver(purchaseManagerObserver);
        }
        @Override
        public void onStart() {
            super.onStart();
            // Registers the banner listener and the purchase observer each time the screen starts.
            SadManager.addSAdManagerListener(sadManager);
            purchaseManager.addObserver(purchaseManagerObserver);
        }

        @Override
        public void onResume()
        {
            super.onResume();
            // Applies the stored flag at once, so the buttons match the last known status before
            // any new purchase callback arrives.
            testPurchase(isSubscriptionStatus());


        }



    }
