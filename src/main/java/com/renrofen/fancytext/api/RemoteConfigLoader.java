/*
 * Fetches remote JSON through NetworkUtils and wraps each reply in an ApiResponse, where status 1
 * is the only value the callers here treat as success. requestJson does the fetch and marks a null
 * reply as a connection error. The list loaders parse the body with ItemParser into the response
 * data, while loadAdsSettings parses a JSON object and copies its fields into AdsPreferences. A
 * parse exception is turned into a parse-error status instead of being thrown, so callers only
 * need to check the returned response.
 */
package com.renrofen.fancytext.api;

import android.content.Context;

import com.renrofen.fancytext.util.LanguageManager;

import lib.base.core.network.NetworkUtils;
import lib.base.core.network.request.RequestOptionsBuilder;
import lib.base.core.util.ItemParser;

import org.json.JSONObject;

public class RemoteConfigLoader {

    public static ApiResponse loadList(Context context) {
        // The hl query parameter carries the code from LanguageManager.getLanguage, so the list
        // that comes back follows the app's language setting.
        ApiResponse requestJson = requestJson("https://api.styles.example/list.php?hl=" + LanguageManager.getLanguage(context));
        // A non-success response is returned as it is, without parsing, and keeps its error
        // status.
        if (requestJson.getStatus() != 1) {
            return requestJson;
        }
        try {
            requestJson.setData(ItemParser.parse(requestJson.getBody()));
        } catch (Exception e) {
            e.printStackTrace();
            requestJson.setParseError();
        }
        return requestJson;
    }

    public static ApiResponse loadBackupList() {
        // Same flow as loadList, but against the backup source and without a language parameter.
        ApiResponse requestJson = requestJson("https://list-backup.example/.json");
        if (requestJson.getStatus() != 1) {
            return requestJson;
        }
        try {
            requestJson.setData(ItemParser.parse(requestJson.getBody()));
        } catch (Exception e) {
            e.printStackTrace();
            requestJson.setParseError();
        }
        return requestJson;
    }

    private static final ApiResponse requestJson(String str) {
        NetworkUtils client = NetworkUtils.getInstance();
        // Default request options are built and set on the client before every fetch.
        client.setOptions(new RequestOptionsBuilder().build());
        String response = client.fetch(str);
        ApiResponse apiResponse = new ApiResponse();
        if (response == null) {
            apiResponse.setConnectionError();
        } else {
            apiResponse.setBody(response);
        }
        return apiResponse;
    }

    public static ApiResponse loadAdsSettings(Context context) {
        ApiResponse requestJson = requestJson("https://ads-settings.example/setting/admob/get_adsid.php?app_id=com.renrofen.fancytext");
        // Use the backup source when the primary request fails
        if (requestJson.getStatus() != 1) {
            requestJson = requestJson("https://ads-settings-backup.example/.json");
        }
        try {
            JSONObject jSONObject = new JSONObject(requestJson.getBody());
            // Fields are saved one at a time, so if a key is missing, getString or getInt throws
            // partway through; values written before that point stay stored and later ones keep
            // their old values.
            AdsPreferences.setAppIdAds(context, jSONObject.getString("app_id_ads"));
            AdsPreferences.setBannerId(context, jSONObject.getString("banner_id"));
            AdsPreferences.setFullId(context, jSONObject.getString("full_id"));
            AdsPreferences.setVideoId(context, jSONObject.getString("video_id"));
            AdsPreferences.setTimeCheckAds(context, jSONObject.getInt("time_check_ads"));
            AdsPreferences.setAdsEnabled(context, Boolean.valueOf(jSONObject.getBoolean("is_ads")));
            // On success the parsed object is also set as the response data for the caller.
            requestJson.setData(jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
            requestJson.setParseError();
        }
        return requestJson;
    }

}
