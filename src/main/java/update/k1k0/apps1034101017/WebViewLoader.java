/*
 * Shows one page in a WebView with AdMob banner, interstitial and native ads around it. onCreate
 * reads the start URL and three ad unit ids from the launching Intent, rewrites asset URLs to file
 * URLs, checks the URL with isAllowedUrl and loads it; the same check guards each later navigation
 * in MyBrowser. The ad ids must be stored in the fields before initBanner, initInterstitial and
 * initNative run, since each setup reads them once. The StartApp ad object only receives
 * back-press and resume events.
 */
package update.k1k0.apps1034101017;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class WebViewLoader extends AppCompatActivity {
    NativeExpressAdView mAdView;
    AdView mBanner;
    /**
     * Ad unit ids copied from the Intent extras in onCreate; they are empty strings only until
     * then, and become null when an extra is absent.
     */
    String InterstitialId = "";
    String BannerId = "";
    String NativeId = "";
    String adId = "";
    private static final String TAG = WebViewLoader.class.getSimpleName();
    private InterstitialAd interstitial;

    /**
     * Built during instance construction and bound to this activity; it is only forwarded back and
     * resume events below.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_loader);
        Intent intent = getIntent();

        String url = intent.getStringExtra("url");
        InterstitialId = intent.getStringExtra("InterstitialId");
        BannerId = intent.getStringExtra("BannerId");
        NativeId = intent.getStringExtra("NativeId");


        Log.d(TAG, "onCreate: " + url);

        WebView wb = findViewById(R.id.webview1);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setWebViewClient(new MyBrowser());

        if (url.contains("android_asset")) {
            url = url.replace("https://", "file:///");
            Log.d(TAG, "shouldOverrideUrlLoading: " + url);
        }
        // A refused file URL is skipped without any message, leaving the WebView blank; any http
        // or https URL passes.
        if (isAllowedUrl(url)) {
            wb.loadUrl(url);
        }
        wb.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // The download is not fetched here; its URL is handed to whatever app handles
                // ACTION_VIEW for it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
// banner ads
        initBanner();
// interstitial ads
        initInterstitial();
// native ads
        initNative();

    }


    private void initStartappFather(String adID) {
        StartAppSDK.init(this, adID);

    }

    private static boolean isAllowedUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!"file".equalsIgnoreCase(uri.getScheme())) {
            return true;
        }
        String path = uri.getPath();
        return path != null && path.startsWith("/android_asset/") && !path.contains("..");
    }

    //interstitial admob ads
    public void initInterstitial(){
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(InterstitialId);
        interstitial.loadAd(new AdRequest.Builder().build());

        // The listener shows the ad as soon as it loads, so the interstitial covers the page
        // without any user action.
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Call displayInterstitial() function when the ad is loaded
                // and ready to be displayed
                displayInterstitial();
            }
        });

    }

    /**
     * The isLoaded check makes a call made before loading finishes do nothing.
     */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();

        }
    }

    // banner ads
    private void initBanner() {
        mBanner = new AdView(this);
        mBanner.setAdUnitId(BannerId);
        mBanner.setAdSize(AdSize.BANNER);
        // Kept hidden so the empty banner takes no space until onAdLoaded makes it visible; a
        // failed load leaves it hidden.
        mBanner.setVisibility(View.GONE);
        RelativeLayout bannerads = findViewById(R.id.containerad);
        // Full width and wrapped height, centred and pinned to the bottom of the containerad
        // layout.
        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bannerads.addView(mBanner, bannerParameters);

        initLoadAdmobBan();



mBanner.setAdListener(new AdListener(){
    @Override
    public void onAdLoaded() {
        mBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }

});

    }

    private void initLoadAdmobBan() {
        mBanner.loadAd(new AdRequest.Builder().build());
    }

    // native ads
    private void initNative() {

        RelativeLayout admob_nativ_layout = findViewById(R.id.ikinative);
        mAdView = new NativeExpressAdView(this);
        // Fixed size of 320 by 300 dp.
        mAdView.setAdSize(new AdSize(320, 300));
        mAdView.setAdUnitId(NativeId);
        // Shown only after a successful load; onAdFailedToLoad hides it again.
        mAdView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams nativeParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nativeParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        admob_nativ_layout.addView(mAdView, nativeParameters);

        Log.d("Admob NativeExpress", "Status: Setup Listener");
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("Admob NativeExpress", "Status: NativeExpress onAdClosed");
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
                Log.d("Admob NativeExpress", "Status: NativeExpress onAdFailedToLoad " + errorCode);
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
                Log.d("Admob NativeExpress", "Status: NativeExpress onAdLoaded");
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                Log.d("Admob NativeExpress", "Status: NativeExpress onAdOpened");
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("Admob NativeExpress", "Status: NativeExpress onAdLeftApplication");
                super.onAdLeftApplication();
            }


        });

        // Loading starts only after the listener is attached, so the load result reaches it.
        initmNativeExpressAdView_loader();
    }

    private void initmNativeExpressAdView_loader() {
        mAdView.loadAd(new AdRequest.Builder().build());
    }



    @Override
    public void onBackPressed() {
        // StartApp handles the back press first, then the activity closes as usual.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        startAppAd.onResume();
        super.onResume();
    }

    /**
     * Constructing this client shows a modal progress dialog at once, because the field
     * initialiser runs when onCreate calls setWebViewClient.
     */
    private class MyBrowser extends WebViewClient {
        ProgressDialog dialog = ProgressDialog.show(WebViewLoader.this, "", "Loading. Please wait...", true);
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // controler de redirecionamento impede que abra o navegador
            if (url != null && !isAllowedUrl(url)) {
                // Returning true cancels navigation to a refused file URL.
                return true;
            }
            // Other schemes and a null URL fall through to return false, which leaves them to the
            // WebView's own handling.
            if (url != null && (url.startsWith("http://") || url.startsWith("https://")||url.startsWith("file:///"))) {
                view.loadUrl(url);
            }
            return false;
        }
        public void onPageFinished(WebView view, String url){
            // Runs on every finished page, but the dialog is shown only once, so later pages get
            // no progress indicator.
            dialog.dismiss();
        }
    }
}
