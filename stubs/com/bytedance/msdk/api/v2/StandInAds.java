/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The stand-in's ads and views. Ads come from gm_ads.json on the class path: each code id maps to
 * the list of ads it serves.
 */
public final class StandInAds {
    public static final String TAG = "GMStandIn";
    public static final int NO_FILL = 20005;
    private static JSONObject sAds;

    public static synchronized List<JSONObject> find(String codeId) {
        List<JSONObject> ads = new ArrayList<>();
        try {
            if (sAds == null) {
                InputStream in = StandInAds.class.getResourceAsStream("/gm_ads.json");
                sAds = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
            JSONArray list = codeId == null ? null : sAds.optJSONArray(codeId);
            for (int i = 0; list != null && i < list.length(); i++) {
                ads.add(list.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("gm_ads.json", e);
        }
        return ads;
    }

    public static AdError noFill(String codeId) {
        return new AdError(NO_FILL, "no ad for code id '" + codeId + "'");
    }

    public static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /**
     * A plain view with the ad's title, and a button labelled buttonText that runs onButton.
     * A tap elsewhere on the view runs onClick.
     */
    public static LinearLayout adView(Context context, JSONObject ad, String buttonText,
                                      Runnable onButton, Runnable onClick) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.DKGRAY);
        TextView title = new TextView(context);
        title.setText(ad.optString("title"));
        title.setTextColor(Color.WHITE);
        view.addView(title);
        if (buttonText != null) {
            Button button = new Button(context);
            button.setText(buttonText);
            button.setOnClickListener(v -> onButton.run());
            view.addView(button);
        }
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /**
     * Puts a full-screen ad over the Activity; its close button removes it and runs onClose.
     */
    public static void showFullScreen(Activity activity, JSONObject ad, Runnable onClick, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View[] shown = new View[1];
        shown[0] = adView(activity, ad, "Close", () -> {
            content.removeView(shown[0]);
            onClose.run();
        }, onClick);
        content.addView(shown[0], new ViewGroup.LayoutParams(-1, -1));
    }
}
