package com.lorvedex.globalweather.network;

/**
 * The API and image hosts are chosen by the system properties below, else by isTest. The other
 * constants are fixed page addresses.
 */
public class Url {
    public static final String BASE_URL = "https://api.weatherco.example/";
    public static final String BASE_URL_TEST_NEW = "http://192.168.1.35:3009/";

    public static final String API_IMAGE = "https://api0.fishapp.example/";
    public static final String API_IMAGE_TEST = "https://testapi.weatherco.example/";
    public static final String IMAGE_URL_WEBP = "http://p.weatherco.example/";

    public static final String URL_SER = "https://www.fishapp.example/service";
    public static final String URL_SDK = "https://www.fishapp.example/sdk";
    public static final String URL_PRIVACY = "https://www.fishapp.example/privacy";

    public static final String URL_DATA_DES = "https://s0.fishapp.example/help/global/tips.html?nobeach=true";

    /**
     * Read each time a service is built, so changing it affects only services created afterwards.
     * The default false picks the production hosts.
     */
    public static boolean isTest;

    /**
     * System properties that point the app at another server (e.g. the stand-in server on this
     * machine); when unset the isTest choice below applies.
     */
    public static final String PROP_API_URL = "globalweather.api.url";
    public static final String PROP_IMAGE_URL = "globalweather.image.url";

    public static String getBaseUrl() {
        if (System.getProperty(PROP_API_URL) != null) {
            return System.getProperty(PROP_API_URL);
        } else if (isTest) {
            return BASE_URL_TEST_NEW;
        } else
            return BASE_URL;
    }

    public static String getImageUrl() {
        if (System.getProperty(PROP_IMAGE_URL) != null) {
            return System.getProperty(PROP_IMAGE_URL);
        } else if (isTest) {
            return API_IMAGE_TEST;
        } else
            return API_IMAGE;
    }
}
