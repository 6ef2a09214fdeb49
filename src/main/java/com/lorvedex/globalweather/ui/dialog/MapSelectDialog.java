/*
 * Dialog docked at the bottom of the screen that offers three navigation apps for a saved place.
 * setData stores the coordinate array loc, the place name and the address, and decodes the geohash
 * into latx and laty. Each app button checks whether its package is installed. If it is, the
 * button calls the matching MapNavigationUtil method with loc[0], loc[1] and the name plus latx,
 * laty and the address, then closes; otherwise it shows a toast. setData must run before any
 * button is tapped, since loc is dereferenced there.
 */
package com.lorvedex.globalweather.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.MapNavigationUtil;
import com.lorvedex.globalweather.Tools.Tools;

public class MapSelectDialog extends Dialog {
    private double[] loc;
    private String locname;
    /**
     * Defaults, replaced by the decoded geohash in setData.
     */
    private double latx=39.9037448095, laty=116.3980007172;
    /**
     * Replaced by a string resource at construction, and again by setData.
     */
    private String mAddress = "";
    private final Context context;

    public MapSelectDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        mAddress = getContext().getString(R.string.other_text_97);
    }

    public void setData(double[] loc, String name, String hash, String address) {
        // Elements 0 and 1 of the decoded hash fill latx and laty; the loc argument is what ends
        // up in this.loc.
        double[] longItude = Geohash.decode(hash);
        this.loc = longItude;
        latx = longItude[0];
        laty = longItude[1];
        this.loc = loc;
        mAddress = address;
        locname = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_map_select);
        final TextView mapGoogle = findViewById(R.id.map_gd);
        final TextView mapBaidu = findViewById(R.id.map_bd);
        final TextView mapTencent = findViewById(R.id.map_tx);
        final TextView cancel = findViewById(R.id.cancel);

        mapGoogle.setOnClickListener(view -> {
            // Availability is tested by package name on each tap.
            if (MapNavigationUtil.isAvailable(view.getContext(), "com.autonavi.minimap")) {
                MapNavigationUtil.openGaoDeNavi(context, loc[0], loc[1], locname, latx, laty, mAddress);
                dismiss();
            } else {
                Toast.makeText(context, getContext().getString(R.string.other_text_98), Toast.LENGTH_SHORT).show();
            }
        });
        mapBaidu.setOnClickListener(view -> {
            if (MapNavigationUtil.isAvailable(view.getContext(), "com.baidu.BaiduMap")) {
                MapNavigationUtil.openBaiDuNavi(context, loc[0], loc[1], locname, latx, laty, mAddress);
                dismiss();
            } else {
                Toast.makeText(context, getContext().getString(R.string.other_text_99), Toast.LENGTH_SHORT).show();
            }
        });
        mapTencent.setOnClickListener(view -> {
            if (MapNavigationUtil.isAvailable(view.getContext(), "com.tencent.map")) {
                MapNavigationUtil.openTencentMap(context, loc[0], loc[1], locname, latx, laty, mAddress);
                dismiss();
            } else {
                Toast.makeText(context, getContext().getString(R.string.other_text_100), Toast.LENGTH_SHORT).show();
            }
        });
        cancel.setOnClickListener(view -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        final int screenWH = Tools.getInstance().getScreenWH()[0];
        final Window window = getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // 6/7 of the screen width; e.g. 1050 gives 900. The gravity call then pins the window to
        // the bottom edge.
        lp.width = screenWH * 6 / 7;
        window.setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
