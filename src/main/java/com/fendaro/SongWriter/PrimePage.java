/*
 * Runs the editing screen for one song, named by the "name" intent extra, with a lyrics tab, a
 * chords tab and a recording tab inside one content container. All five top-bar buttons share one
 * click listener. The first lyrics or chords press inflates the lyrics layout and builds a
 * LiricsAndChordsTab. The first record press inflates the recording layout and builds a
 * RecordingClass that takes the lyrics tab's adapter, so onCreate simulates a lyrics press to make
 * the lyrics tab exist first. Subscription state from onResume and the purchase observer sets ad
 * visibility and is passed into the lyrics tab. Storage and audio permission results are cached in
 * two flags.
 */
package com.fendaro.SongWriter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.sadmanager.SadManager;
import com.obrinex.sadpurchase.structs.PurchaseStatus;
import com.fendaro.SongWriter.DopClassForPrime.LiricsAndChordsTab;
import com.fendaro.SongWriter.ForDopClass.AnimationNoAds;
import com.fendaro.SongWriter.ForDopClass.SharedPrefForBiginList;
import com.fendaro.SongWriter.ecosystems.Constants;
import com.fendaro.SongWriter.ecosystems.PurchaseManagerImpl;
import com.fendaro.SongWriter.ecosystems.SadManagerImpl;
import com.fendaro.SongWriter.miniClass.RecordItem;
import com.fendaro.SongWriter.miniClass.listItemLiricsAndChords;
import com.fendaro.SongWriter.rec.RecordingClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrimePage extends AdvertisingActivity {
    /**
     * Request code for the combined write-storage and record-audio request;
     * onRequestPermissionsResult handles only this code.
     */
    final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 29;
    public Button noAds;
    public AnimationNoAds anim;

    public LiricsAndChordsTab liricsAndChordsTab;
    public RecordingClass recordingTab;

    ConstraintLayout tab;
    ConstraintLayout content;
    LinearLayout banner;
    /**
     * Both flags start false and are set by testPermission or by the permission result;
     * getPermission needs both.
     */
    boolean permissionW = false,
            permissionR = false;
    Button btnBack, btnLyrics, btnChords, btnRec;
    public String name;
    /**
     * Background drawable captured on the record press; btnBack compares the tab strip's current
     * background to it by reference to tell whether the record tab is active.
     */
    Drawable drRec;
    /**
     * Same object as this activity, kept so the anonymous listeners and helper classes can use it
     * and cast it back to PrimePage.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_prime_page);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        banner = findViewById(R.id.banner);
        context = this;

        noAds = findViewById(R.id.noAds);
        // The animation is created in a posted runnable, after the button is laid out, so anim
        // stays null until that runnable has run.
        noAds.post(new Runnable() {
            @Override
            public void run() {
                anim = new AnimationNoAds(context, noAds);
                anim.animationStartPrime();
            }
        });

        // Must come after context is assigned, because testPermission calls through context.
        testPermission();

        noAds = findViewById(R.id.noAds);
        btnBack = findViewById(R.id.btnBack);
        btnLyrics = findViewById(R.id.btnLyrics);
        btnChords = findViewById(R.id.btnChords);
        btnRec = findViewById(R.id.btnRec);

        noAds.setOnClickListener(click);
        btnBack.setOnClickListener(click);
        btnLyrics.setOnClickListener(click);
        btnChords.setOnClickListener(click);
        btnRec.setOnClickListener(click);

        tab = findViewById(R.id.tab);
        content = findViewById(R.id.content);

        // getExtras() is dereferenced directly, so the launching intent must carry extras; a
        // missing "name" key gives an empty string. name must be set before the lyrics click
        // below, because the tab constructor receives it.
        name = getIntent().getExtras().getString("name", "");
        // The simulated click inflates the lyrics layout and creates liricsAndChordsTab; the
        // R.id.name EditText looked up next exists only after that inflation.
        btnLyrics.callOnClick();

        EditText editText = findViewById(R.id.name);
        editText.setText(name);

        // Runs after the lyrics tab exists, so update() can pass the status into it as well as set
        // the ad views.
        testPurchase(isSubscriptionStatus());

        // Paired with the removals in onDestroy.
        SadManager.addSAdManagerListener(sadManager);
        purchaseManager.addObserver(purchaseManagerObserver);
    }

    /**
     * On API 23 and up, both permissions already granted set both flags; otherwise both are
     * requested in one dialog and the flags stay false until the result arrives. Below API 23 both
     * flags are set directly.
     */
    public void testPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.d("Home", "Already granted access");
                permissionR = true;
                permissionW = true;
            } else {
                ((PrimePage) context).requestPermissions(
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        } else {
            permissionR = true;
            permissionW = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Result indices follow the request order in testPermission: 0 is write storage
        // (permissionW) and 1 is record audio (permissionR). An interrupted request gives no
        // results and changes nothing.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                if (grantResults.length < 2) break;
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("Home", "Permission Granted");
                    permissionW = true;
                } else {
                    Log.d("Home", "Permission Failed");
                    // Both denial branches show the same record-audio message.
                    Toast.makeText(context, R.string.permission_record_audio, Toast.LENGTH_SHORT).show();
                    permissionW = false;
                }
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("Home", "Permission Granted");
                    permissionR = true;
                } else {
                    Log.d("Home", "Permission Failed");
                    Toast.makeText(context, R.string.permission_record_audio, Toast.LENGTH_SHORT).show();
                    permissionR = false;
                }
                break;
            }
        }
    }

    public boolean getPermission() {
        // Non-short-circuit AND: true only when both write storage and record audio were granted.
        return permissionR & permissionW;
    }

    /**
     * Expects the lyrics layout at child index 0 and the recording layout at index 1, the order
     * they are inflated in; flag true shows index 1. Until both exist the child count is not 2 and
     * nothing changes. On the very first lyrics press the count is 0, and the single layout
     * inflated afterwards stays visible by default.
     */
    protected void setVisibleInflate(boolean flag) {
        int shown, hidden;
        if(flag) {
            shown = 1;
            hidden = 0;
        } else {
            shown = 0;
            hidden = 1;
        }

        if (content.getChildCount() == 2) {
            content.getChildAt(hidden).setVisibility(View.GONE);
            content.getChildAt(shown).setVisibility(View.VISIBLE);
        }
    }

    protected void initializationRecordingTab() {
        // Inflating into content makes this its second child. The liricsAndChordsTab adapter
        // handed to RecordingClass means the lyrics tab must already exist.
        getLayoutInflater().inflate(R.layout.str_rec1, content);
        ConstraintLayout main = findViewById(R.id.mainRec);
        recordingTab = new RecordingClass(context, name, main,
                liricsAndChordsTab.getAdapter(), isSubscriptionStatus());
    }


    /**
     * The String parameter shadows the tab field, so the constructor below receives the mode
     * constant, not the tab strip layout.
     */
    protected void initializationLiricAndChordstab(String tab, boolean subscriptionStatus) {
        getLayoutInflater().inflate(R.layout.str_lyrics, content);
        ConstraintLayout main = findViewById(R.id.mainLaC);
        EditText editText = findViewById(R.id.name);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        ImageView imgPlay = findViewById(R.id.imgPlay);
        TextView twPlay = findViewById(R.id.twPlay);
        Button play = findViewById(R.id.play);
        Button clear = findViewById(R.id.clear);
        ConstraintLayout nizBar1 = findViewById(R.id.nizBar1);
        ConstraintLayout nizBar2 = findViewById(R.id.nizBar2);
        liricsAndChordsTab = new LiricsAndChordsTab(context, editText, recyclerView, imgPlay,
                twPlay, play, clear, tab,
                nizBar1, nizBar2, name, main, subscriptionStatus);
    }

    /**
     * true hides the no-ads button and the banner container, and false shows them; update() first
     * passes the same status to the lyrics tab.
     */
    protected void testPurchase(Boolean status) {
        update(status);
        if (status) {
            noAds.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
        } else {
            noAds.setVisibility(View.VISIBLE);
            banner.setVisibility(View.VISIBLE);
        }

    }

    /**
     * recordingTab is null until the record tab has been opened once, so this and
     * selectedRecording need that to have happened.
     */
    public void deleteRecording(RecordItem recordItem) {
        recordingTab.deleteRecording(recordItem);
    }

    public void selectedRecording(RecordItem recordItem) {
        recordingTab.selectedRecording(recordItem);
    }

    /**
     * Clears focus from any focused view and sends the delete event. It then asks for confirmation
     * only if the saved list for this song has content; otherwise nothing more happens. OK runs
     * myClickListener.
     */
    public void clearText() {
        View view = ((PrimePage) context).getCurrentFocus();
        if (view != null) view.clearFocus();
        sendEvent(Constants.DELETE);
        if (testExistenceText()) {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setMessage(R.string.delete_text);
            ad.setPositiveButton(R.string.ok, myClickListener);
            ad.setNegativeButton(R.string.cancel, null);
            ad.create();
            ad.show();
        }
    }

    /**
     * Loads the saved list for name; returns true on the first item with non-empty text or at
     * least one chord, and false for an empty list.
     */
    private boolean testExistenceText() {
        SharedPrefForBiginList savedList = new SharedPrefForBiginList(context);
        ArrayList<listItemLiricsAndChords> data = savedList.getListData(name).getDataList();
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).getText().equals("") || data.get(i).getChords().size() != 0)
                return true;
        }
        return false;
    }

    /**
     * One handler for noAds, back and the three tab buttons, chosen by view id.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.noAds: {
                    // Stops recording-tab activity, if that tab was ever opened, before the
                    // premium event is sent.
                    if (recordingTab != null) recordingTab.stopAll();

                    sendEvent(Constants.CLICK_PREMIUM);
                    break;
                }
                case R.id.btnBack: {

                    // While the recording tab's topBar is visible, back only calls stop() and
                    // keeps this screen open.
                    if (recordingTab != null && recordingTab.topBar.getVisibility() == View.VISIBLE){
                        recordingTab.stop();
                    } else {
                        Drawable back = tab.getBackground();
                        // A matching background means the record tab is current, so
                        // recordingTab.back() is asked first and BeginPage opens only when it
                        // returns false. finish() runs in both branches.
                        if (drRec != null && back.equals(drRec)) {
                            if (!recordingTab.back()) {
                                Intent intent = new Intent(PrimePage.this, BeginPage.class);
                                startActivity(intent);
                                anim.animationStop();
                            }
                        } else {
                            Intent intent = new Intent(PrimePage.this, BeginPage.class);
                            startActivity(intent);
                            anim.animationStop();
                        }
                        finish();
                    }

                    break;
                }
                case R.id.btnLyrics: {
                    // Clears the recording tab's latchTimerSpeed when leaving it; btnRec clears
                    // the lyrics tab's flag the same way.
                    if(recordingTab != null) recordingTab.latchTimerSpeed = false;
                    sendEvent(Constants.TAB_TEXT);

                    // The strip background and a 14dp label mark the active tab; the other labels
                    // go to 12dp.
                    tab.setBackgroundResource(R.drawable.ic_tab1);
                    ((TextView) findViewById(R.id.textLyrics)).setTextSize(
                            TypedValue.COMPLEX_UNIT_DIP, 14);
                    ((TextView) findViewById(R.id.textChords)).setTextSize(
                            TypedValue.COMPLEX_UNIT_DIP, 12);
                    ((TextView) findViewById(R.id.textRecord)).setTextSize(
                            TypedValue.COMPLEX_UNIT_DIP, 12);
                    // Hides the recording layout at index 1. The lyrics tab is built on the first
                    // press and only switches mode afterwards.
                    setVisibleInflate(false);
                    if(liricsAndChordsTab != null){
                        liricsAndChordsTab.setTab(Constants.TAB_TEXT);
                    } else {
                        initializationLiricAndChordstab(Constants.TAB_TEXT, isSubscriptionStatus());
                    }

                    break;
                }
                case R.id.btnChords: {
                    if(recordingTab != null) recordingTab.latchTimerSpeed = false;
                    sendEvent(Constants.TAB_CHORDS);

                    tab.setBackgroundResource(R.drawable.ic_tab2);
                    ((TextView) findViewById(R.id.textLyrics)).setTextSize(
                            TypedValue.COMPLEX_UNIT_DIP, 12);
                    ((TextView) findViewById(R.id.textChords)).setTextSize(
                            TypedValue.COMPLEX_UNIT_DIP, 14);
                    ((TextView) findViewById(R.id.textRecord)).setTextSize(
                            TypedValue.COMPLEX_UNIT_DIP, 12);
                    // Chords reuses the same lyrics layout and LiricsAndChordsTab object and
                    // changes only its mode.
                    setVisibleInflate(false);
                    if(liricsAndChordsTab != null){
                        liricsAndChordsTab.setTab(Constants.TAB_CHORDS);
                    } else {
                        initializationLiricAndChordstab(Constants.TAB_CHORDS, isSubscriptionStatus());
                    }

                    break;
                }
                case R.id.btnRec: {
                    if(liricsAndChordsTab != null) liricsAndChordsTab.latchTimerSpeed = false;

                    sendEvent(Constants.TAB_RECORD);

                    tab.setBackgroundResource(R.drawable.ic_tab3);
                    ((TextView) findViewById(R.id.textLyrics)).setTextSize(
                            TypedValue.COMPLEX_UNIT_DIP, 12);
                    ((TextView) findViewById(R.id.textChords)).setTextSize(
                            TypedValue.COMPLEX_UNIT_DIP, 12);
                    ((TextView) findViewById(R.id.textRecord)).setTextSize(
                            TypedValue.COMPLEX_UNIT_DIP, 14);
                    // Stores the drawable just set so btnBack can recognise the record tab by
                    // reference.
                    drRec = tab.getBackground();
                    // The first record press inflates the recording layout as content's second
                    // child, which lets setVisibleInflate swap the two layouts.
                    if (recordingTab == null) initializationRecordingTab();
                    setVisibleInflate(true);

                    break;
                }
            }
        }
    };

    /**
     * On OK, trims the saved list to its first 10 items and blanks the text and chords of those,
     * then saves and redraws. For example, 14 lines become 10 empty lines, and 6 lines stay 6 but
     * are emptied.
     */
    DialogInterface.OnClickListener myClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            if (which == AlertDialog.BUTTON_POSITIVE) {
                SharedPrefForBiginList savedList = new SharedPrefForBiginList(context);
                ArrayList<listItemLiricsAndChords> data = savedList.getListData(name).getDataList();

                if (data.size() >= 10) {
                    // Removing index 10 repeatedly drops the tail; with 13 items it runs three
                    // times.
                    while (10 < data.size())
                        data.remove(10);
                }

                for (int i = 0; i < data.size(); i++) {
                    // After trimming every index is below 10, so each remaining item is cleared.
                    if (i < 10) {
                        data.get(i).setText("");
                        data.get(i).clearChords();
                    }
                }

                // Saved through the same SharedPrefForBiginList instance that loaded data, then
                // the lyrics adapter redraws.
                savedList.setListData();
                liricsAndChordsTab.getAdapter().notifyDataSetChanged();
            }
        }
    };

    /**
     * Does nothing until the lyrics tab exists; otherwise sets its subscription flag and redraws
     * the adapter rows when there is an adapter.
     */
    private void update(boolean status) {
        if(liricsAndChordsTab != null){
            liricsAndChordsTab.setSubscriptionStatus(status);
            if(liricsAndChordsTab.getAdapter() != null)
                liricsAndChordsTab.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same path as the on-screen back button, including the
        // recording-tab checks.
        btnBack.callOnClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the two listeners registered in onCreate.
        SadManager.removeSAdManagerListener(sadManager);
        purchaseManager.removeObserver(purchaseManagerObserver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the subscription on every return to the screen, so a purchase made elsewhere
        // hides the ads here.
        testPurchase(isSubscriptionStatus());
    }

    /**
     * A completed purchase in the PURCHASED state hides ads and opens access. On a status refresh,
     * any PURCHASED entry opens access. If none is PURCHASED, including an empty list, access
     * closes and ads show.
     */
    private final PurchaseManagerImpl purchaseManagerObserver = new PurchaseManagerImpl() {

        @Override
        public void purchaseDidComplete(PurchaseStatus purchaseStatus) {
            if (purchaseStatus.getState() == PurchaseStatus.State.PURCHASED) {
                testPurchase(true);
                openAccess();
            }
        }

        @Override
        public void updateStatusDidComplete(List<PurchaseStatus> statuses) {
            // The first PURCHASED entry wins and returns early, so later entries are not
            // inspected.
            for (PurchaseStatus status : statuses) {
                if (status.getState() == PurchaseStatus.State.PURCHASED) {
                    openAccess();
                    testPurchase(true);
                    return;
                }
            }
            testPurchase(false);
            closeAccess();
        }
    };

    /**
     * When the banner is ready, its view is placed into the banner container; a close click sends
     * an event, and the full-screen callbacks do nothing here.
     */
    private final SadManagerImpl sadManager = new SadManagerImpl() {
        @Override
        public void standardBannerCloseButtonClicked() {
            sendEvent(Constants.CLICK_CROSS);
        }

        @Override
        public void standardBannerIsReadyToShow(View view, Map<String, Object> map) {
            SadManager.presentStandardBannerWithParameters(view, banner, map);
        }

        @Override
        public void fullScreenContentDidDisappear(String placement) {
        }

        @Override
        public void fullScreenContentWillAppear(String placement) {
        }
    };

}
