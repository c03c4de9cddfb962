package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's input tips, a remote service not reachable here: the places of the places
 * file (see Places) whose name or address holds the typed text, in the query's city when it is
 * city-limited, answered on the main thread with code 1000.
 */
public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        InputtipsListener l = listener;
        Places.answer(() -> {
            if (l == null) return;
            if (query == null || query.getKeyword() == null || query.getKeyword().trim().isEmpty()) {
                l.onGetInputtips(null, AMapException.CODE_AMAP_INVALID_PARAMETER);
                return;
            }
            List<Tip> tips = new ArrayList<>();
            String city = query.getCityLimit() ? query.getCity() : null;
            for (Places.Place p : Places.matching(context, query.getKeyword(), city)) {
                tips.add(new Tip(p.id, p.name, p.province + p.city + p.district, p.adcode,
                        p.street + p.number, new LatLonPoint(p.lat, p.lng)));
            }
            l.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
