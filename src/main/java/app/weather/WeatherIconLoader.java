/*
 * Reads the weather_icon_sets.json asset and builds a map from each icon set name to a map of icon
 * key to asset path.
 */
package app.weather;

import android.content.Context;
import android.content.res.AssetManager;

import kotlin.io.ByteStreamsKt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cargador de íconos
 */
public final class WeatherIconLoader
{
    public final Context context;
    public WeatherIconLoader(Context ctx)
    {
        this.context = ctx;
    }

    public java.util.HashMap loadIconSets() throws IOException, JSONException
    {
        AssetManager assets = context.getAssets();
        InputStream stream = assets.open("weather_icon_sets.json");
        byte[] bytes = ByteStreamsKt.readBytes(stream);
        // The bytes are decoded with the platform default charset.
        String json = new String(bytes);

        JSONObject root = new JSONObject(json);

        java.util.HashMap result = new java.util.HashMap();
        Iterator keys = root.keys();

        while (keys.hasNext())
        {
            String key = (String) keys.next();
            // getJSONObject throws JSONException if a set is not an object, and getString does the
            // same if an icon value is not a string.
            JSONObject obj = root.getJSONObject(key);
            java.util.HashMap map = new java.util.HashMap();

            Iterator objKeys = obj.keys();
            while (objKeys.hasNext())
            {
                String iconKey = (String) objKeys.next();
                String iconPath = obj.getString(iconKey);
                // Example: set flat mapping rain to rain.png yields weather_icons/flat/rain.png,
                // since File.separator is a slash on Android.
                String fullPath = "weather_icons/" + key
                        + File.separator + iconPath;
                map.put(iconKey, fullPath);
            }
            result.put(key, map);
        }
        return result;
    }
}
