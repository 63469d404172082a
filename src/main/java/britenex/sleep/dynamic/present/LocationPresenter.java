/*
 * Wraps the AMap SDK for device location and for point-of-interest keyword searches. The
 * constructor builds a location client at once. startLocation tears that client down, builds a
 * fresh one with the same options and starts it, and the listener held in locationListener
 * receives the fix. searchNearby and searchInCity each replace poiQuery and start an asynchronous
 * search whose result comes back to onPoiSearched, which passes points, suggested cities or an
 * error state to the LocationSearchCallback set by the caller. Only a result whose query equals
 * the latest poiQuery is passed on.
 */
package britenex.sleep.dynamic.present;

import android.content.Context;
import android.text.TextUtils;

import britenex.sleep.utils.DateUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * description：地理位置的查询
 */
public class LocationPresenter implements
        PoiSearch.OnPoiSearchListener, AMapLocationListener {

    /** 位置侦听 */
    private AMapLocationListener locationListener;
    /** 查询回调 */
    private LocationSearchCallback searchCallback;
    /** 定位 */
    private AMapLocationClient locationClient = null;
    /**
     * Built by initLocation and cleared by destroy, always together with locationClient.
     */
    private AMapLocationClientOption locationOption = null;
    /** 上下文 */
    private Context context;
    /** 是否单次 */
    private boolean singleShot = false;
    /** 页码 */
    private int pageIndex = 0;
    /** 中心点坐标 */
    private LatLonPoint searchCenter;
    /** 查询参数 */
    private PoiSearch.Query poiQuery;
    /** 结果 */
    private PoiResult poiResult;
    /** 搜索类 */
    private PoiSearch poiSearch;
    /** 最后位置 */
    private AMapLocation lastLocation;

    /**
     * Builds and registers the location client but does not start it; locating begins only with
     * startLocation.
     */
    public LocationPresenter(Context context, boolean singeShot){
        this.context = context;
        this.singleShot = singeShot;
        initLocation();
    }


    /**
     * Default listener, created when no other was set before initLocation runs; for a non-null fix
     * it writes either the success details or the error code, info and detail into one text.
     */
    private AMapLocationListener createLocationListener(){
        return new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null fix writes nothing at all.
                if (amapLocation != null) {
                    StringBuffer sb = new StringBuffer();
                    // 定位成功回调信息，设置相关消息
                    if(amapLocation.getErrorCode() == 0){
                        sb.append("定位成功" + "\n");
                        sb.append("定位类型: " + amapLocation.getLocationType() + "\n");
                        sb.append("经    度    : " + amapLocation.getLongitude() + "\n");
                        sb.append("纬    度    : " + amapLocation.getLatitude() + "\n");
                        sb.append("精    度    : " + amapLocation.getAccuracy() + "米" + "\n");
                        sb.append("提供者    : " + amapLocation.getProvider() + "\n");

                        sb.append("速    度    : " + amapLocation.getSpeed() + "米/秒" + "\n");
                        sb.append("角    度    : " + amapLocation.getBearing() + "\n");
                        // 获取当前提供定位服务的卫星个数
                        sb.append("星    数    : " + amapLocation.getSatellites() + "\n");
                        sb.append("国    家    : " + amapLocation.getCountry() + "\n");
                        sb.append("省            : " + amapLocation.getProvince() + "\n");
                        sb.append("市            : " + amapLocation.getCity() + "\n");
                        sb.append("城市编码 : " + amapLocation.getCityCode() + "\n");
                        sb.append("区            : " + amapLocation.getDistrict() + "\n");
                        sb.append("区域 码   : " + amapLocation.getAdCode() + "\n");
                        sb.append("地    址    : " + amapLocation.getAddress() + "\n");
                        sb.append("兴趣点    : " + amapLocation.getPoiName() + "\n");
                        sb.append("定位时间: " + DateUtil.formatTime(amapLocation.getTime(),
                                DateUtil.DATE_TIME_FORMAT) + "\n");
                    } else {
                        sb.append("定位失败" + "\n");
                        sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                        sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                        sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                    }
                    // Appended in both branches, so the text always ends with the time the
                    // callback ran.
                    sb.append("回调时间: " + DateUtil.formatTime(System.currentTimeMillis(),
                            DateUtil.DATE_TIME_FORMAT) + "\n");

                    String str = sb.toString();


                }
            }
        };
    }

    // 构建定位参数
    private AMapLocationClientOption createLocationOption(){
        // Asks for a high-accuracy fix with GPS-first off, address fields filled in, a 30000 ms
        // network timeout, Wi-Fi scanning on and cached locations allowed.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000L);
        option.setInterval(2000L);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(false);
        // This is a static setting, so it applies to every client in the process, not only to this
        // option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        return option;
    }

    /**
     * The listener is created only when the field is still null; after the constructor's first
     * call it is never null, so later calls register whatever setLocationListener stored last.
     */
    private void initLocation(){
        locationClient = new AMapLocationClient(context);
        locationOption = createLocationOption();
        locationClient.setLocationOption(locationOption);
        if(locationListener == null){
            locationListener = createLocationListener();
        }
        locationClient.setLocationListener(locationListener);

    }

    public void setSearchCenter(LatLonPoint searchCenter) {
        this.searchCenter = searchCenter;
    }

    public LatLonPoint getSearchCenter() {
        return this.searchCenter;
    }

    public AMapLocationListener getLocationListener() {
        return this.locationListener;
    }

    public LocationSearchCallback getSearchCallback() {
        return this.searchCallback;
    }

    /**
     * Always starts from a new client, so listener or option changes made since the last start
     * take effect here.
     */
    public void startLocation() {
        destroy();
        initLocation();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    public void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * Only stores the listener; the current client keeps its old one until startLocation rebuilds
     * the client and registers this one.
     */
    public void setLocationListener(AMapLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * Always restarts at page 0 and asks for up to 30 points per page matching the text in the
     * given city, within 5000 m of searchCenter.
     */
    public void searchNearby(String searchText, String city){
        pageIndex = 0;
        poiQuery = new PoiSearch.Query(searchText, "", city);
        // 设置每页最多返回多少条poiitem
        poiQuery.setPageSize(30);
        poiQuery.setPageNum(pageIndex);//设置查询页码
        // Without a center nothing is searched and no callback fires, yet poiQuery has already
        // been replaced, so onPoiSearched now compares any late result against this new query.
        if (searchCenter != null){
            poiSearch = new PoiSearch(context, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域为以searchCenter 点为圆心，其周围5000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(searchCenter, 5000, true));
            // 异步搜索
            poiSearch.searchPOIAsyn();
        }

    }

    public void setSearchCallback(LocationSearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    /**
     * Same query setup as searchNearby but needs no center; the city limit keeps results inside
     * the given city in place of a radius.
     */
    public void searchInCity(String searchText, String city){
        pageIndex = 0;
        poiQuery = new PoiSearch.Query(searchText, "", city);
        // 设置每页最多返回多少条poiitem
        poiQuery.setPageSize(30);
        poiQuery.setPageNum(pageIndex);//设置查询页码
        poiQuery.setCityLimit(true);
        poiSearch = new PoiSearch(context, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        // 异步搜索
        poiSearch.searchPOIAsyn();

    }

    /**
     * A second call does nothing because the client is already null; startLocation must run before
     * locating again.
     */
    public void destroy(){
        if(locationClient != null){
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Keeps each fix delivered to the presenter itself; initLocation registers locationListener
     * with the client, not this object.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        this.lastLocation = location;
        if(lastLocation != null && ! TextUtils.isEmpty(lastLocation.getAddress())){
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 is handled as success, 1012 as missing permission and any other code as an error;
        // each outcome reaches the callback only when one has been set.
        if(rCode == 1000) {
            if (result != null && result.getQuery() != null) {
                // Drops results for any query but the latest, so an older search finishing late
                // cannot replace a newer one; nothing is reported in that case.
                if (result.getQuery().equals(poiQuery)) {
                    ArrayList<PoiItem> poiItems = result.getPois();
                    // 去拿搜索城市
                    List<SuggestionCity> suggestionCities = result
                            .getSearchSuggestionCitys();
                    LocationSearchCallback callback = getSearchCallback();
                    if(callback != null){
                        // Success passes null as the message while every other path passes empty
                        // text, so callers can tell them apart by the null.
                        callback.onSearchResult(poiItems, suggestionCities, false, false, null);
                    }
                }
            } else {
                LocationSearchCallback callback = getSearchCallback();
                if(callback != null){
                    // A success code with no result or no query is reported with both flags false
                    // and no lists.
                    callback.onSearchResult(null, null, false, false, "");
                }
            }
        } else if(rCode == 1012){
            LocationSearchCallback callback = getSearchCallback();
            if(callback != null){
                // noPermission set, hasError clear.
                callback.onSearchResult(null, null, true, false, "");
            }
        } else {
            LocationSearchCallback callback = getSearchCallback();
            if(callback != null){
                // hasError set; the code itself is not passed on, so callers cannot tell which
                // failure occurred.
                callback.onSearchResult(null, null, false, true, "");
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        // do nothing
    }


    /** 搜索回调 */
    public interface LocationSearchCallback{
        /**
         * As sent from onPoiSearched, at most one flag is true; both false with null lists means
         * the search succeeded without a usable result.
         */
        void onSearchResult(List<PoiItem> poiItems,
                            List<SuggestionCity> cities, boolean noPermission,
                            boolean hasError, String errorMessage);
    }

    /** 定位监听 */
    public interface LocationLisenter{
        /**
         * Receives one location fix.
         */
        void onLocation(AMapLocation aMapLocation);
    }


}
