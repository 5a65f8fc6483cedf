/*
 * Places ad views into RelativeLayout containers that callers pick by resource id, for any
 * activity that extends it. The containers hold a top-aligned StartApp banner, a bottom-aligned
 * AdMob banner and a 320x300 native express ad. The AdMob banner and the native ad start hidden
 * and are made visible by their listeners once a load succeeds. The interstitial shows itself as
 * soon as it finishes loading. The init methods call findViewById, so the subclass must have set a
 * content view containing the given container id first. The two loader methods reuse the view
 * fields that initBanner and initNative create, so they only work after those have run.
 */
package update.k1k0.apps1034101017;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class AdsInit extends AppCompatActivity {

    /**
     * Assigned only by initInterstitial; displayInterstitial dereferences it, so it must not be
     * called before initInterstitial.
     */
    InterstitialAd interstitial;
    NativeExpressAdView mAdView;
    AdView mBanner;
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppAd rewardedVideo = new StartAppAd(this);

    /**
     * Adds a content-sized StartApp Banner to the RelativeLayout with id where, centred
     * horizontally and pinned to the top. Each call adds one more banner to that container.
     */
    private void initStappBan(int where) {
        Banner startAppBanner = new Banner(this);
        RelativeLayout frame_startapp = findViewById(where);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        frame_startapp.addView(startAppBanner, bannerParameters);
    }

    /**
     * The load request goes out before the listener is attached, and the load completes
     * asynchronously. Because onAdLoaded calls displayInterstitial, the ad pops up as soon as it
     * arrives rather than at a point the caller chooses.
     */
    public void initInterstitial(String ads) {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(ads);
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }

    /**
     * The isLoaded guard makes this a no-op when no ad is ready; nothing retries or queues the
     * show.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * The banner starts GONE so an empty slot takes no space, and only onAdLoaded makes it
     * VISIBLE. The other callbacks are empty, so after a failed load the banner simply stays
     * hidden. It spans the container's width and sits at its bottom.
     */
    public void initBanner(String BannerId,int where) {
        mBanner = new AdView(this);
        mBanner.setAdUnitId(BannerId);
        mBanner.setAdSize(AdSize.BANNER);
        mBanner.setVisibility(View.GONE);
        RelativeLayout bannerads = findViewById(where);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerads.addView(mBanner, bannerParameters);
        // Loading starts before the listener below is set, which relies on the load finishing
        // asynchronously after this method returns.
        initLoadAdmobBan();
        mBanner.setAdListener(new AdListener() {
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

    /**
     * Requests a fresh ad into mBanner; initBanner must have created the view first.
     */
    public void initLoadAdmobBan() {
        mBanner.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The native view has a fixed 320x300 size and is hidden until onAdLoaded. It is hidden again
     * on failure, so a slot that once showed an ad collapses when a later load fails. Every
     * callback logs under the "Admob NativeExpress" tag.
     */
    public void initNative(String NativeId,int where) {
        RelativeLayout admob_nativ_layout = findViewById(where);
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
     * Works only after initNative has assigned mAdView.
     */
    public void initmNativeExpressAdView_loader() {
        //Tampilkan Loader iklan native
        mAdView.loadAd(new AdRequest.Builder().build());
    }

}
