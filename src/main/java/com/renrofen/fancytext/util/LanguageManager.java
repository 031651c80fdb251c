/*
 * Stores and reads the chosen language, a locale id and a second-run flag in preferences through
 * PreferenceHelper. It also lists the eight supported languages as items keyed by language code,
 * with the display name as the value. detectLanguage matches the device language against that
 * list; on a match it saves the code and returns the display name, and otherwise it returns
 * "English" without saving anything.
 */
package com.renrofen.fancytext.util;

import android.content.Context;

import lib.base.core.model.FancyTextItem;
import lib.base.core.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageManager{


    public static String getLanguage(Context context) {
        // Returns "en" when nothing has been stored under this key.
        return PreferenceHelper.getValue("langugae", context, "en");
    }



    public static ArrayList<FancyTextItem> getLanguages(){
        ArrayList<FancyTextItem> items = new ArrayList<>();

        // Builds one item per index with a single code-to-name entry. Because case 3 gives th and
        // case 4 gives pt, the order is vi, en, in, th, pt, es, fr, tl.
        for (int i = 0; i < 8; i++) {
            FancyTextItem item = new FancyTextItem();
            switch (i) {
                case 0:
                    item.setValue("vi", "Tiếng Việt");
                    break;
                case 1:
                    item.setValue("en", "English");
                    break;

                case 2:
                    item.setValue("in", "Bahasa Indonesia");
                    break;

                case 4:item.setValue("pt","Português (Brasil)");
                    break;
                case 3:item.setValue("th","ภาษาไทย");
                    break;
                case 5:item.setValue("es","Español (España)");
                    break;
                case 6:item.setValue("fr","Français (France)");
                    break;
                case 7:item.setValue("tl","Filipino");
                   break;



            }

            items.add(item);


        }
        return items;
    }

    public static void setSecondRun(Context context, Boolean iSecond) {

        PreferenceHelper.putValue("iSecond", iSecond, context);
    }

    public static void setLanguage(Context context, String language){
        PreferenceHelper.putValue("langugae", language, context);
    }

    public static String getIdLocale(Context context) {
        // Only when no id is stored does detectLanguage run for the default, which may also store
        // the language as a side effect.
        String idLocale = PreferenceHelper.getValue("idLocale", context, (String) null);
        return idLocale != null ? idLocale : LanguageManager.detectLanguage(context);
    }

    public static void setIdLocale(Context context, String idLocale) {
        PreferenceHelper.putValue("idLocale", idLocale, context);
    }

    /**
     * Returns a display name, not a code. For a device language of "fr", the seventh item matches,
     * "fr" is stored and "Français (France)" is returned. For "de", nothing matches, nothing is
     * stored and "English" is returned.
     */
    public static String detectLanguage(Context context) {
        String deviceLanguage = Locale.getDefault().getLanguage();
        String name = "English";
        for (FancyTextItem l : getLanguages()) {
            // Each item has exactly one key, its code, so the first key is what gets compared with
            // the device language.
            if (l.getKeys().get(0).equals(deviceLanguage)) {
                name = l.getValue(deviceLanguage);
                setLanguage(context, deviceLanguage);
                return name;
            }

        }
        return name;
    }

    public static Boolean isSecondRun(Context context) {
        // Returns false until setSecondRun has stored a value.
        return PreferenceHelper.getValue("iSecond", context, false);
    }


}
