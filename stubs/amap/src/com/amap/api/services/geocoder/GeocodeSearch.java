/*
 * Offers only the asynchronous searches: AMap's class also has the blocking getFromLocation and
 * getFromLocationName, which this stub lacks.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap geocoder, a remote service not reachable here: answers from the places
 * file (see Places) on the main thread, with code 1000 on success. Reverse geocoding gives the
 * nearest place's region; the place's street, number and name join the address when the place lies
 * within the query's radius. Geocoding gives the places whose name or address holds the query.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        OnGeocodeSearchListener l = listener;
        Places.answer(() -> {
            if (l == null) return;
            if (query == null || query.getPoint() == null) {
                l.onRegeocodeSearched(null, AMapException.CODE_AMAP_INVALID_PARAMETER);
                return;
            }
            // The query's coordinate type is never read here, so a point marked GeocodeSearch.GPS
            // is matched as given, unlike AMap's service, which reads such a point as GPS
            // coordinates.
            LatLonPoint pt = query.getPoint();
            List<Places.Place> nearest = Places.near(context, pt.getLatitude(), pt.getLongitude(), 0);
            if (nearest.isEmpty()) {
                l.onRegeocodeSearched(null, AMapException.CODE_AMAP_NO_PLACES);
                return;
            }
            Places.Place p = nearest.get(0);
            boolean within = Places.distance(pt.getLatitude(), pt.getLongitude(), p.lat, p.lng)
                    <= query.getRadius();
            List<PoiItem> pois = new ArrayList<>();
            for (Places.Place q : Places.near(context, pt.getLatitude(), pt.getLongitude(), query.getRadius())) {
                pois.add(new PoiItem(q, (int) Places.distance(pt.getLatitude(), pt.getLongitude(), q.lat, q.lng)));
            }
            String format = within ? p.fullAddress() : p.region();
            RegeocodeAddress address = new RegeocodeAddress(format, p.province, p.city, p.citycode,
                    p.district, p.adcode, p.township, within ? p.neighborhood : "",
                    within ? new StreetNumber(p.street, p.number) : new StreetNumber("", ""), pois);
            l.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        OnGeocodeSearchListener l = listener;
        Places.answer(() -> {
            if (l == null) return;
            if (query == null || query.getLocationName() == null || query.getLocationName().trim().isEmpty()) {
                l.onGeocodeSearched(null, AMapException.CODE_AMAP_INVALID_PARAMETER);
                return;
            }
            List<GeocodeAddress> list = new ArrayList<>();
            for (Places.Place p : Places.matching(context, query.getLocationName(), query.getCity())) {
                list.add(new GeocodeAddress(p.fullAddress(),
                        p.province, p.city, p.district, p.township, p.adcode, new LatLonPoint(p.lat, p.lng)));
            }
            l.onGeocodeSearched(new GeocodeResult(query, list), AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
