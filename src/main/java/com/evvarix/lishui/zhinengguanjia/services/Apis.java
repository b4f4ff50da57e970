/*
 * Declares the HTTP endpoints as a Retrofit service: each method sends a POST to the base URL,
 * picking the server operation through its task query parameter, with the caller's map sent as
 * form-encoded fields. The signature upload sends a list of multipart parts instead, and the
 * examination-node call posts to the base path itself with no query string. Login and signature
 * upload parse the body as an HttpResponse wrapping their bean, while the other calls parse it
 * straight into a bean. Every call returns an RxJava Observable.
 */
package com.evvarix.lishui.zhinengguanjia.services;

import com.evvarix.lishui.zhinengguanjia.http.HttpResponse;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.LoginUserBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.PersonBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.ReportBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.StaffInfo;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.VillageBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ExaminationNode;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopInfoBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.SignBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit builds the implementation at runtime, and with its RxJava adapter a request is sent
 * only when the returned Observable is subscribed. A null key or value in a FieldMap makes
 * Retrofit throw IllegalArgumentException.
 */
public interface Apis
{
    //用户登录
    @POST("?task=loginByUserNumAndPwd")
    @FormUrlEncoded
    Observable<HttpResponse<LoginUserBean>> userLogin(@FieldMap Map<String, String> map);

    //getShopInfoInZhengLevelByEmpid
    @POST("?task=getShopInfoInZhengLevelByEmpid")
    @FormUrlEncoded
    Observable<VillageBean> getVillages(@FieldMap Map<String, String> map);

    //获取门店
    @POST("?task=getShopsByEmpid")
    @FormUrlEncoded
    Observable<ShopBean> getShops(@FieldMap Map<String, String> map);

    //考核节点
    @POST(".")
    @FormUrlEncoded
    Observable<ExaminationNode> getExam(@FieldMap Map<String, String> map);

    //获取个人信息
    @POST("?task=getPersonalInfo")
    @FormUrlEncoded
    Observable<PersonBean> getPersonInfo(@FieldMap Map<String, String> map);

    //获取报表列表
    @POST("?task=getBaobiaoList")
    @FormUrlEncoded
    Observable<ReportBean> getReportInfo(@FieldMap Map<String, String> map);

    //获取门店基本信息
    @POST("?task=loadshopInfoByShopid")
    @FormUrlEncoded
    Observable<ShopInfoBean> getShopInfo(@FieldMap Map<String, String> map);

    //获取运维任务
    @POST("?task=getAllOmTask")
    @FormUrlEncoded
    Observable<TaskBean> getOmTask(@FieldMap Map<String, String> map);

    //获取员工详细信息
    @POST("?task=getWODEByEmpid")
    @FormUrlEncoded
    Observable<StaffInfo> getStaffInfo(@FieldMap Map<String, String> map);

    //上传签名
    @POST("?task=accaptSchBySchidNew")
    @Multipart
    Observable<HttpResponse<SignBean>> upLoadSign(@Part List<MultipartBody.Part> params);
}
