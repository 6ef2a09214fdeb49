package com.lorvedex.globalweather.ui.fragment;

import androidx.fragment.app.Fragment;

import com.lorvedex.globalweather.myinterface.NextFragment;

/**
 * Base class for guide pages. The host passes each page its NextFragment through setnext.
 */
public abstract class GuideFragment extends Fragment {
    abstract public void setnext(NextFragment next);
}
