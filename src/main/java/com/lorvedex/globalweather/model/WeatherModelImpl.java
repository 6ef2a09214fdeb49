/*
 * Starts weather and tide requests for one place from the constructor and calls WeatherResult when
 * every expected reply has arrived. One CallBack, shared by all requests, sets a flag for each
 * message it recognises while holding a lock. When the weather, aq, uvi, sst, tide and wave flags
 * are all set, it passes the constructor's place string to backResult. A tide failure also marks
 * wave as done.
 */
package com.lorvedex.globalweather.model;

import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.Tides;
import com.lorvedex.globalweather.myinterface.CallBack;
import com.lorvedex.globalweather.network.module.ApiModule;

public class WeatherModelImpl implements WeatherModel, WaveModel, TidesModel {

    private final String TAG = "WeatherModelImpl";


    /**
     * Flags are only ever set to true and never reset for the life of this object.
     */
    private boolean aq = false;
    private boolean uvi = false;
    private boolean weather = false;
    private boolean sst = false;
    private boolean wave = false;
    private boolean tide = false;


    public interface WeatherResult {
        void backResult(String message);
    }

    private final Object object = new Object();

    private final CallBack callBack;

    public WeatherModelImpl(String message, WeatherResult result) {
        callBack = (message1, body) -> {
            // The lock makes each flag update and the all-done check run as one step.
            synchronized (object) {
                if (message1.equals("GETWEATHER_SUCC") ||
                        message1.equals("GETWEATHER_FAIL")) {
                    weather = true;
                }
                if (message1.equals("aq")) {
                    aq = true;
                }
                if (message1.equals("uvi")) {
                    uvi = true;
                }
                if (message1.equals("sst")) {
                    sst = true;
                }
                // A tide failure counts as both tide and wave done, so the result can fire without
                // any wave message.
                if (message1.equals("GETTIDES_FAIL_NEW")) {
                    tide = true;
                    wave = true;
                }
                if (message1.equals("GETTIDES_SUCC_NEW")) {
                    tide = true;
                }

                if (message1.equals("GEWAVE_SUCC") ||
                        message1.equals("GETWAVE_FAIL")) {
                    wave = true;
                }

                // Example: after the weather, aq, uvi and sst messages plus GETTIDES_SUCC_NEW, the
                // result still waits for a wave message. Once all flags are set, each later
                // message passes this check again.
                if (weather &&
                        aq &&
                        sst &&
                        tide && wave && uvi) {
                    if (result != null)
                        result.backResult(message);
                }
            }

        };


        // callBack is assigned above first, because every request started here reports through it.
        getWeather(message);
    }


    @Override
    public void getWeather(String placesName) {
        ApiModule.getInstance().getWeatherAll(placesName, callBack);
        getTides(placesName);
    }


    @Override
    public void getTides(String tz) {
        Loger.i(TAG, "getTides " + tz);
        // Passes null as the second argument and reports through the shared callBack.
        Tides.getGlobalTideData(tz, null, callBack);
    }

    @Override
    public void getWave(String placeName) {
        Loger.i(TAG, "getWave " + placeName);
        ApiModule.getInstance().getwaveinfo(placeName, callBack);
    }


}
