/*
 * Callback contract that receives either a response String or a full Retrofit Response.
 */
package com.fensatec.server_api_manager;

import retrofit2.Response;

public interface ResponceHandler {
    abstract void dataResponce(String responce);
    abstract void dataResponce(Response<String> responce);
}
