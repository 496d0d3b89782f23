// Stand-in for Google Play services' GoogleAnalytics: makes trackers from a tracker configuration XML resource.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class GoogleAnalytics {
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics(context);
    }

    /** Reads the configuration's string entries (ga_trackingId etc.) into the tracker. */
    public Tracker newTracker(int configResId) {
        Tracker tracker = new Tracker();
        try {
            XmlResourceParser parser = context.getResources().getXml(configResId);
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    // This stub reads only ga_trackingId into the tracker. The library's
                    // newTracker also applies entries such as ga_sampleFrequency and
                    // ga_autoActivityTracking.
                    if ("ga_trackingId".equals(name)) tracker.set("&tid", parser.nextText());
                }
            }
            parser.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tracker;
    }
}
