// Stand-in for the StartApp SDK, which no registry here serves: ad services are not rebuilt.
// Each call logs what it was asked, under the tag "StartApp", and shows nothing.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {

    public enum Theme {
        /**
         * Only GLOOMY exists here; the real enum lists more themes.
         */
        GLOOMY
    }

    private Theme theme;
    private int logo;
    private String appName;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public SplashConfig setLogo(int logo) {
        this.logo = logo;
        return this;
    }

    public SplashConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    @Override
    public String toString() {
        return theme + " logo " + logo + " \"" + appName + "\"";
    }
}
