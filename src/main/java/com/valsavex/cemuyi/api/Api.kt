/*
 * Declares the app's backend endpoints as a Retrofit interface of suspend functions, each
 * returning its payload wrapped in ApiResponse. The calls cover phone-code and password login,
 * registration, account settings and the second-tier password, file upload, machinery, ledger and
 * field measurement records. Form-encoded POSTs send @Field pairs. @Body methods send an object
 * through the converter configured where the Retrofit instance is built. The nested enums hold
 * string values that some parameters expect.
 */
package com.valsavex.cemuyi.api

import com.valsavex.cemuyi.entity.CarItem
import com.valsavex.cemuyi.entity.MeasureData
import com.valsavex.cemuyi.entity.server.AccountBookItem
import com.valsavex.cemuyi.entity.server.AccountBookTotalRes
import com.valsavex.cemuyi.entity.server.AllowController
import com.valsavex.cemuyi.entity.server.CarCategoryRes
import com.valsavex.cemuyi.entity.server.CarItemRes
import com.valsavex.cemuyi.entity.server.FieldBlockDataRes
import com.valsavex.cemuyi.entity.server.FieldBlockMapItem
import com.valsavex.cemuyi.entity.server.LoginRes
import com.valsavex.cemuyi.entity.server.ProtocolRes
import com.valsavex.cemuyi.entity.server.RegisterRes
import com.valsavex.cemuyi.entity.server.UploadRes
import com.valsavex.cemuyi.entity.server.UserInfoRes
import com.valsavex.cemuyi.http.ApiResponse
import com.valsavex.cemuyi.http.Page

import java.util.ArrayList

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The first group of calls sends phone numbers, codes and passwords as form fields. passwordLogin
 * puts its phone argument into the loginName field.
 */
interface Api {
    //获取验证码
    @FormUrlEncoded
    @POST("cmy/user/getCode")
    suspend fun getCode(
        @Field("phone") phone: String,
        @Field("type") type: String
    ): ApiResponse<Any>

    //验证码登录
    @FormUrlEncoded
    @POST("cmy/user/fast")
    suspend fun codeLogin(
        @Field("phone") phone: String,
        @Field("code") code: String
    ): ApiResponse<LoginRes>

    //密码登录
    @FormUrlEncoded
    @POST("cmy/user/passwordLogin")
    suspend fun passwordLogin(
        @Field("loginName") phone: String,
        @Field("password") password: String
    ): ApiResponse<LoginRes>

    //验证码校验
    @FormUrlEncoded
    @POST("cmy/user/checkCode")
    suspend fun checkCode(
        @Field("phone") phone: String,
        @Field("code") code: String
    ): ApiResponse<Any>

    //用户注册
    @FormUrlEncoded
    @POST("cmy/user/phoneRegister")
    suspend fun register(
        @Field("phone") phone: String,
        @Field("code") code: String,
        @Field("password") password: String
    ): ApiResponse<RegisterRes>

    //忘记密码
    @FormUrlEncoded
    @POST("cmy/userInfo/resetPassword")
    suspend fun forgetPassword(
        @Field("phone") phone: String,
        @Field("code") code: String,
        @Field("password") password: String
    ): ApiResponse<Any>

    @GET("cmy/measurementInfo/title")
    suspend fun getFieldBlockData(): ApiResponse<FieldBlockDataRes>

    @GET("cmy/userInfo/getInfo")
    suspend fun getUserInfo(): ApiResponse<UserInfoRes>

    /**
     * The same UserInfoRes type that getUserInfo returns is sent back as the request body.
     */
    @POST("cmy/userInfo/editInfo")
    suspend fun updateUserInfo(@Body userInfoRes: UserInfoRes): ApiResponse<Any>

    //是否设置二级密码
    @POST("cmy/user/checkSecondTierPassword")
    suspend fun hasOperationPassword(): ApiResponse<Boolean>

    //设置操作密码
    @FormUrlEncoded
    @POST("cmy/userInfo/setOrResetSecondTierPassword")
    suspend fun setOperationPassword(@Field("secondTierPassword") password: String): ApiResponse<Any>

    //验证二级操作密码
    @FormUrlEncoded
    @POST("cmy/userInfo/proofreadSecondTierPassword")
    suspend fun verifySecondPassword(@Field("secondTierPassword") secondTierPassword: String,): ApiResponse<Any>

    /**
     * The part parameter is nullable, and Retrofit omits a null part from the multipart body.
     */
    @Multipart
    @POST("cmy/system/oss/upload")
    suspend fun upload(@Part file: MultipartBody.Part?): ApiResponse<UploadRes>

    /**
     * Uses the same path and form fields as checkCode above.
     */
    @FormUrlEncoded
    @POST("cmy/user/checkCode")
    suspend fun verifyCode(
        @Field("phone") phone: String,
        @Field("code") code: String
    ): ApiResponse<Any>

    /**
     * Takes a plain String. ProtocolType.value supplies one; for example, PRIVACYPOLICY.value is
     * privacyPolicy.
     */
    @GET("cmy/userProtocol/list")
    suspend fun getProtocol(@Query("protocolType") protocolType: String): ApiResponse<ProtocolRes>

    @GET("cmy/agriculturalMachineryCategory/list")
    suspend fun getCarCategoryList(): ApiResponse<ArrayList<CarCategoryRes>>

    /**
     * Paged list: pageNum picks the page, and callers that omit pageSize get 10 rows per page.
     * getAccountBookList uses the same default.
     */
    @GET("cmy/agriculturalMachinery/list")
    suspend fun getCarList(
        @Query("pageNum") pageNumber: Int,
        @Query("pageSize") pageSize: Int = 10
    ): ApiResponse<Page<CarItemRes>>

    @POST("cmy/agriculturalMachinery/add")
    suspend fun addCar(@Body carItem: CarItem): ApiResponse<Any>

    /**
     * Returns CarItemRes, while addCar and editCar send CarItem, so requests and responses use
     * different types.
     */
    @GET("cmy/agriculturalMachinery/info")
    suspend fun getCarInfo(@Query("id") id: Long): ApiResponse<CarItemRes>

    @POST("cmy/agriculturalMachinery/edit")
    suspend fun editCar(@Body carItem: CarItem): ApiResponse<Any>

    /**
     * Deletes by an id sent as a form field. deleteAccountBook and deleteMeasureInfo follow the
     * same pattern, and deleteMeasureInfo takes the id as a String.
     */
    @FormUrlEncoded
    @POST("cmy/agriculturalMachinery/remove")
    suspend fun deleteCar(@Field("id") id: Long): ApiResponse<Any>

    @GET("cmy/userLedger/list")
    suspend fun getAccountBookList(
        @Query("pageNum") page: Int,
        @Query("pageSize") pageSize: Int = 10
    ): ApiResponse<Page<AccountBookItem>>

    @GET("cmy/userLedger/title")
    suspend fun getAccountBookTotal(): ApiResponse<AccountBookTotalRes>

    @FormUrlEncoded
    @POST("cmy/userLedger/remove")
    suspend fun deleteAccountBook(@Field("id") id: Long): ApiResponse<Any>

    /**
     * Coordinates go out as latitude and longitude query parameters. The result is a plain list,
     * not a Page.
     */
    @GET("cmy/measurementInfo/list")
    suspend fun getFieldBlockMapList(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): ApiResponse<ArrayList<FieldBlockMapItem>>

    /**
     * The detail lookup uses a Long id, unlike deleteMeasureInfo, which takes a String id.
     */
    @GET("cmy/measurementInfo/info")
    suspend fun getFieldBlockDetail(@Query("id") id: Long): ApiResponse<FieldBlockMapItem>

    @FormUrlEncoded
    @POST("cmy/measurementInfo/remove")
    suspend fun deleteMeasureInfo(@Field("id") id: String): ApiResponse<Any>

    /**
     * Omitting username sends userName=1.
     */
    @GET("cmy/websocketConnectInfo/queryControlUsers")
    suspend fun getAllowController(
        @Query("userName") username: String = "1",
    ): ApiResponse<AllowController>

    /**
     * Posts one MeasureData as the body, and the response data comes back as a String.
     */
    @POST("cmy/measurementInfo/add")
    suspend fun submitMeasure(@Body measureData: MeasureData): ApiResponse<String>

    /**
     * Despite its name, this POSTs a list of local MeasureData as the body and receives a list of
     * MeasureData back.
     */
    @POST("cmy/measurementInfo/uploadMeasurementDataSynchronization")
    suspend fun getFieldBlockList(@Body list: List<MeasureData>): ApiResponse<ArrayList<MeasureData>>

    /**
     * Both content and the field named form are sent as form-encoded strings.
     */
    @FormUrlEncoded
    @POST("cmy/webSocketAction/pushToUser")
    suspend fun sendMsg(
        @Field("content") content: String,
        @Field("form") form: String
    ): ApiResponse<Any>

    /**
     * 协议类型
     */
    enum class ProtocolType( val value: String,  val title: String) {
        // value is the request string for each protocol kind, and title is its Chinese label.
        USERAGREEMENT("userAgreement","用户注册协议"),
        PRIVACYPOLICY("privacyPolicy","隐私政策"),
        OPERATIONINSTRUCTION("operationInstruction","使用说明"),
        ONDEVICECONNECTED("noDeviceConnected","未连接设备"),
        PLATFORMPHONE("platformPhone","平台电话"),
        PUBLICQRCODE("publicQRCode","公共二维码"),
        VERSION("version","版本号"),
    }

    /**
     * 验证码类型
     */
    enum class CodeType(val value: String) {
        /**
         * Each constant carries its request string in value. getCode's type parameter is a plain
         * String, so callers pass value rather than the constant.
         */
        LOGIN("login"),
        REGISTER("register"),
        RESETPWD("resetPwd"),
        CHANGEPHONE("changePhone")
    }
}
