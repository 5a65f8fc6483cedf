/*
 * Start screen: it shows a StartApp splash and then, if the network is up, sends two independent
 * asynchronous requests to the dashboard API, each keyed by this app's package name. The ads
 * response supplies ad unit ids, which are stored in fields before the StartApp SDK and the AdMob
 * interstitial, banner and native ads are set up from them. The links response is turned into a
 * page of HTML buttons shown in a WebView. Tapping a web link opens WebViewLoader with the url and
 * the three stored ids. The two responses can arrive in either order, so a tap made before the ads
 * response arrives forwards empty ids. Without a network only a fixed notice page is rendered.
 */
package update.k1k0.apps1034101017;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import update.k1k0.apps1034101017.rest.RestApi;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    private static String LOG_TAG = "EXAMPLE";
    private static boolean isFirst = false;

    JSONArray jsonArray;
    /**
     * Shared by both response callbacks, so it holds whichever response was parsed most recently;
     * when a body is null the previous contents stay in place.
     */
    JSONObject jsonObj;
    Context context = MainActivity.this;
    private Retrofit retrofit;
    private ProgressDialog dialog;

    String html;
    /**
     * These start empty and are filled by the save methods when the ads response arrives. They are
     * read when ads are set up and when a link is tapped.
     */
    String InterstitialId = "";
    String BannerId = "";
    String NativeId = "";

    private InterstitialAd interstitial;
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    private StartAppAd startAppAd = new StartAppAd(this);
    NativeExpressAdView mAdView;
    AdView mBanner;
    VideoController mVideoController;

    /**
     * Only writes isFirst.
     */
    public static void setFirst(boolean stat){
        isFirst = stat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash is requested before the layout is set, using the launcher icon as its logo
        // and a fixed caption in place of the app name.
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.GLOOMY)
                        .setLogo(R.mipmap.ic_launcher)
                        .setAppName("Just a sec..."));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The layout must be set before initButton looks up the web view
        Connectivity conn = new Connectivity();
        // When this reports no network, no request is sent and the offline notice page is built
        // straight away.
        if(conn.isNetworkAvailable(this)){

            // Neither request waits for the other; each callback updates the screen on its own.
            getAdsData();
            getLinksData();
        }else{
            initButton("Network Off!");
        }

    }

    /**
     * Builds the button page from either a JSON array text or one of the fixed marker strings.
     * "Data Tidak Ada!" and "App Deactived!" yield the maintenance notice, and "Network Off!"
     * yields the offline notice. Anything else is parsed as an array of objects whose button_link
     * is the label, href_link the target and button_color a CSS class. For example, an item with
     * button_link "Play", button_color "green" and href_link H becomes <a href='H'><button
     * class='btn green'>Play</button></a><br>.
     */
    public void initButton(String links) {
        String tmp_link = "";
        String tmp_btn = "";
        String tmp_clr = "";
        String buttons = "";


        Log.d(TAG, "initButton: run!");
        Log.d(TAG, "initButton: " + links);
        // The markers are matched exactly, so any other server message falls into the JSON branch.
        if (!links.equals("Data Tidak Ada!") && !links.equals("App Deactived!")) {
            if (links.equals("Network Off!")) {
                buttons = "<center><h3>You Are Not Connected to Internet!</h3></center>";
            } else {
                try {
                    jsonArray = new JSONArray(links);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The fields are reset for each item, so a missing key leaves empty text
                    // instead of the previous item's value. Keys are read in the order label,
                    // target, colour, and the first missing one stops the reads for that item. The
                    // item still produces a button: if button_link is absent, all three fields
                    // stay empty.
                    tmp_btn = tmp_link = tmp_clr = "";
                    try {
                        tmp_btn = jsonArray.getJSONObject(i).getString("button_link");
                        tmp_link = jsonArray.getJSONObject(i).getString("href_link");
                        tmp_clr = jsonArray.getJSONObject(i).getString("button_color");
                    } catch (JSONException e) {

                    }

                    // htmlEncode escapes quotes, angle brackets and ampersands in the server
                    // values, so they stay inside the attribute or the button text.
                    buttons = buttons + "<a href='" + TextUtils.htmlEncode(tmp_link) + "'><button class='btn " + TextUtils.htmlEncode(tmp_clr) + "'>" + TextUtils.htmlEncode(tmp_btn) + "</button></a><br>";


                }
            }
        } else {
            buttons = "<center><h3>We are still in maintenance, Wait For Us!</h3></center>";

        }


        // The CSS defines only the colour classes red, green, purple and orange. A button_color
        // outside these gets only the base .btn style, which has white text and no background.
        html = "<html><head>" +
                "<style>" +
                ".btn {\n" +
                "  border-radius: 5px;\n" +
                "  padding: 15px 25px;\n" +
                "  margin-bottom: 5%;\n" +
                "  font-size: 22px;\n" +
                "  text-decoration: none;\n" +
                "  color: #fff;\n" +
                "  position: relative;\n" +
                "  display: inline-block;\n" +
                "  width:100%;\n" +
                "}\n" +
                "\n" +
                ".btn:active {\n" +
                "  transform: translate(0px, 5px);\n" +
                "  -webkit-transform: translate(0px, 5px);\n" +
                "  box-shadow: 0px 1px 0px 0px;\n" +
                "}\n" +
                ".red {\n" +
                "  background-color: #e74c3c;\n" +
                "  box-shadow: 0px 5px 0px 0px #CE3323;\n" +
                "}\n" +
                ".green {\n" +
                "  background-color: #2ecc71;\n" +
                "  box-shadow: 0px 5px 0px 0px #15B358;\n" +
                "}\n" +
                ".purple {\n" +
                "  background-color: #9b59b6;\n" +
                "  box-shadow: 0px 5px 0px 0px #82409D;\n" +
                "}\n" +
                ".orange {\n" +
                "  background-color: #e67e22;\n" +
                "  box-shadow: 0px 5px 0px 0px #CD6509;\n" +
                "}\n" +
                "</style>" +
                "</head><body>" +
                "<div class='btn-list'>" +
                buttons +
                "</div></body></html>";
        // Must run after html is assigned above, because initWebview renders that field.
        initWebview();
    }

    public void initWebview() {
        // JavaScript is enabled and navigation is routed through MyBrowser. The page is passed
        // inline with an explicit UTF-8 charset, so non-ASCII labels render correctly.
        WebView view = findViewById(R.id.webview1);
        view.getSettings().setJavaScriptEnabled(true);
        view.setWebViewClient(new MyBrowser());
        Log.d(TAG, "initWebview: run!");
        view.loadData(html, "text/html; charset=utf-8", "utf-8");


    }

    private class MyBrowser extends WebViewClient {

        /**
         * Created whenever a MyBrowser is constructed, which happens on every initWebview call,
         * and dismissed in onPageFinished. This field is separate from the activity's dialog
         * field.
         */
        ProgressDialog dialog = ProgressDialog.show(MainActivity.this, "", "Loading. Please wait...", true);

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:///"))) {

                Intent intent = new Intent(MainActivity.this, WebViewLoader.class);
                intent.putExtra("url", url);
                intent.putExtra("InterstitialId", InterstitialId);
                intent.putExtra("BannerId", BannerId);
                intent.putExtra("NativeId", NativeId);
                startActivity(intent);
                return true;
            } else {
                Log.d(TAG, "shouldOverrideUrlLoading: GAMLAKU!");
                return false;
            }
        }

        public void onPageFinished(WebView view, String url) {
            dialog.dismiss();

        }
    }


    /**
     * Reads InterstitialId, so saveInters must have run first, as getAdsData ensures. Like the
     * AdsInit version, the ad shows as soon as it loads.
     */
    public void initInterstitial() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(InterstitialId);
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }

    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Same banner setup as in AdsInit, but it uses the fixed container R.id.containerad. When the
     * AdMob banner fails to load, a StartApp ad is shown instead.
     */
    private void initBanner(){

            mBanner = new AdView(this);
            mBanner.setAdUnitId(BannerId);
            mBanner.setAdSize(AdSize.BANNER);
            mBanner.setVisibility(View.GONE);
            RelativeLayout bannerads = findViewById(R.id.containerad);
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bannerads.addView(mBanner, bannerParameters);
            initLoadAdmobBan();

            mBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mBanner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    startAppAd.showAd();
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

    /**
     * Requires initBanner to have created mBanner.
     */
    private void initLoadAdmobBan() {
        mBanner.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Native ad in R.id.ikinative. On failure it also falls back to startAppAd.showAd, so if the
     * banner and the native ad both fail, showAd is called twice.
     */
    private void initNative() {
        RelativeLayout admob_nativ_layout = findViewById(R.id.ikinative);
        //Membuat mAdView baru untuk Native Express
        mAdView = new NativeExpressAdView(this);
        //Atur ukuran iklan langsung
        mAdView.setAdSize(new AdSize(320, 300));
        //Tetapkan id adunit
        mAdView.setAdUnitId(NativeId);
        //Setel terlihat ke pandangan yang hilang
        mAdView.setVisibility(View.GONE);
        //Setel parameter ukuran untuk iklan
        RelativeLayout.LayoutParams nativeParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nativeParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        //Tampilkan iklan asli
        admob_nativ_layout.addView(mAdView, nativeParameters);
        Log.d("Admob NativeExpress", "Status: Setup Listener");
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                Log.d("Admob NativeExpress","Status: NativeExpress onAdClosed");
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                startAppAd.showAd();
                mAdView.setVisibility(View.GONE);
                Log.d("Admob NativeExpress","Status: NativeExpress onAdFailedToLoad "+i);
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
                Log.d("Admob NativeExpress","Status: NativeExpress onAdLoaded");
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                Log.d("Admob NativeExpress","Status: NativeExpress onAdOpened");
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("Admob NativeExpress","Status: NativeExpress onAdLeftApplication");
                super.onAdLeftApplication();
            }
        });
        //Muat iklan native dengan iklan yang diminta
        initmNativeExpressAdView_loader();

    }

    /**
     * Requires initNative to have assigned mAdView.
     */
    private void initmNativeExpressAdView_loader() {
        //Tampilkan Loader iklan native
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Initialises the StartApp SDK with the id from the ads response. getAdsData calls this before
     * the AdMob setup, whose failure handlers call startAppAd.showAd.
     */
    private void initStartappFather(String adID){
        StartAppSDK.init(this, adID);
    }

    /**
     * Bottom-aligned, full-width StartApp banner in R.id.containerad, unlike the top-aligned,
     * content-sized version in AdsInit.
     */
    private void initStappBan(){
        Banner startAppBanner = new Banner(this);
        RelativeLayout frame_startapp = findViewById(R.id.containerad);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        frame_startapp.addView(startAppBanner, bannerParameters);

    }

    /**
     * Builds a new Retrofit client for each call and posts packname and action=getAllAds. The
     * reply is expected to be {"data":{"interstitial","banner","native","startapp"}}. The ids are
     * saved before the inits because those methods read the fields. A non-success status or any
     * missing key throws, which skips all later steps and cancels the call, so no ads are set up.
     */
    public void getAdsData(){
        retrofit = new Retrofit.Builder()
                .baseUrl(Const.BASE_API_URL)
                .addConverterFactory(GsonConverterFactory.create()).build();

        HashMap<String, String> params = new HashMap<>();
        params.put("packname", context.getPackageName());
        params.put("action", "getAllAds");
        RestApi apiService = retrofit.create(RestApi.class);
        final Call<ResponseBody> result = apiService.getApiDashboard(params);
        result.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new Exception("Connection problem");
                    }
                    // With a null body, jsonObj keeps its earlier contents, which may come from
                    // the links response.
                    if (response.body() != null) {
                        jsonObj = new JSONObject(response.body().string());
                    }
                    saveInters(jsonObj.getJSONObject("data").getString("interstitial"));
                    saveBanner(jsonObj.getJSONObject("data").getString("banner"));
                    saveNative(jsonObj.getJSONObject("data").getString("native"));
                    initStartappFather(jsonObj.getJSONObject("data").getString("startapp"));
                    initInterstitial();
                    initBanner();
                    initNative();

                } catch (Exception e) {
                    e.printStackTrace();
                    call.cancel ();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure is only logged; no ads are set up and nothing is retried.
                Log.e("Retrofit Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Same client setup with action=getAllLink. Every outcome ends in initButton: the data or
     * message on a parsed reply, "Data Tidak Ada!" on a bad status or a parse error, and "Network
     * Off!" on a transport failure. The isFinishing checks stop the page from being rebuilt, and a
     * new progress dialog from being opened, while the activity is closing.
     */
    public void getLinksData(){
        retrofit = new Retrofit.Builder()
                .baseUrl(Const.BASE_API_URL)
                .addConverterFactory(GsonConverterFactory.create()).build();

        HashMap<String, String> params = new HashMap<>();
        params.put("packname", context.getPackageName());
        params.put("action", "getAllLink");
        RestApi apiService = retrofit.create(RestApi.class);
        final Call<ResponseBody> result = apiService.getApiDashboard(params);
        result.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new Exception("Connection problem");
                    }
                    if (response.body() != null) {
                        jsonObj = new JSONObject(response.body().string());
                    }

                    // With success 1, data may be a JSON array; getString returns its text, which
                    // initButton parses again. Any other value of success sends the message text
                    // to initButton, where "App Deactived!" maps to the maintenance page.
                    if (jsonObj.getInt("success") == 1) {
                        initButton(jsonObj.getString("data"));
                    } else {
                        initButton(jsonObj.getString("message"));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    if (!isFinishing()) {
                        initButton("Data Tidak Ada!");
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                t.printStackTrace();
                if (!isFinishing()) {
                    initButton("Network Off!");
                }
            }
        });
    }

    /**
     * Stores the id that initInterstitial and link taps read later; the other two save methods do
     * the same for the banner and native ids.
     */
    public void saveInters(String what) {
        InterstitialId = what;
        Log.d(TAG, "saveVarInters: "+InterstitialId);
    }

    public void saveBanner(String what) {
        BannerId = what;
        Log.d(TAG, "saveVarBanner: "+BannerId);
    }

    public void saveNative(String what) {
        NativeId = what;
        Log.d(TAG, "saveVarNative: "+NativeId);
    }



    /**
     * super is not called, so a back press alone never closes the screen; only "Yes" calls finish,
     * after notifying startAppAd. StartAppAd.onBackPressed(this) on the last line runs on every
     * back press, whatever the answer.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing Application")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppAd.onBackPressed();
                        finish();
                    }

                })
                .setNegativeButton("No", null)
                .show();
        StartAppAd.onBackPressed(this);
    }

    @Override
    public void onResume(){
        // Lifecycle events are forwarded to startAppAd before the framework's own handling, here
        // and in onPause.
        startAppAd.onResume();
        super.onResume();
    }

    @Override
    public void onPause(){
        startAppAd.onPause();
        super.onPause();
    }



}
