/*
 * Checks DBUtil's place storage: a place is listed only under its own user number, and deleting
 * one place leaves the other. AppStateRule drops the DBUtil singleton first, so the database
 * belongs to this test's Application.
 */
package com.lorvedex.globalweather.Tools;

import static org.junit.Assert.assertEquals;

import com.lorvedex.globalweather.AppStateRule;
import com.lorvedex.globalweather.bean.PlaceInfBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBUtilTest {

    @Rule
    public AppStateRule state = new AppStateRule();

    @Test
    public void placesBelongToTheirUserAndDeleteRemovesThem() {
        DBUtil db = DBUtil.getInstance();
        PlaceInfBean home = place("wx4g0b7xr", "42");
        db.savePlaceInfBean(home);
        db.savePlaceInfBean(place("ws10k0dgf", "42"));

        assertEquals(2, db.queryFPlaceInfBeanByUserNo("42").size());
        // A user number with no places gives an empty list and a count of zero, not an error.
        assertEquals(0, db.queryFPlaceInfBeanByUserNo("0").size());
        assertEquals(0, db.queryFPlaceInfBeanCountByUserNo("7"));

        db.delPlaceInfBean(home);
        List<PlaceInfBean> left = db.queryFPlaceInfBeanByUserNo("42");
        assertEquals(1, left.size());
        assertEquals("ws10k0dgf", left.get(0).getHas());
    }

    /**
     * Only the geohash and user number are set, because the queries here use nothing else.
     */
    private static PlaceInfBean place(String geohash, String userNo) {
        PlaceInfBean p = new PlaceInfBean();
        p.setHas(geohash);
        p.setUserno(userNo);
        return p;
    }
}
