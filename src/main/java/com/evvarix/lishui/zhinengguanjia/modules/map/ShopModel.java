/*
 * Lazily created singleton for shop requests: list the shops for an employee, fetch one shop's
 * details, and upload a signature image as a multipart form. Each method builds its parameters and
 * hands the api call, along with the caller's observer, to a BaseModel helper. The two lookups use
 * toJsonSubscribe and the upload uses toSubscribe.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map;

import com.evvarix.lishui.zhinengguanjia.common.base.BaseModel;
import com.evvarix.lishui.zhinengguanjia.http.HttpResponse;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopInfoBean;

import io.reactivex.Observer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ShopModel extends BaseModel {

    private static ShopModel instance;

    public static ShopModel getInstance(){
        if(instance==null){
            instance=new ShopModel();
        }
        return instance;
    }

    public void getShopList(int empId, Observer<ShopBean> observer){
        Map<String, String> params = new HashMap<>();
        params.put("empid", "" + empId);
        toJsonSubscribe(mApis.getShops(params),observer);
    }

    public void getShopInfo(int shopId, Observer<ShopInfoBean> observer){
        Map<String, String> params = new HashMap<>();
        params.put("shopid", "" + shopId);
        toJsonSubscribe(mApis.getShopInfo(params),observer);
    }

    public void upLoadSignFile(File file, int empid, int schid, Observer<HttpResponse> observer) {

        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form carries the image under headpic, a fixed schid of 0, the schid argument sent as
        // caseid, the employee id, and queren set to 1. parts() splits the built body into the
        // pieces the upload call takes.
        List<MultipartBody.Part> part = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("headpic", "image", body).addFormDataPart("schid", "0")
                .addFormDataPart("caseid", "" + schid).addFormDataPart("empid", "" + empid).addFormDataPart("queren", "1").build().parts();
        toSubscribe(mApis.upLoadSign(part),observer);
    }

    public void getPizhuData(int schid) {

        Map<String, String> params = new HashMap<>();
        params.put("schid", "" + schid);

    }
}
