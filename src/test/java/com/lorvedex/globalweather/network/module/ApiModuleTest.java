/*
 * Checks ApiModule's place-name search against the loopback server. Matches for a partial name
 * come back ordered by distance from the user's stored location, and an unknown name gives an
 * empty list. search() waits for the callback's JSON and parses it into PlaceInfo objects.
 */
package com.lorvedex.globalweather.network.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.bean.PlaceInfo;
import com.lorvedex.globalweather.network.StubServerRule;
import com.lorvedex.globalweather.perferences.MyPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiModuleTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Before
    public void setUp() {
        Global.context = RuntimeEnvironment.getApplication();
        // The distances used for ordering are measured from this stored location, so the expected
        // order depends on it.
        MyPreferences.setMyLocation("wx4g0b7xr");
    }

    @Test
    public void placeSearchListsMatchesNearestFirst() throws Exception {
        List<PlaceInfo> found = search("qin");
        // From Beijing: Qinhuangdao (about 270 km) comes before Qingdao (about 550 km).
        assertEquals(2, found.size());
        // The ids identify the two matches the server holds for "qin", nearest first.
        assertEquals(9, found.get(0).getId());
        assertEquals(12, found.get(1).getId());
        assertTrue(found.get(0).getDistance() < found.get(1).getDistance());

        assertTrue(search("Atlantis").isEmpty());
    }

    private static List<PlaceInfo> search(String name) throws InterruptedException {
        // The wait ends on any value other than this marker, including null, so it detects that
        // the callback ran whatever body it delivers.
        String[] body = {"no answer"};
        ApiModule.getInstance().getPlaceInfoByNmae(name, (key, json) -> body[0] = json);
        StubServerRule.await(() -> !"no answer".equals(body[0]));
        // An empty JSON array parses to an empty list, which the unknown-name check relies on.
        return new Gson().fromJson(body[0], new TypeToken<List<PlaceInfo>>() {}.getType());
    }
}
