/*
 * Holds the three ad unit ids read from JSON by Gson, which fills the private fields through the
 * SerializedName keys banner, native and interstitial.
 */
package update.k1k0.apps1034101017.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("banner")
    @Expose
    private String banner;
    /**
     * The field is named _native because native is a reserved Java keyword.
     */
    @SerializedName("native")
    @Expose
    private String _native;
    @SerializedName("interstitial")
    @Expose
    private String interstitial;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getNative() {
        return _native;
    }

    public void setNative(String _native) {
        this._native = _native;
    }

    public String getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(String interstitial) {
        this.interstitial = interstitial;
    }

}
