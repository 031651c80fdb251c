/*
 * Static helpers that set the app locale from a language code, copy text to the clipboard with a
 * confirmation toast, and build a link for the package checked in getFacebookUrl.
 */
package com.renrofen.fancytext.util;

import android.content.ClipData;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.renrofen.fancytext.R;

import java.util.Locale;

public class AppUtils {

    /**
     * Maps a language code to the region used in the Locale. Any code not listed falls back to
     * "US"; for example, "de" gives de_US.
     */
    private static String languageToCountry(String lang) {
        switch (lang){
            case "vi":return "VN";
            case "en":return "US";
            case "pt":return "BR";
            case "es":return"ES";
            case "fr": return"FR";
            case "tl":return "PH";
            case "th": return"TH";
            case"in":return "ID";
        }
        return "US";
    }

    public static void setLocale(Context context, String lang) {
        Locale myLocale = new Locale(lang, languageToCountry(lang));
        // Sets the process default as well as the resources' configuration, so both
        // Locale.getDefault() and strings loaded afterwards from this context use the new locale.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getResources().updateConfiguration(config, null);

    }
    public static void copyToClipboard(Context context, String text) {
        // Below API 11 only the older text clipboard exists; newer devices get a ClipData labeled
        // "Copied Text". The toast is shown in both cases.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }else{
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }
        Toast.makeText(context, context.getResources().getString(R.string.da_sao_chep), Toast.LENGTH_SHORT).show();
    }
    public static String getFacebookUrl(Context context,String url) {
        PackageManager packageManager = context.getPackageManager();

        try {

            // Reads the installed version of the package; if the package is not installed,
            // NameNotFoundException returns the given url unchanged.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;

            // Versions at or above this code get a link that wraps the given url; older versions
            // get a fixed page link that ignores the url.
            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + url;

            } else {
                return "fb://page/" + "";

            }

        } catch (PackageManager.NameNotFoundException e) {

            return url;
        }
    }

}
