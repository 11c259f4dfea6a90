/*
 * Retrofit interface. Each method POSTs form-encoded fields, taken from a LinkedHashMap, to an
 * endpoint chosen by the c, m and a query parameters. Each returns an RxJava Observable that emits
 * a BaseResponse. Where the response is typed, it holds that payload; where it is raw, no payload
 * type is declared. The LinkedHashMap keeps the fields in the order they were put.
 */
package app.common.api;

import com.zennerel.lib_common.base.BaseResponse;
import com.zennerel.lib_common.bean.AddressListResp;
import com.zennerel.lib_common.bean.ConfirmOrderResp;
import com.zennerel.lib_common.bean.HomeGoodsInfo;
import com.zennerel.lib_common.bean.HomeInfoResp;
import com.zennerel.lib_common.bean.LoginInfo;
import com.zennerel.lib_common.bean.UserInfoResp;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    //首页数据
    @FormUrlEncoded
    @POST("app.php?c=goods&a=list")
    Observable<BaseResponse<HomeInfoResp>> getGoodsList(@FieldMap LinkedHashMap<String, String> map);

    //首页数据
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<HomeInfoResp>> getHomeInfo(@FieldMap LinkedHashMap<String, String> map);

    //商品评测页商品概况
    @FormUrlEncoded
    @POST("app.php?c=goods&a=details")
    Observable<BaseResponse<HomeGoodsInfo>> getGoodsInfo(@FieldMap LinkedHashMap<String, String> map);

    /**
     * Fetches the order data that Router.toConfirmOrder hands to the confirm screen as
     * "orderInfo".
     */
    @FormUrlEncoded
    @POST("app.php?c=order&m=confirm&a=show")
    Observable<BaseResponse<ConfirmOrderResp>> getConfirmOrder(@FieldMap LinkedHashMap<String, String> map);
    //发送验证码
    @FormUrlEncoded
    @POST("?m=sms&a=send")
    Observable<BaseResponse> sendSms(@FieldMap LinkedHashMap<String, String> map);

    /**
     * Returns LoginInfo, the type that UserSession.saveLoginInfo stores.
     */
    @FormUrlEncoded
    @POST("app.php?c=user&m=login&a=quickestway")
    Observable<BaseResponse<LoginInfo>> quickLogin(@FieldMap LinkedHashMap<String, String> map);
    //用户详情
    @FormUrlEncoded
    @POST("app.php?c=user&m=my&a=index")
    Observable<BaseResponse<UserInfoResp>> userInfo(@FieldMap LinkedHashMap<String, String> map);

    //退出登录
    @FormUrlEncoded
    @POST("app.php?c=user&m=login&a=out")
    Observable<BaseResponse> logout(@FieldMap LinkedHashMap<String, String> map);
    //用户地址列表
    @FormUrlEncoded
    @POST("app.php?c=user&m=address")
    Observable<BaseResponse<AddressListResp>> getAddressList(@FieldMap LinkedHashMap<String, String> map);
    //添加用户地址
    @FormUrlEncoded
    @POST("app.php?c=user&m=address&a=add")
    Observable<BaseResponse> addAddress(@FieldMap LinkedHashMap<String, String> map);
    //修改用户地址
    @FormUrlEncoded
    @POST("app.php?c=user&m=address&a=update")
    Observable<BaseResponse> updateAddress(@FieldMap LinkedHashMap<String, String> map);
    //设置默认地址
    @FormUrlEncoded
    @POST("app.php?c=user&m=address&a=changedef")
    Observable<BaseResponse> setDefaultAddress(@FieldMap LinkedHashMap<String, String> map);
    //删除地址
    @FormUrlEncoded
    @POST("app.php?c=user&m=address&a=del")
    Observable<BaseResponse> deleteAddress(@FieldMap LinkedHashMap<String, String> map);


}
