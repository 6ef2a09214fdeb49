/*
 * Shows the privacy consent text with one phrase in bold and up to three phrases made clickable.
 * Each clickable phrase opens PublicWebViewAct with a page address in the url extra. The agree and
 * cancel buttons report to a PrivacyBack callback, which the host sets with setPrivacyBack. Each
 * phrase is located by the first occurrence of its string resource in the full text.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.ui.activity.PublicWebViewAct;

public class PrivacyFragment extends Fragment {
    /**
     * Set by the host; while it is null, button taps are ignored.
     */
    private PrivacyBack privacyBack;
    // Not private: PrivacyFragment_ViewBinding writes it.
    TextView privacytext;

    public void setPrivacyBack(PrivacyBack privacyBack) {
        this.privacyBack = privacyBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_privacy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initPrivactText();
    }

    private void initView(View view) {
        privacytext = (TextView) view.findViewById(R.id.privacytext);

        // Both buttons share one handler, which branches on the view id.
        view.findViewById(R.id.agree).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.cancel).setOnClickListener(this::onViewClicked);
    }

    /**
     * Click handler of agree and cancel.
     */
    void onViewClicked(View v) {
        // Any view other than agree counts as a reject.
        if (privacyBack == null) return;
        if (v.getId() == R.id.agree) privacyBack.agree();
        else privacyBack.reject();
    }

    private void initPrivactText() {
        // Without a link movement method, the clickable spans receive no taps.
        privacytext.setMovementMethod(LinkMovementMethod.getInstance());
        String allString = getString(R.string.Main_Privacy_Text);

        String boldString = getString(R.string.other_text_125);

        String privacy = getString(R.string.other_text_58);
        String clause = getString(R.string.other_text_59);

        SpannableString builder = new SpannableString(allString);

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        int startIndex = allString.indexOf(boldString);
        // The span end is the start plus the phrase length, so a phrase at index 40 with length 10
        // covers characters 40 to 49.
        int endIndex = startIndex + boldString.length();
        builder.setSpan(boldSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //protocol
        int startProtocol = allString.indexOf(privacy);
        int lengthProtocol = privacy.length();
        int endProtocol = startProtocol + lengthProtocol;
        ClickableSpan clickProtocol = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The privacy page address gets the web language suffix from LanguageUtil, so the
                // page follows the app language.
                String web = "https://www.weatherapp.example/privacy" + LanguageUtil.getInstance().getWebLanguage();
                Intent secondIntent = new Intent(getActivity(), PublicWebViewAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", web);
                secondIntent.putExtras(bundle);
                getActivity().startActivity(secondIntent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Drops the default link underline and uses a fixed colour; each link repeats this
                // styling.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#2c4fff"));
            }

        };
        builder.setSpan(clickProtocol, startProtocol, endProtocol, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        int startTClause = allString.indexOf(clause);
        // The service terms link is added only when its phrase occurs in the full text.
        if (startTClause != -1) {
            int lengthProtocol2 = clause.length();
            int endTerms = startTClause + lengthProtocol2;

            ClickableSpan click2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    //跳转到服务协议

                    Intent secondIntent = new Intent(getActivity(), PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://www.weatherapp.example/service");
                    secondIntent.putExtras(bundle);
                    getActivity().startActivity(secondIntent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#2c4fff"));
                }
            };
            builder.setSpan(click2, startTClause, endTerms, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        String sdkString = getString(R.string.main_privacy_text_sdk);
        int startSdk = allString.indexOf(sdkString);
        // The SDK link is likewise added only when its phrase is found.
        if (startSdk != -1) {
            int lengthSdk = sdkString.length();
            int endSdk = startSdk + lengthSdk;

            ClickableSpan click2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    //跳转到sdk

                    Intent secondIntent = new Intent(getActivity(), PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://www.weatherapp.example/sdk");
                    secondIntent.putExtras(bundle);
                    requireActivity().startActivity(secondIntent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#2c4fff"));
                }
            };
            builder.setSpan(click2, startSdk, endSdk, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Set last, so the text view receives all the spans at once.
        privacytext.setText(builder);
    }

    /**
     * Implemented by the host to act on the user's choice; each button tap calls exactly one of
     * the two methods.
     */
    public interface PrivacyBack {
        void agree();

        void reject();
    }
}
