package com.syrenor.rn;

import com.syrenor.helper.RnPatchResult;
import com.pelneto.core.service_component.net.retrofit.MAPIResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * rn 热更新补丁检查
 */
public interface RnPatchService {

    /**
     * 查询当前 bundle 版本的补丁：operation 1 下载 url 上的 zip（fileMd5 校验），2 删除全部补丁
     */
    @POST(RnPatchResult.PATCH_INFO_URL)
    @FormUrlEncoded
    Observable<MAPIResult<RnPatchResult>> checkRnPatch(@Field("appName") String appName, @Field("platform") String platform,
                                                       @Field("version") String version, @Field("device") String device,
                                                       @Field("osVersion") String osVersion);
}
