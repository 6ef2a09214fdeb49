package com.lorvedex.globalweather.Tools;

import static org.junit.Assert.assertEquals;

import com.lorvedex.globalweather.bean.PlaceInfBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBUtilTest {

    @Before
    public void setUp() throws Exception {
        Global.context = RuntimeEnvironment.getApplication();
        // DBUtil keeps one database per process; open a fresh one on this test's application.
        Field instance = DBUtil.class.getDeclaredField("dbUtil");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void placesBelongToTheirUserAndDeleteRemovesThem() {
        DBUtil db = DBUtil.getInstance();
        PlaceInfBean home = place("wx4g0b7xr", "42");
        db.savePlaceInfBean(home);
        db.savePlaceInfBean(place("ws10k0dgf", "42"));

        assertEquals(2, db.queryFPlaceInfBeanByUserNo("42").size());
        assertEquals(0, db.queryFPlaceInfBeanByUserNo("0").size());
        assertEquals(0, db.queryFPlaceInfBeanCountByUserNo("7"));

        db.delPlaceInfBean(home);
        List<PlaceInfBean> left = db.queryFPlaceInfBeanByUserNo("42");
        assertEquals(1, left.size());
        assertEquals("ws10k0dgf", left.get(0).getHas());
    }

    private static PlaceInfBean place(String geohash, String userNo) {
        PlaceInfBean p = new PlaceInfBean();
        p.setHas(geohash);
        p.setUserno(userNo);
        return p;
    }
}
