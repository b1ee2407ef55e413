/*
 * Wraps a WebView that shows a full-screen offer page and links it to the app through RxJava
 * subjects. Values from the app's setters go into BehaviorSubjects. Each of those is combined with
 * the first onFSFinishLoad event, so the matching JavaScript function is called in the page only
 * after the load is reported. The other subjects carry events in the opposite direction and are
 * handed out through the callback getters. The JavaScriptInterface and OfferWebViewClient built in
 * the constructor receive this object. setFSOfferPath must be called before start, and the
 * activity's onDestroyed signal drops the WebView reference.
 */
package com.obrinex.crosspromofs.offerView;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obrinex.rxbase.Rx;
import com.obrinex.rxbase.Wrapper;
import com.obrinex.sadmanager.base.RxActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;

/**
 * Implements both callback interfaces, so the JavaScript bridge and the WebViewClient reach the
 * same subjects through one object.
 */
public class CPFSView implements LoadOfferCallback, OfferCallback {
    private static final String TAG = "eco-cpfs-player";
    /**
     * Set to true only by the onDestroyed handler, and read only when building error reports.
     */
    boolean isDestroyed = false;
    WebView offerView;
    private RxActivity rxActivity;
    private String offerPath;

    /**
     * PublishSubjects pass on only events emitted after subscription. Every onFSFinishLoad
     * subscriber is created in the constructor, so load events emitted later are seen, but only
     * the first one counts because of take(1).
     */
    private PublishSubject<Integer> onFSError = PublishSubject.create();
    private PublishSubject<Integer> onFSFinishLoad = PublishSubject.create();
    private PublishSubject<Integer> onFSShown = PublishSubject.create();

    PublishSubject<String> purchase = PublishSubject.create();
    PublishSubject<String> restorePurchases = PublishSubject.create();
    PublishSubject<String> durationTimeToSpecialOfferIsUp = PublishSubject.create();
    PublishSubject<String> needClose = PublishSubject.create();
    PublishSubject<String> bannerSpaceWorked = PublishSubject.create();
    PublishSubject<String> setPreference = PublishSubject.create();
    PublishSubject<String> getPreference = PublishSubject.create();


    /**
     * Latest-value holders for each setter. Before the page has loaded, only the most recent value
     * per key is kept, so calling setLanguage twice before load sends only the second value.
     */
    BehaviorSubject<String> language = BehaviorSubject.create();
    BehaviorSubject<String> region = BehaviorSubject.create();
    BehaviorSubject<String> autoDismissTimeForSpecialOffer = BehaviorSubject.create();
    BehaviorSubject<String> sale = BehaviorSubject.create();
    BehaviorSubject<String> purchasesInformation = BehaviorSubject.create();
    BehaviorSubject<String> textForClose = BehaviorSubject.create();

    BehaviorSubject<String> didPurchase = BehaviorSubject.create();
    BehaviorSubject<String> didRestore = BehaviorSubject.create();
    BehaviorSubject<String> preferencesDidChange = BehaviorSubject.create();
    BehaviorSubject<String> currentPreferences = BehaviorSubject.create();


    public CPFSView( WebView offerView, RxActivity rxActivity ) {
        this.offerView = offerView;
        this.rxActivity = rxActivity;
        this.isDestroyed = false;


        // Enable Javascript
        WebSettings webSettings = this.offerView.getSettings();
        // JavaScript must be on for the injected "javascript:" calls and for the bridge object to
        // work.
        webSettings.setJavaScriptEnabled( true );
        this.offerView.getSettings().setAllowFileAccess( true );
        // File access stays on so a local offer page can load, but pages loaded from file URLs may
        // not read other files or other origins.
        this.offerView.getSettings().setAllowFileAccessFromFileURLs( false );
        this.offerView.getSettings().setAllowUniversalAccessFromFileURLs( false );

        JavaScriptInterface jsi = new JavaScriptInterface( rxActivity, this );
        // Page scripts see the bridge as the global object named Android.
        this.offerView.addJavascriptInterface( jsi, "Android" );

        offerView.setWebChromeClient( new WebChromeClient() );
        offerView.setWebViewClient( new OfferWebViewClient( this, rxActivity ) );


        onFSError
                .takeUntil( rxActivity.onDestroyed )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( ( err ) -> {
                } );

        // After destruction the WebView field is null. Any later command emission then fails
        // inside doOnNext and reaches that chain's error handler, and the error map records
        // offerView as "null" and isDestroyed as true.
        rxActivity.onDestroyed.subscribe( a -> {
            this.isDestroyed = true;
            this.offerView = null;
            this.onFSError.onComplete();
        } );

        // Gating pattern shared by every block below. combineLatest emits only once both sources
        // have a value. For example, setLanguage("en") before load does nothing; when
        // onFSFinishLoad emits, loadUrl("javascript:setLanguage('en')") runs; a later
        // setLanguage("de") is sent immediately because the load value is retained. An error ends
        // that chain, so its key stops reaching the page.
        Observable
                .combineLatest(
                        textForClose.map( s -> "setTextForClose(" + jsString( s ) + ")" ), onFSFinishLoad.take( 1 ),
                        ( command, finishLoad ) -> command
                )
                .doOnNext( s -> this.offerView.loadUrl( "javascript:" + s ) )
                .subscribe( s -> {
                        },
                        e -> Rx.publish( "eco_error", TAG, "module", "crosspromofs", "throwable", e, "params",
                                new HashMap<String, String>() {
                                    {
                                        // Qualified with the outer instance because the code runs
                                        // inside an anonymous HashMap subclass; the values are
                                        // read when the error happens.
                                        put( "offerView", String.valueOf( CPFSView.this.offerView ) );
                                        put( "isDestroyed", String.valueOf( CPFSView.this.isDestroyed ) );
                                        put( "context", rxActivity.getClass().getSimpleName() );
                                    }
                                } ) );

        // Same gating as above; errors go through Wrapper.ecoErrorSend with the same three keys
        // getErrorMap builds.
        Observable
                .combineLatest(
                        language.map( s -> "setLanguage(" + jsString( s ) + ")" ), onFSFinishLoad.take( 1 ),
                        ( command, finishLoad ) -> command
                )
                .doOnNext( s -> this.offerView.loadUrl( "javascript:" + s ) )
                .subscribe( s -> {
                        },
                        e -> Wrapper.ecoErrorSend( TAG, e, getErrorMap() ) );

        Observable
                .combineLatest(
                        region.map( s -> "setRegion(" + jsString( s ) + ")" ), onFSFinishLoad.take( 1 ),
                        ( command, finishLoad ) -> command
                )
                .doOnNext( s -> this.offerView.loadUrl( "javascript:" + s ) )
                .subscribe( s -> {
                        },
                        e -> Wrapper.ecoErrorSend( TAG, e, getErrorMap() ) );

        Observable
                .combineLatest(
                        purchasesInformation.map( s -> "setPurchasesInformation(" + jsString( s ) + ")" ), onFSFinishLoad.take( 1 ),
                        ( command, finishLoad ) -> command
                )
                .doOnNext( s -> this.offerView.loadUrl( "javascript:" + s ) )
                .subscribe( s -> {
                        },
                        e -> Wrapper.ecoErrorSend( TAG, e, getErrorMap() ) );

        Observable
                .combineLatest(
                        autoDismissTimeForSpecialOffer.map( s -> "setAutoDismissTimeForSpecialOffer(" + jsString( s ) + ")" ), onFSFinishLoad.take( 1 ),
                        ( command, finishLoad ) -> command
                )
                .doOnNext( s -> this.offerView.loadUrl( "javascript:" + s ) )
                .subscribe( s -> {
                        },
                        e -> Wrapper.ecoErrorSend( TAG, e, getErrorMap() ) );

        Observable
                .combineLatest(
                        sale.map( s -> "setSale(" + jsString( s ) + ")" ), onFSFinishLoad.take( 1 ),
                        ( command, finishLoad ) -> command
                )
                .doOnNext( s -> this.offerView.loadUrl( "javascript:" + s ) )
                .subscribe( s -> {
                        },
                        e -> Wrapper.ecoErrorSend( TAG, e, getErrorMap() ) );

        // A purchase result reported before the page finishes loading is held and delivered once
        // it loads, rather than being lost.
        Observable
                .combineLatest(
                        didPurchase.map( s -> "purchaseDidComplete(" + jsString( s ) + ")" ), onFSFinishLoad.take( 1 ),
                        ( command, finishLoad ) -> command
                )
                .doOnNext( s -> this.offerView.loadUrl( "javascript:" + s ) )
                .subscribe( s -> {
                        },
                        e -> Wrapper.ecoErrorSend( TAG, e, getErrorMap() ) );

        Observable
                .combineLatest(
                        didRestore.map( s -> "purchaseDidRestore(" + jsString( s ) + ")" ), onFSFinishLoad.take( 1 ),
                        ( command, finishLoad ) -> command
                )
                .doOnNext( s -> this.offerView.loadUrl( "javascript:" + s ) )
                .subscribe( s -> {
                        },
                        e -> Wrapper.ecoErrorSend( TAG, e, getErrorMap() ) );

        Observable
                .combineLatest(
                        preferencesDidChange.map( s -> "preferencesDidChange(" + jsString( s ) + ")" ), onFSFinishLoad.take( 1 ),
                        ( command, finishLoad ) -> command
                )
                .doOnNext( s -> this.offerView.loadUrl( "javascript:" + s ) )
                .subscribe( s -> {
                        },
                        e -> Wrapper.ecoErrorSend( TAG, e, getErrorMap() ) );

        // The values for this subject are supplied through currentPreferences(String).
        Observable
                .combineLatest(
                        currentPreferences.map( s -> "currentPreferences(" + jsString( s ) + ")" ), onFSFinishLoad.take( 1 ),
                        ( command, finishLoad ) -> command
                )
                .doOnNext( s -> this.offerView.loadUrl( "javascript:" + s ) )
                .subscribe( s -> {
                        },
                        e -> Wrapper.ecoErrorSend( TAG, e, getErrorMap() ) );
    }

    private static String jsString( String value ) {
        String text = String.valueOf( value );
        // Capacity covers the two quotes plus one char per input char; the builder grows when
        // escapes make the result longer.
        StringBuilder sb = new StringBuilder( text.length() + 2 );
        sb.append( '\'' );
        for ( int i = 0; i < text.length(); i++ ) {
            char c = text.charAt( i );
            if ( ( c >= 'a' && c <= 'z' ) || ( c >= 'A' && c <= 'Z' ) || ( c >= '0' && c <= '9' )
                    || c == ' ' || c == '.' || c == ',' || c == '_' || c == '-' || c == ':' ) {
                sb.append( c );
            } else {
                // A char is at most 0xffff, so %04x always yields exactly four hex digits. A
                // character outside the basic plane is escaped as its two surrogate halves, which
                // JavaScript joins back.
                sb.append( String.format( "\\u%04x", (int) c ) );
            }
        }
        sb.append( '\'' );
        return sb.toString();
    }

    /**
     * Builds a new map on each call, so each report shows the state at the moment of the error.
     */
    private HashMap<String, String> getErrorMap() {
        return new HashMap<String, String>() {
            {
                put( "offerView", String.valueOf( offerView ) );
                put( "isDestroyed", String.valueOf( isDestroyed ) );
                put( "context", rxActivity.getClass().getSimpleName() );
            }
        };
    }

    /**
     * Only stored here; nothing is loaded until start is called.
     */
    public void setFSOfferPath( String url ) {
        this.offerPath = url;
    }

    public void start() {
        // Requires setFSOfferPath to have been called first and the activity not yet destroyed,
        // since offerView is null after destruction.
        this.offerView.loadUrl( this.offerPath );
    }

    public void setTextForClose( Boolean showCloseMessage ) {
        // The Boolean is sent as the text "true" or "false", giving setTextForClose('true'). A
        // null argument throws at toString.
        textForClose.onNext( showCloseMessage.toString() );
    }

    public void setLanguage( String language ) {
        this.language.onNext( language );
    }

    public void setRegion( String region ) {
        this.region.onNext( region );
    }

    public void setPurchasesInformation( String purchases ) {
        this.purchasesInformation.onNext( purchases );
    }

    public void setAutoDismissTimeForSpecialOffer( String timeIntervalForAppear ) {
        this.autoDismissTimeForSpecialOffer.onNext( timeIntervalForAppear );
    }

    public void setSale( String promotion ) {
        this.sale.onNext( promotion );
    }

    public void setDidPurchase( String purchases ) {
        this.didPurchase.onNext( purchases );
    }

    public void setDidRestore( String purchases ) {
        this.didRestore.onNext( purchases );
    }

    public void preferencesDidChange() {
        // Sends an empty payload, producing preferencesDidChange(''). Each call emits again, since
        // repeated values are not filtered.
        this.preferencesDidChange.onNext( "" );
    }

    /**
     * Feeds the currentPreferences subject, which the gated chain sends to the page as
     * currentPreferences('...').
     */
    public void currentPreferences( String preferences ) {
        this.currentPreferences.onNext( preferences );
    }


    /**
     * Whoever holds this subject reports page loads on it; only the first emission opens the gates
     * set up in the constructor.
     */
    @Override
    public PublishSubject<Integer> onFSFinishLoad() {
        return onFSFinishLoad;
    }

    @Override
    public PublishSubject<Integer> onFSError() {
        // The constructor subscribes to this subject until destruction, and the destroy handler
        // completes it, so emissions after that are ignored.
        return onFSError;
    }

    @Override
    public PublishSubject<Integer> onFSShown() {
        // Nothing in this class subscribes to or emits on this subject; it is only handed out.
        return onFSShown;
    }

    @Override
    public PublishSubject<String> onPurchase() {
        // Page-to-app events. This class never emits on these subjects itself; it only passes them
        // to the objects holding the callback interfaces.
        return purchase;
    }

    @Override
    public PublishSubject<String> onRestorePurchases() {
        return restorePurchases;
    }

    @Override
    public PublishSubject<String> onDurationTimeToSpecialOfferIsUp() {
        return durationTimeToSpecialOfferIsUp;
    }

    @Override
    public PublishSubject<String> onNeedClose() {
        return needClose;
    }

    @Override
    public PublishSubject<String> onBannerSpaceWorked() {
        return bannerSpaceWorked;
    }

    @Override
    public PublishSubject<String> onSetPreferences() {
        return setPreference;
    }

    @Override
    public PublishSubject<String> onGetPreferences() {
        return getPreference;
    }
}
