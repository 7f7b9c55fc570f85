/*
 * Declares a Retrofit service of GET endpoints that return RxJava 1 Observables, each taking its
 * query parameters as a map. API_SERVER_URL picks the online or offline base address from
 * IS_ONLINE. A relative path such as "index.html" resolves against whatever base URL the Retrofit
 * instance is built with, while a full URL in @GET replaces that base for its call. The schedule,
 * birthday and version constants supply the full URLs used in the annotations, and typed results
 * are parsed by the Retrofit instance's converter.
 */
package ralrorix.com.driving.utils.retrofit;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

import ralrorix.com.driving.baen.Advertising;
import ralrorix.com.driving.baen.LllegalDataBen;
import ralrorix.com.driving.baen.ScheduleDetail;
import ralrorix.com.driving.baen.UpDataApkBen;
import ralrorix.com.driving.newnet.ADModel;

/**
 * API请求类
 */
public interface ApiStores {

    /**
     * Being a compile-time constant, it fixes API_SERVER_URL when the app is compiled; for
     * example, true selects BaseURL_online.
     */
    boolean IS_ONLINE = true;//当前是否为线上环境
    //线上地址
    String BaseURL_online = "http://api.service.example/";
    //线下地址
    String BaseURL_offline = "http://192.168.10.103:80/donghuo/chuangxApi/public/api.php/api/";
    //当前地址
    String API_SERVER_URL = IS_ONLINE ? BaseURL_online : BaseURL_offline;
    /**
     * 分享--信息流地址
     */
    String AD_TYPE_URI = "https://api.service.example/adsense.html";
    /**
     * 我的日程表URL
     */
//我的日程表 查询列表
    String QUERY_SCHEDULE_LIST_URI = "https://api.service.example/wannianli-getScheduleList.html";
//我的日程表 详情

    String GET_SCHEDULE_DETAIL_URI = "https://api.service.example/wannianli-getScheduleDetail.html";

    //我的日程表 删除日程

    String DELETE_SCHEDULE_URI = "https://api.service.example/wannianli-deleteSchedule.html";
    //我的日程表  修改日程
    String EDIT_SCHEDULE_URI = "https://api.service.example/wannianli-updateSchedule.html";


///我的日程表 查询生日列表
    String QUERY_BIRTHDAY_LIST_URI = "https://api.service.example/wannianli-queryBirthdayList.html";

//我的日程表 生日详情

    String GET_BIRTHDAY_DETAIL_URI = "https://api.service.example/wannianli-getBirthdayDetail.html";
//我的日程表 生日修改

    String UPDATE_BIRTHDAY_URI = "https://api.service.example/wannianli-updateBirthday.html";

//我的日程表 生日删除

    String DELETE_BIRTHDAY_URI = "https://api.service.example/wannianli-deleteBirthday.html";



    /**
     * Unlike its neighbours, this is a relative path, so it depends on the base URL it is combined
     * with.
     */
    String WEATHER_API_HOST_URL = "tianqi-getWeatherInfo.html";

//更新数据

    String GET_NEW_VERSION_URI = "https://api.service.example/tianqi-getNewVersion.html";

    // 推广-信息流接口
    @GET(AD_TYPE_URI)
    Observable<Advertising> geth5(
            @QueryMap Map<String, Object> params
    );

    /**
     * This is an absolute URL, so the call goes to that host whatever the base URL is; its
     * parameters are typed as String-to-String.
     */
    @GET("http://www.cheshouye.com/api/weizhang/query_task")
    Observable<LllegalDataBen> getV(
            @QueryMap HashMap<String, String> params
    );

    /**
     * Returns the raw ResponseBody unparsed, leaving the caller to read and close it.
     */
    @GET("index.html")
    Observable<ResponseBody> getUserPhoneInfoOne(
            @QueryMap Map<String, Object> params
    );
    /**
     * Relative to the base URL; the response is converted into ADModel.
     */
    @GET("index.php")
    Observable<ADModel> gethNew(
            @QueryMap Map<String, String> params
    );

    /**
     * The numbered getUserPhoneInfo variants differ only in the page path they request.
     */
    @GET("index-android2.html")
    Observable<ResponseBody> getUserPhoneInfoTwo(
            @QueryMap Map<String, Object> params
    );

    @GET("index-android3.html")
    Observable<ResponseBody> getUserPhoneInfoThree(
            @QueryMap Map<String, Object> params
    );

    @GET("index-android4.html")
    Observable<ResponseBody> getUserPhoneInfoFour(
            @QueryMap Map<String, Object> params
    );

    //我的日程表 删除日程

    @GET(DELETE_SCHEDULE_URI)
    Observable<ScheduleDetail> delSchedule(
            @QueryMap Map<String, Object> params
    );
    //我的日程表  修改日程
    @GET(EDIT_SCHEDULE_URI)
    Observable<ScheduleDetail> editSchedule(
            @QueryMap Map<String, Object> params
    );

//我的日程表 生日修改

    @GET(UPDATE_BIRTHDAY_URI)
    Observable<ScheduleDetail> editBirThdaySchedule(
            @QueryMap Map<String, Object> params
    );

//我的日程表 生日删除

    @GET(DELETE_BIRTHDAY_URI)
    Observable<ScheduleDetail> delBirThdaySchedule(@QueryMap Map<String, Object> params
    );


//更新接口

    @GET(GET_NEW_VERSION_URI)
    Observable<UpDataApkBen> getAPK(@QueryMap Map<String, Object> params
    );

}
