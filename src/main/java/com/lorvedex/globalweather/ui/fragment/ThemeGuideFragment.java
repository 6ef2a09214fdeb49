/*
 * A three-page horizontal gallery lets the user pick a theme style during the guide flow.
 * onCreateView inflates the layout, has the binding class fill the view fields, and then builds
 * three parallel lists: pictures for the adapter, theme names, and descriptions. The gallery's
 * selection listener uses the selected position to index the text lists and the three indicator
 * images. When the start button is clicked, Onclick stores the gallery's current position as the
 * theme type and then hands control to the NextFragment callback, if one has been set.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.bean.ThemeStyle;
import com.lorvedex.globalweather.myinterface.NextFragment;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.adapter.ThemeGuideAdapter;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ThemeGuideFragment extends GuideFragment {

    // Bound by the shipped ThemeGuideFragment_ViewBinding through ButterKnife.bind.
    TextView start;
    RecyclerView recy;
    private ThemeGuideAdapter adapter;
    private GalleryLayoutManager layoutManager;
    ImageView select_1;
    ImageView select_2;
    ImageView select_3;


    TextView content2;
    TextView content;
    /**
     * Indicator images in gallery order, so an item's index here equals its adapter position and
     * its index in the text lists.
     */
    private List<ImageView> imageViews = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_theme_guide, container, false);
        unbinder = ButterKnife.bind(this, view);

        // onCreateView can run again when the view is recreated. Clearing first stops stale views
        // from piling up, which would break the index-to-position match.
        imageViews.clear();
        imageViews.add(select_1);
        imageViews.add(select_2);
        imageViews.add(select_3);


        LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) recy.getLayoutParams());
        // Integer math multiplies first so the division does not drop precision early. With
        // screenWidth 1080: 1005*1080 = 1085400, /522 = 2079, /2 = 1039 px.
        layoutParams.height = 1005 * Global.screenWidth / 522 / 2;
        // 0: horizontal orientation
        layoutManager = new GalleryLayoutManager(0);
        // The second argument is the position selected first, so the gallery opens on the first
        // theme.
        layoutManager.attach(recy, 0);
        List<ThemeStyle> list = new ArrayList<>();
        ThemeStyle t1 = new ThemeStyle();
        t1.setSelectpic(R.drawable.guide_theme_1);
        list.add(t1);
        ThemeStyle t2 = new ThemeStyle();
        t2.setSelectpic(R.drawable.guide_theme_2);
        list.add(t2);
        ThemeStyle t3 = new ThemeStyle();
        t3.setSelectpic(R.drawable.guide_theme_3);
        list.add(t3);
        adapter = new ThemeGuideAdapter(list);
        recy.setAdapter(adapter);
        // This is a raw list, so entries are cast to CharSequence when they are read in the
        // listener.
        final List themename = new ArrayList();
        themename.add(getString(R.string.other_text_126));
        themename.add(getString(R.string.other_text_127));
        themename.add(getString(R.string.other_text_128));
        final List themedes = new ArrayList();
        themedes.add(getString(R.string.other_text_129) + "\n" + getString(R.string.other_text_130));
        themedes.add(getString(R.string.other_text_131));
        themedes.add(getString(R.string.other_text_132));
        // Every list here has three entries, matching the adapter. Adding a theme means extending
        // the pictures, names, descriptions and indicator views together, or get(position) will
        // throw.
        layoutManager.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {

                content.setText((CharSequence) themename.get(position));
                content2.setText((CharSequence) themedes.get(position));
                for (int i = 0; i < imageViews.size(); i++) {
                    if (i == position) {
                        imageViews.get(i).setImageResource(R.drawable.theme_guide_select);
                    } else {
                        imageViews.get(i).setImageResource(R.drawable.theme_guide_unselect);
                    }
                }
            }
        });


        return view;
    }

    /**
     * Only the start view is wired to this method in the binding, so the theme is normally saved
     * before advancing. With no callback set, the theme is still saved but nothing moves on.
     */
    public void Onclick(View view) {
        if (view.getId() == R.id.start) {
                MyPreferences.setThemeType(layoutManager.getCurSelectedPosition());
        }
        if (nextFragment != null) {
            nextFragment.next();
        }
    }

    /**
     * Stays null until setnext is called, and Onclick checks for that.
     */
    private NextFragment nextFragment;

    @Override
    public void setnext(NextFragment nextFragment) {
        this.nextFragment = nextFragment;
    }
}
