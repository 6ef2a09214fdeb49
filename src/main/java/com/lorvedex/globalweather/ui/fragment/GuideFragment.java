/*
 * Base for guide pages. Each subclass takes a NextFragment through setnext, and the shared
 * onDestroyView unbinds the page's ButterKnife binding once, then nulls it so a second call skips
 * it.
 */
package com.lorvedex.globalweather.ui.fragment;

import androidx.fragment.app.Fragment;

import com.lorvedex.globalweather.myinterface.NextFragment;

import butterknife.Unbinder;

public abstract class GuideFragment extends Fragment {
    /** The page's ButterKnife binding, released when its view is destroyed. */
    protected Unbinder unbinder;

    abstract public void setnext(NextFragment next);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
