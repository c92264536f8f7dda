/*
 * Declares a Retrofit service interface in which each method describes one HTTP request to the
 * backend. Every method returns a Call<String>, so responses arrive as raw text that callers parse
 * themselves. Methods with an @Url parameter take a full or relative address on each call. Methods
 * with a fixed path are resolved against the base URL of whichever Retrofit instance creates the
 * proxy. Most requests carry the same session headers (access-token, access-name, Cookie, src,
 * loginid, refresh-token, deviceid), which the caller passes in order on every call, and no
 * request is sent until the returned Call is executed or enqueued.
 */
package com.fensatec.server_api_manager;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * Retrofit builds an implementation at runtime from these annotations. A String result needs a
 * plain-text converter registered on that Retrofit instance, otherwise Retrofit rejects the method
 * when it is first invoked.
 */
public interface PostTo {

    /**
     * GET to the caller-supplied URL with all seven session headers. Retrofit leaves out any
     * header whose argument is null, so a caller without a device id can pass null and the
     * deviceid header is simply not sent.
     */
    @GET
    Call<String> getUserGetails( @Url String Url,
                                 @Header("access-token") String authorizationToken,
                                 @Header("access-name") String accesName,
                                 @Header("Cookie") String Cookie,
                                 @Header("src") String src,
                                 @Header("loginid") String loginid,
                                 @Header("refresh-token") String refreshToken,
                                 @Header("deviceid") String deviceid
    );

    /**
     * Lighter variant of the user-details GET that sends only the access token and cookie, with
     * none of the access-name, src, loginid or device headers.
     */
    @GET
    Call<String> getUserGetails1( @Url String Url,
                                  @Header("access-token") String accessToken,
                                 @Header("Cookie") String Cookie
    );
    @GET
    Call<String> getUserTrackingList( @Url String Url,
                                      @Header("access-token") String authorizationToken,
                                      @Header("access-name") String accesName,
                                      @Header("Cookie") String Cookie,
                                      @Header("src") String src,
                                      @Header("loginid") String loginid,
                                      @Header("refresh-token") String refreshToken
    );
    /**
     * Same header set and shape as getUserTrackingList. Only the URL the caller passes decides
     * which data comes back, so the two are interchangeable at the HTTP level.
     */
    @GET
    Call<String> getUserChatMessage( @Url String Url,
                                      @Header("access-token") String authorizationToken,
                                      @Header("access-name") String accesName,
                                      @Header("Cookie") String Cookie,
                                      @Header("src") String src,
                                      @Header("loginid") String loginid,
                                      @Header("refresh-token") String refreshToken
    );
    /**
     * Sends five headers, leaving out both refresh-token and deviceid. Any filtering or paging
     * must be encoded in the Url.
     */
    @GET
    Call<String> getsRmEmployeeList( @Url String Url,
                                     @Header("access-token") String authorizationToken,
                                     @Header("access-name") String accesName,
                                     @Header("Cookie") String Cookie,
                                     @Header("src") String src,
                                     @Header("loginid") String loginid
    );
    /**
     * GET with six headers and no deviceid. The response body comes back as a single String, so
     * callers receive the whole payload at once rather than as a stream.
     */
    @GET
    Call<String> getAsyncMessage( @Url String Url,
                                     @Header("access-token") String authorizationToken,
                                     @Header("access-name") String accesName,
                                     @Header("Cookie") String Cookie,
                                     @Header("src") String src,
                                     @Header("loginid") String loginid,
                                     @Header("refresh-token") String refreshToken
    );
    /**
     * Same headers as getsRmEmployeeList. The filter is expressed only through the Url, which the
     * caller must build complete with its query parameters.
     */
    @GET
    Call<String> getsRmEmployeeListByFilter( @Url String Url,
                                             @Header("access-token") String authorizationToken,
                                             @Header("access-name") String accesName,
                                             @Header("Cookie") String Cookie,
                                             @Header("src") String src,
                                             @Header("loginid") String loginid
    );

    /**
     * GET to a caller-supplied URL carrying all seven headers, the same set as getUserGetails.
     */
    @GET
    Call<String> getGeofenceDetails( @Url String Url,
                                     @Header("access-token") String authorizationToken,
                                     @Header("access-name") String accesName,
                                     @Header("Cookie") String Cookie,
                                     @Header("src") String src,
                                     @Header("loginid") String loginid,
                                     @Header("refresh-token") String refreshToken,
                                     @Header("deviceid") String deviceid
    );

    /**
     * Generic PUT to any URL with all seven headers. The RequestBody is sent as given and its own
     * media type becomes the Content-Type, so a caller sending JSON must create the body with a
     * JSON media type.
     */
    @PUT()
    Call<String> PUTRequest( @Url String Url,
                             @Header("access-token") String authorizationToken,
                             @Header("access-name") String accesName,
                             @Header("Cookie") String Cookie,
                             @Header("src") String src,
                             @Header("loginid") String loginid,
                             @Header("refresh-token") String refreshToken,
                             @Header("deviceid") String deviceid,
                             @Body RequestBody jsonObject
    );

    /**
     * Generic POST counterpart of PUTRequest: same headers and a caller-built body, with the
     * versionUrl argument replacing the base URL for this call.
     */
    @POST()
    Call<String> PostRequest( @Url String versionUrl,
                              @Header("access-token") String authorizationToken,
                              @Header("access-name") String accesName,
                              @Header("Cookie") String Cookie,
                              @Header("src") String src,
                              @Header("loginid") String loginid,
                              @Header("refresh-token") String refreshToken,
                              @Header("deviceid") String deviceid,
                              @Body RequestBody jsonObject
    );
    /**
     * GET with six headers and no deviceid, the same shape as getTeamConnectUserList and
     * getUserTrackingList.
     */
    @GET()
    Call<String>getRMUserList( @Url String versionUrl,
                               @Header("access-token") String authorizationToken,
                               @Header("access-name") String accesName,
                               @Header("Cookie") String Cookie,
                               @Header("src") String src,
                               @Header("loginid") String loginid,
                               @Header("refresh-token") String refreshToken
    );

    /**
     * Same shape as getRMUserList; callers choose which list comes back by the URL they pass.
     */
    @GET()
    Call<String>getTeamConnectUserList( @Url String versionUrl,
                                        @Header("access-token") String authorizationToken,
                                        @Header("access-name") String accesName,
                                        @Header("Cookie") String Cookie,
                                        @Header("src") String src,
                                        @Header("loginid") String loginid,
                                        @Header("refresh-token") String refreshToken
    );

    /**
     * Form POST to the fixed Account/Login path, sending Password, LoginId and Source as
     * url-encoded fields. Whatever the parameter names say, the first argument fills the
     * access-name header and the second fills the src header, so arguments must be passed in that
     * order.
     */
    @FormUrlEncoded
    @POST("Account/Login")
    Call<String> getLoginResult(@Header("access-name") String authorizationToken,
                                @Header("src") String accesName,
                                @Header("deviceid") String deviceid,
                                @Field("Password") String password,
                                @Field("LoginId") String loginId,
                                @Field("Source") String source
    );
    /**
     * Form POST to Account/GenerateLoginOtp with only the access-name header. The loginId argument
     * is sent under the form field name email, not LoginId.
     */
    @FormUrlEncoded
    @POST("Account/GenerateLoginOtp")
    Call<String> getOTP(@Header("access-name") String authorizationToken,
                                @Field("Password") String password,
                                @Field("email") String loginId
    );
    /**
     * Form POST to Account/VerifyLoginOtp. The last argument, named source, is sent as the Otp
     * field, and loginId again travels as email. The headers match getLoginResult: access-name,
     * src and deviceid.
     */
    @FormUrlEncoded
    @POST("Account/VerifyLoginOtp")
    Call<String> verifyOtp(@Header("access-name") String authorizationToken,
                                @Header("src") String accesName,
                                @Header("deviceid") String deviceid,
                                @Field("Password") String password,
                                @Field("email") String loginId,
                                @Field("Otp") String source
    );

    /**
     * Bare GET to the given URL with no headers declared, so none of the session values are sent.
     */
    @GET()
    Call<String> getVerificationToken( @Url String versionUrl

    );

    /**
     * POST of a caller-built body to the relative path SaveGeofenceData under the base URL, with
     * all seven session headers.
     */
    @POST("SaveGeofenceData")
    Call<String> submitGeoDATA( @Header("access-token") String authorizationToken,
                                @Header("access-name") String accesName,
                                @Header("Cookie") String Cookie,
                                @Header("src") String src,
                                @Header("loginid") String loginid,
                                @Header("refresh-token") String refreshToken,
                                @Header("deviceid") String deviceid,
                                @Body RequestBody jsonObject
    );

    /**
     * Form POST to OutdoorAttendanceGpsAuto. Coordinates, address and time zone are all sent as
     * strings, so formatting such as decimal places is decided by the caller, and a null field
     * argument is omitted from the form.
     */
    @FormUrlEncoded
    @POST("OutdoorAttendanceGpsAuto")
    Call<String> autoAttendance( @Header("access-token") String authorizationToken,
                                 @Header("access-name") String accesName,
                                 @Header("Cookie") String Cookie,
                                 @Header("src") String src,
                                 @Header("loginid") String loginid,
                                 @Header("refresh-token") String refreshToken,
                                 @Header("deviceid") String deviceid,
                                 @Field("EmployeeDeviceId") String employeeDeviceId,
                              @Field("Latitude") String latitude,
                              @Field("Longitude") String longitude,
                              @Field("Address") String address,
                              @Field("TimeZone") String timeZone
    );

    /**
     * Form POST to OutdoorAttendanceGps with location fields plus Createdbyid and Image. The image
     * travels as text inside the url-encoded form, so a large encoded picture makes the request
     * body correspondingly large.
     */
    @FormUrlEncoded
    @POST("OutdoorAttendanceGps")
    Call<String> submitAttendence( @Header("access-token") String authorizationToken,
                                   @Header("access-name") String accesName,
                                   @Header("Cookie") String Cookie,
                                   @Header("src") String src,
                                   @Header("loginid") String loginid,
                                   @Header("refresh-token") String refreshToken,
                                   @Header("deviceid") String deviceid,
                                   @Field("EmployeeDeviceId") String employeeDeviceId,
                                   @Field("Createdbyid") String createdbyid,
                                  @Field("Latitude") String latitude,
                                  @Field("Longitude") String longitude,
                                  @Field("Address") String address,
                                  @Field("TimeZone") String timeZone,
                                  @Field("Image") String image
    );

    /**
     * Posts to the same OutdoorAttendanceGps path as submitAttendence, with one extra GeoFenceId
     * field. Passing null for geoFenceId drops that field, which makes the request identical in
     * shape to submitAttendence.
     */
    @FormUrlEncoded
    @POST("OutdoorAttendanceGps")
    Call<String> submitGeoAttendence( @Header("access-token") String authorizationToken,
                                      @Header("access-name") String accesName,
                                      @Header("Cookie") String Cookie,
                                      @Header("src") String src,
                                      @Header("loginid") String loginid,
                                      @Header("refresh-token") String refreshToken,
                                      @Header("deviceid") String deviceid,
                                      @Field("EmployeeDeviceId") String employeeDeviceId,
                                  @Field("Createdbyid") String createdbyid,
                                  @Field("Latitude") String latitude,
                                  @Field("Longitude") String longitude,
                                  @Field("Address") String address,
                                  @Field("TimeZone") String timeZone,
                                  @Field("Image") String image,
                                  @Field("GeoFenceId") String geoFenceId
    );

    /**
     * Form POST to Feedback, with each of the four fields named exactly as its parameter. Retrofit
     * url-encodes the field values, so free text in Remarks needs no escaping by the caller.
     */
    @FormUrlEncoded
    @POST("Feedback")
    Call<String> submitFeedback( @Header("access-token") String authorizationToken,
                                 @Header("access-name") String accesName,
                                 @Header("Cookie") String Cookie,
                                 @Header("src") String src,
                                 @Header("loginid") String loginid,
                                 @Header("refresh-token") String refreshToken,
                                 @Header("deviceid") String deviceid,
                                 @Field("FeedbackFor") String FeedbackFor,
                                  @Field("FeedbackType") String FeedbackType,
                                  @Field("Remarks") String Remarks,
                                  @Field("CreatedById") String CreatedById
    );

    /**
     * POST of a caller-built body to MobileLogger/AddLog with all seven headers. sendCrashreport
     * targets the same path, but as a form and without any headers.
     */
    @POST("MobileLogger/AddLog")
    Call<String> submitLogger( @Header("access-token") String authorizationToken,
                               @Header("access-name") String accesName,
                               @Header("Cookie") String Cookie,
                               @Header("src") String src,
                               @Header("loginid") String loginid,
                               @Header("refresh-token") String refreshToken,
                               @Header("deviceid") String deviceid,
                               @Body RequestBody jsonObject
    );

    /**
     * POST of a caller-built body to Userchat/SaveChat with all seven session headers.
     */
    @POST("Userchat/SaveChat")
    Call<String> submitUserChat( @Header("access-token") String authorizationToken,
                                 @Header("access-name") String accesName,
                                 @Header("Cookie") String Cookie,
                                 @Header("src") String src,
                                 @Header("loginid") String loginid,
                                 @Header("refresh-token") String refreshToken,
                                 @Header("deviceid") String deviceid,
                                 @Body RequestBody jsonObject
    );
 
    /**
     * Form POST to MobileLogger/AddLog carrying only Type and Message and no session headers, so
     * it needs no login values from the caller. The server receives a form here but a raw body
     * from submitLogger.
     */
    @FormUrlEncoded
    @POST("MobileLogger/AddLog")
    Call<String> sendCrashreport(
            @Field("Type") String Type,
            @Field("Message") String Message

    );

    /**
     * Form POST to fcm/register with only access-token and access-name. The Jusrid argument is
     * sent as UserId, and UserToken carries the token being registered.
     */
    @FormUrlEncoded
    @POST("fcm/register")
    Call<String> sendFcmtoken( @Header("access-token") String authorizationToken,
                               @Header("access-name") String accesName,
                               @Field("UserId") String Jusrid,
                               @Field("UserToken") String UserToken
    );
    /**
     * Form POST to Convence. The two Boolean fields are written with their string form, so true is
     * sent as "true", and a null IsStart or IsAuto leaves that field out of the form.
     */
    @FormUrlEncoded
    @POST("Convence")
    Call<String> submitConveyance(   @Header("access-token") String authorizationToken,
                                     @Header("access-name") String accesName,
                                     @Header("Cookie") String Cookie,
                                     @Header("src") String src,
                                     @Header("loginid") String loginid,
                                     @Header("refresh-token") String refreshToken,
                                     @Header("deviceid") String deviceid,
                                 @Field("EmployeeDeviceId") String EmployeeDeviceId,
                                 @Field("Latitude") String Latitude,
                                 @Field("Longitude") String Longitude,
                                 @Field("Address") String Address,
                                 @Field("TimeZone") String TimeZone,
                                 @Field("AttendanceDatetime") String AttendanceDatetime,
                                 @Field("Remark") String Remark,
                                 @Field("IsStart") Boolean IsStart,
                                 @Field("IsAuto") Boolean IsAuto
    );

    /**
     * POST of a caller-built body to CompOff/Request with all seven headers.
     */
    @POST("CompOff/Request")
    Call<String> submitCompOffrequest( @Header("access-token") String authorizationToken,
                                 @Header("access-name") String accesName,
                                       @Header("Cookie") String Cookie,
                                       @Header("src") String src,
                                       @Header("loginid") String loginid,
                                       @Header("refresh-token") String refreshToken,
                                       @Header("deviceid") String deviceid,
                                 @Body RequestBody jsonObject
    );

    /**
     * POST of a caller-built body with all seven headers. It takes exactly the same arguments as
     * compOffReject.
     */
    @POST("CompOff/Accept ")
    Call<String> compOffAccept( @Header("access-token") String authorizationToken,
                                       @Header("access-name") String accesName,
                                       @Header("Cookie") String Cookie,
                                       @Header("src") String src,
                                       @Header("loginid") String loginid,
                                       @Header("refresh-token") String refreshToken,
                                       @Header("deviceid") String deviceid,
                                       @Body RequestBody jsonObject
    );

    /**
     * Takes the same arguments as compOffAccept; only the fixed path differs.
     */
    @POST("CompOff/Reject  ")
    Call<String> compOffReject( @Header("access-token") String authorizationToken,
                                @Header("access-name") String accesName,
                                @Header("Cookie") String Cookie,
                                @Header("src") String src,
                                @Header("loginid") String loginid,
                                @Header("refresh-token") String refreshToken,
                                @Header("deviceid") String deviceid,
                                @Body RequestBody jsonObject
    );

    /**
     * POST of a caller-built body to User/Profilepicupdate. The body is whatever RequestBody the
     * caller supplies, so the picture's encoding and media type are fixed when that body is
     * created.
     */
    @POST("User/Profilepicupdate")
    Call<String> updateProfilePic( @Header("access-token") String authorizationToken,
                                         @Header("access-name") String accesName,
                                         @Header("Cookie") String Cookie,
                                         @Header("src") String src,
                                         @Header("loginid") String loginid,
                                         @Header("refresh-token") String refreshToken,
                                         @Header("deviceid") String deviceid,
                                         @Body RequestBody jsonObject
    );


    /**
     * POST of a caller-built body to Conveyance/Facilitation with all seven headers.
     */
    @POST("Conveyance/Facilitation")
    Call<String> submitConveyanceTracking(@Header("access-token") String authorizationToken,
                                          @Header("access-name") String accesName,
                                          @Header("Cookie") String Cookie,
                                          @Header("src") String src,
                                          @Header("loginid") String loginid,
                                          @Header("refresh-token") String refreshToken,
                                          @Header("deviceid") String deviceid,
                                          @Body RequestBody jsonObject
    );

    /**
     * POST of a caller-built body to Conveyance/NewPost. Unlike submitConveyance, which sends form
     * fields to Convence, the content here is entirely up to the caller's RequestBody.
     */
    @POST("Conveyance/NewPost")
    Call<String> submitConveyanceData(@Header("access-token") String authorizationToken,
                                           @Header("access-name") String accesName,
                                           @Header("Cookie") String Cookie,
                                           @Header("src") String src,
                                           @Header("loginid") String loginid,
                                           @Header("refresh-token") String refreshToken,
                                           @Header("deviceid") String deviceid,
                                           @Body RequestBody jsonObject
    );

    /**
     * POST of a caller-built body to User/SaveBirthdayWish with all seven headers.
     */
    @POST("User/SaveBirthdayWish")
    Call<String> submitBirthDayWish(@Header("access-token") String authorizationToken,
                                           @Header("access-name") String accesName,
                                           @Header("Cookie") String Cookie,
                                           @Header("src") String src,
                                           @Header("loginid") String loginid,
                                           @Header("refresh-token") String refreshToken,
                                           @Header("deviceid") String deviceid,
                                           @Body RequestBody jsonObject
    );

    /**
     * POST of a caller-built body to LeaveAssign/Apply. updateLeaveRequest uses the same headers
     * and body type against LeaveAssign/ApplyUpdate.
     */
    @POST("LeaveAssign/Apply")
    Call<String> applyLeaveRequest(@Header("access-token") String authorizationToken,
                                   @Header("access-name") String accesName,
                                   @Header("Cookie") String Cookie,
                                   @Header("src") String src,
                                   @Header("loginid") String loginid,
                                   @Header("refresh-token") String refreshToken,
                                   @Header("deviceid") String deviceid,
                                   @Body RequestBody jsonObject
    );

    /**
     * POST of a caller-built body to LeaveAssign/Response with all seven headers.
     */
    @POST("LeaveAssign/Response")
    Call<String> appproveLeaveRequest(@Header("access-token") String authorizationToken,
                                   @Header("access-name") String accesName,
                                   @Header("Cookie") String Cookie,
                                   @Header("src") String src,
                                   @Header("loginid") String loginid,
                                   @Header("refresh-token") String refreshToken,
                                   @Header("deviceid") String deviceid,
                                   @Body RequestBody jsonObject
    );

    /**
     * Form POST to LeaveAssign/CancelLeaveApply sending LeaveRequestId, EmployeeId and
     * CreatedById. withdrawalApplyLeave takes exactly the same arguments and differs only in path.
     */
    @FormUrlEncoded
    @POST("LeaveAssign/CancelLeaveApply")
    Call<String> cancelApplyLeave(   @Header("access-token") String authorizationToken,
                                     @Header("access-name") String accesName,
                                     @Header("Cookie") String Cookie,
                                     @Header("src") String src,
                                     @Header("loginid") String loginid,
                                     @Header("refresh-token") String refreshToken,
                                     @Header("deviceid") String deviceid,
                                 @Field("LeaveRequestId") String LeaveRequestId,
                                 @Field("EmployeeId") String EmployeeId,
                                 @Field("CreatedById") String CreatedById
    );

    /**
     * Same fields and headers as cancelApplyLeave, posted to LeaveAssign/withdrawalLeaveApply.
     * Calling the wrong one of the two still produces a well-formed request, so the choice of
     * method alone selects the action.
     */
    @FormUrlEncoded
    @POST("LeaveAssign/withdrawalLeaveApply")
    Call<String> withdrawalApplyLeave(   @Header("access-token") String authorizationToken,
                                     @Header("access-name") String accesName,
                                     @Header("Cookie") String Cookie,
                                     @Header("src") String src,
                                     @Header("loginid") String loginid,
                                     @Header("refresh-token") String refreshToken,
                                     @Header("deviceid") String deviceid,
                                     @Field("LeaveRequestId") String LeaveRequestId,
                                     @Field("EmployeeId") String EmployeeId,
                                     @Field("CreatedById") String CreatedById
    );

    /**
     * POST of a caller-built body to LeaveAssign/ApplyUpdate, with the same headers as
     * applyLeaveRequest.
     */
    @POST("LeaveAssign/ApplyUpdate")
    Call<String> updateLeaveRequest(@Header("access-token") String authorizationToken,
                                    @Header("access-name") String accesName,
                                    @Header("Cookie") String Cookie,
                                    @Header("src") String src,
                                    @Header("loginid") String loginid,
                                    @Header("refresh-token") String refreshToken,
                                    @Header("deviceid") String deviceid,
                                    @Body RequestBody jsonObject
    );

    /**
     * Form POST to Account/ForgotPasswordMobile with the email field only and no headers.
     */
    @FormUrlEncoded
    @POST("Account/ForgotPasswordMobile")
    Call<String> callForgotPassword(
            @Field("email") String email

    );

    /**
     * GET to a caller-supplied URL sending access-name, src and deviceid, but no access-token,
     * refresh-token or Cookie.
     */
    @GET
    Call<String> logoutApi(@Url String Url,
                                @Header("access-name") String accesName,
                                @Header("src") String src,
                                @Header("deviceid") String deviceid
    );

}
