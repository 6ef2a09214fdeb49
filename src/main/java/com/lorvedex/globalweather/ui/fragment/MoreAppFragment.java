/*
 * Lists three other apps and shows, for each, one label when it is installed and another when it
 * is not. A tap opens the installed app, or else its store details page. initText computes the
 * installed flags when the view is created and again on every resume, so returning after an
 * install switches both the label and the tap action.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Tools;

public class MoreAppFragment extends Fragment {
    private TextView fishestext;
    private TextView tidestext;
    private TextView catchestext;
    /**
     * These flags are read by the click listeners and are only as current as the last initText
     * call.
     */
    private boolean fishesinstalled = false;
    private boolean tidesinstalled = false;
    private boolean catchesinstalled = false;

    /**
     * Package ids used to check whether each app is installed and then to launch it or open its
     * store page.
     */
    private final static String PACKAGE_CATCH = "com.saltchucker";
    private final static String PACKAGE_FISHES = "com.lorvedex.fishes.app";
    private final static String PACKAGE_TIDES = "com.globaltide";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_weahter_about_moreapp, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initText();
    }

    private void initView(View view) {
        catchestext = (TextView) view.findViewById(R.id.catchestext);
        tidestext = (TextView) view.findViewById(R.id.tidestext);
        fishestext = (TextView) view.findViewById(R.id.fishestext);
        // Each listener decides at tap time, using the flags from the last initText call.
        catchestext.setOnClickListener(v -> {
            //跳转到其他app
            if (catchesinstalled) {
                gotoApp(PACKAGE_CATCH);
            } else {
                launchAppDetail(PACKAGE_CATCH);
            }


        });

        tidestext.setOnClickListener(v -> {
            //跳转到其他app
            if (tidesinstalled) {
                gotoApp(PACKAGE_TIDES);
            } else {
                launchAppDetail(PACKAGE_TIDES);
            }
        });

        fishestext.setOnClickListener(v -> {
            //跳转到其他app
            if (fishesinstalled) {
                gotoApp(PACKAGE_FISHES);
            } else {
                launchAppDetail(PACKAGE_FISHES);
            }
        });
    }

    private void initText() {
        // Refreshes the flags that the click listeners rely on.
        fishesinstalled = Tools.getInstance().checkAppInstalled(PACKAGE_FISHES);
        tidesinstalled = Tools.getInstance().checkAppInstalled(PACKAGE_TIDES);
        catchesinstalled = Tools.getInstance().checkAppInstalled(PACKAGE_CATCH);

        if (fishesinstalled) {
            fishestext.setText(getString(R.string.other_text_119));
        } else {
            fishestext.setText(getString(R.string.other_text_120));
        }


        if (tidesinstalled) {
            tidestext.setText(getString(R.string.other_text_119));
        } else {
            tidestext.setText(getString(R.string.other_text_120));
        }

        if (catchesinstalled) {
            catchestext.setText(getString(R.string.other_text_119));
        } else {
            catchestext.setText(getString(R.string.other_text_120));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks what is installed, so a change made while away shows up on return.
        initText();
    }

    /**
     * Opens the store details page for the package through a market URI. An empty name does
     * nothing, and any failure, such as no app handling the URI, is caught and printed.
     */
    private void launchAppDetail(String packageName) {
        try {
            if (TextUtils.isEmpty(packageName)) return;
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the activity start from a context that is not an Activity, which
            // Global.context may be.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Global.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gotoApp(String packageName) {
        // This is null when the package has no launch activity or is no longer installed, and in
        // that case the store page opens instead.
        Intent intent = Global.context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            launchAppDetail(packageName);
            return;
        }
        Global.context.startActivity(intent);
    }

}
