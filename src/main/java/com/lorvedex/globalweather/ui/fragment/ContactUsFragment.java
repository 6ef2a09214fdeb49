/*
 * Shows a contact page that holds no state or logic. The fragment inflates one layout against the
 * container without attaching it and leaves adding it to the fragment system.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorvedex.globalweather.R;

public class ContactUsFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_weahter_about_contactus, container, false);
    }
}
