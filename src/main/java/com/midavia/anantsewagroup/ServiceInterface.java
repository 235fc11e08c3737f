/*
 * Declares a Retrofit call that posts a multipart form with code, MID, ORDER_ID and AMOUNT parts
 * and parses the reply into Token_Res.
 */
package com.midavia.anantsewagroup;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ServiceInterface {

    /**
     * The path is relative, so the server comes from the base URL of the Retrofit instance that
     * creates this interface.
     */
    @Multipart
    @POST("paytmallinone/init_Transaction.php")
    Call<Token_Res> generateTokenCall(@Part("code") RequestBody code, @Part("MID") RequestBody mid,
                                      @Part("ORDER_ID") RequestBody ordId, @Part("AMOUNT") RequestBody amount);

}
