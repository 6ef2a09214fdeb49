/*
 * Supplies the fixed list of languages offered for selection and checks whether a key is in it;
 * the list is rebuilt on every call, so isLanguage does a fresh linear scan each time.
 */
package com.lorvedex.globalweather.Tools;

import com.lorvedex.globalweather.bean.SetLanguageBean;

import java.util.ArrayList;
import java.util.List;

public class LanguageSetUtil {


    //设置语言列表
    public static List<SetLanguageBean> getLanguageList() {

        List<SetLanguageBean> list = new ArrayList<>();
        list.add(new SetLanguageBean(LanguageUtil.Language.ZH_HANS, "简体中文", true));
        // These two keys are literal strings, not Language.ZH_HANT, so isLanguage("zh_Hant")
        // returns false.
        list.add(new SetLanguageBean("zh_Hant_TW", "繁體中文(台灣)", true));
        list.add(new SetLanguageBean("zh_Hant_HK", "繁體中文(香港)", true));
        list.add(new SetLanguageBean(LanguageUtil.Language.EN, "English", true));
        list.add(new SetLanguageBean(LanguageUtil.Language.JA, "日本語", true));

        return list;
    }


    //是否是设置语言
    public static boolean isLanguage(String language) {
        List<SetLanguageBean> list = getLanguageList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKey().equals(language))
                return true;
        }
        return false;
    }


}
