/*
 * Declares one Retrofit POST with no body; its path has no leading slash, so Retrofit resolves it
 * against the base URL's path.
 */
package com.pelneto.apollo.libapollo_bz.services;

import com.pelneto.apollo.libapollo_bz.bean.BzConfigParamBean;
import com.pelneto.core.service_component.net.retrofit.MAPIResult;

import retrofit2.http.POST;

import rx.Observable;

public interface StartService {
    @POST("apollo/apollo/start")
    Observable<MAPIResult<BzConfigParamBean>> start();
}
