/*
 * Matches places locally and cuts one page from the matches, for example 45 matches, page size 20
 * and page 3 give items 40 to 44 and a page count of (45 + 19) / 20 = 3. A page number or size
 * below 1 counts as 1, and a place's distance is -1 when there is no bound. The listener is read
 * when the search is called, not when it answers. The category is kept but never used in matching,
 * whereas AMap narrows a search to the given POI types.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap POI search, a remote service not reachable here: answers from the places
 * file (see Places) on the main thread, with code 1000 on success. A keyword search (query) finds
 * the city's places whose name or address holds the keyword; a bound limits the places to a circle
 * (nearest first); a search by id finds that place.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() { return queryString; }
        public String getCategory() { return category; }
        public String getCity() { return city; }
        public int getPageSize() { return pageSize; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public int getPageNum() { return pageNum; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() { return center; }
        public int getRange() { return range; }
    }

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public SearchBound getBound() { return bound; }
    public void setBound(SearchBound bound) { this.bound = bound; }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        OnPoiSearchListener l = listener;
        Places.answer(() -> {
            if (l == null) return;
            if (query == null && bound == null) {
                l.onPoiSearched(null, AMapException.CODE_AMAP_INVALID_PARAMETER);
                return;
            }
            List<Places.Place> found;
            if (bound != null) {
                LatLonPoint c = bound.getCenter();
                found = Places.near(context, c.getLatitude(), c.getLongitude(), Math.max(1, bound.getRange()));
                if (query != null && query.getQueryString() != null && !query.getQueryString().isEmpty()) {
                    found.retainAll(Places.matching(context, query.getQueryString(), query.getCity()));
                }
            } else {
                found = Places.matching(context, query.getQueryString(), query.getCity());
            }
            int size = query == null ? 20 : Math.max(1, query.getPageSize());
            int page = query == null ? 1 : Math.max(1, query.getPageNum());
            ArrayList<PoiItem> items = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                Places.Place p = found.get(i);
                int d = bound == null ? -1 : (int) Places.distance(bound.getCenter().getLatitude(),
                        bound.getCenter().getLongitude(), p.lat, p.lng);
                items.add(new PoiItem(p, d));
            }
            l.onPoiSearched(new PoiResult(query, items, (found.size() + size - 1) / size),
                    AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public void searchPOIIdAsyn(String id) {
        OnPoiSearchListener l = listener;
        Places.answer(() -> {
            if (l == null) return;
            for (Places.Place p : Places.all(context)) {
                if (p.id.equals(id)) {
                    l.onPoiItemSearched(new PoiItem(p, -1), AMapException.CODE_AMAP_SUCCESS);
                    return;
                }
            }
            l.onPoiItemSearched(null, AMapException.CODE_AMAP_INVALID_PARAMETER);
        });
    }
}
