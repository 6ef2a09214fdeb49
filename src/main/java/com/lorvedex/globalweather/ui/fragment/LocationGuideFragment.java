/*
 * Shows a location-permission guide page and moves the guide on through the NextFragment given to
 * setnext. If location permission is already held, the start button is hidden and next is restyled
 * as the button that moves on. Otherwise start asks for fine location and moves on once it is
 * granted. Both routes do nothing until setnext has been called.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.permission.PermissionUtil;
import com.lorvedex.globalweather.myinterface.NextFragment;
import com.lorvedex.globalweather.perferences.MyPreferences;

/**
 * 权限设置引导
 */

public class LocationGuideFragment extends GuideFragment {

    // Bound by the shipped LocationGuideFragment_ViewBinding through ButterKnife.bind.
    TextView start;
    TextView next;

    private NextFragment nextFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_locatcion_guide, container, false);
        unbinder = ButterKnife.bind(this, view);
        // lacksLocationPermission returning false means permission is already held, so asking
        // again is pointless and only the next button stays useful.
        if (!PermissionUtil.lacksLocationPermission(getActivity())) {
            start.setVisibility(View.GONE);
            next.setText("下一步");
            next.setBackgroundResource(R.drawable.background_rounded_009bf5);
            next.setTextColor(0xFFFFFFFF);
        }

        return view;
    }

    /**
     * The binding class routes clicks on both the start and next views here, so the view id
     * decides which action runs.
     */
    public void Onclick(View view) {
        int id = view.getId();
        if (id == R.id.start) {
                init();
        } else if (id == R.id.next) {
                // Without a prior setnext call this stays null and the click is silently ignored.
                if (nextFragment != null) {
                    nextFragment.next();
                }
        }
    }

    private void init() {
        // Only ACCESS_FINE_LOCATION is requested.
        PermissionUtil.PermissionEnum[] pes = {
                PermissionUtil.PermissionEnum.ACCESS_FINE_LOCATION
        };
        // The callback runs after the user answers; only onSuccess moves the guide on, so a
        // refusal leaves the user on this page.
        PermissionUtil.getInstance().requestPermission(getActivity(), pes, new PermissionUtil.Callback() {
            @Override
            public void onSuccess() {
                if (nextFragment != null) {
                    nextFragment.next();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void setnext(NextFragment nextFragment) {
        this.nextFragment = nextFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs on every destroy, whether or not the permission was granted.
        MyPreferences.setFirstPer();
    }
}
