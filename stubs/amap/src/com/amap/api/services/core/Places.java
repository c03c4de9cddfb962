package com.amap.api.services.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The AMap stand-in's own place book (AMap's search is a remote service, not reachable here): the
 * places of the app's asset amap_places.json, which the geocoder, the POI search, the input tips
 * and the location client answer from, and the device's location setting (system property
 * "hydhome.location", "latitude,longitude").
 */
public final class Places {
    public static final String DEFAULT_LOCATION = "30.20947527094793,120.21362471562527";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static List<Place> cache;

    private Places() {
    }

    public static final class Place {
        public String id, name, type, province, city, citycode, district, adcode, township,
                neighborhood, street, number;
        public double lat, lng;

        /** The region's part of an address: province (unless it is the city), city, district, township. */
        public String region() {
            return (province.equals(city) ? "" : province) + city + district + township;
        }

        public String fullAddress() {
            return region() + street + number + name;
        }

        public boolean inCity(String cityOrCode) {
            return cityOrCode == null || cityOrCode.isEmpty() || cityOrCode.equals(city)
                    || cityOrCode.equals(citycode) || cityOrCode.equals(adcode)
                    || city.startsWith(cityOrCode) || cityOrCode.equals(district)
                    // a city's administrative code (330100) holds its districts' codes (3301xx)
                    || (cityOrCode.length() == 6 && cityOrCode.endsWith("00") && adcode.startsWith(cityOrCode.substring(0, 4)));
        }
    }

    public static synchronized List<Place> all(Context context) {
        if (cache != null) {
            return cache;
        }
        List<Place> list = new ArrayList<>();
        try (InputStream in = context.getAssets().open("amap_places.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Place p = new Place();
                p.id = o.getString("id");
                p.name = o.getString("name");
                p.type = o.optString("type");
                p.province = o.getString("province");
                p.city = o.getString("city");
                p.citycode = o.optString("citycode");
                p.district = o.getString("district");
                p.adcode = o.optString("adcode");
                p.township = o.optString("township");
                p.neighborhood = o.optString("neighborhood");
                p.street = o.optString("street");
                p.number = o.optString("number");
                p.lat = o.getDouble("lat");
                p.lng = o.getDouble("lng");
                list.add(p);
            }
        } catch (Exception e) {
            return Collections.emptyList();
        }
        cache = list;
        return list;
    }

    /** Metres between two points on the earth. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Places sorted nearest first, within radius metres (any distance when radius <= 0). */
    public static List<Place> near(Context context, double lat, double lng, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : all(context)) {
            if (radius <= 0 || distance(lat, lng, p.lat, p.lng) <= radius) found.add(p);
        }
        Collections.sort(found, (a, b) -> Double.compare(
                distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng)));
        return found;
    }

    /** Places in the city whose name or address holds the keyword, or that the keyword names. */
    public static List<Place> matching(Context context, String keyword, String city) {
        List<Place> found = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim();
        for (Place p : all(context)) {
            if (!p.inCity(city) || key.isEmpty()) continue;
            String full = p.fullAddress();
            if (p.name.contains(key) || full.contains(key) || key.contains(p.name)
                    || key.contains(p.street + p.number)) {
                found.add(p);
            }
        }
        return found;
    }

    /** The device's location setting: {latitude, longitude}. */
    public static double[] currentLocation() {
        String[] parts = System.getProperty("hydhome.location", DEFAULT_LOCATION).split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    /** Answers on the main thread, as the remote service's callbacks do. */
    public static void answer(Runnable r) {
        MAIN.post(r);
    }
}
