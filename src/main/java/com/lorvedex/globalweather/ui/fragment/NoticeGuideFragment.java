package com.lorvedex.globalweather.ui.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.NotificationManagerCompat;

import butterknife.ButterKnife;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.myinterface.NextFragment;
import com.lorvedex.globalweather.utils.AppUtil;

/**
 * 通知设置引导: "start" asks to allow notifications, "next" goes on to the following guide page.
 */
public class NoticeGuideFragment extends GuideFragment {

    // Bound by the shipped NoticeGuideFragment_ViewBinding through ButterKnife.bind.
    TextView start;
    TextView next;
    TextView content;
    TextView content2;
    ImageView image;

    private NextFragment nextFragment;

    /**
     * On a grant the guide moves on; on a refusal the page stays as it is.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted && nextFragment != null) {
                    nextFragment.next();
                }
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_notice_guide, container, false);
        unbinder = ButterKnife.bind(this, view);
        // With notifications already allowed, only the next button is left, styled as the main
        // action, as on the location guide.
        if (NotificationManagerCompat.from(inflater.getContext()).areNotificationsEnabled()) {
            start.setVisibility(View.GONE);
            next.setBackgroundResource(R.drawable.background_rounded_009bf5);
            next.setTextColor(0xFFFFFFFF);
        }
        return view;
    }

    public void Onclick(View view) {
        int id = view.getId();
        if (id == R.id.start) {
            // Android 13 asks at run time; older systems only switch it off in the app's
            // settings page.
            if (Build.VERSION.SDK_INT >= 33) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            } else {
                AppUtil.jumpToAppDetailPage(requireContext());
            }
        } else if (id == R.id.next) {
            if (nextFragment != null) {
                nextFragment.next();
            }
        }
    }

    @Override
    public void setnext(NextFragment nextFragment) {
        this.nextFragment = nextFragment;
    }
}
