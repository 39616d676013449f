/*
 * Declares the backend calls as a Retrofit interface, which ApiClient.getApiService turns into a
 * working object. Each method returns a Call: the screens enqueue it, and the tests execute it
 * synchronously. Reply bodies are parsed with Gson into the model classes named in each return
 * type. Calls tied to a user take the stored "UserId" as the user_id field or query.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.api;

import calculator.calculatorpro.calculatorplus.discountcalculator.model.CategoryResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.CityListResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.CustomerListResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.InvoiceResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.PriceResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.ProductListResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.RegisterListResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.StateListResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.StatusMessageReply;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.StatusMessageResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.StatusResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.VideoListResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The shop backend's calls. Paths are relative to the base_url setting; posts are form-encoded.
 */
public interface ApiService {

    /**
     * State and city go as numeric ids; state_id is also the query key of city_list below.
     */
    @FormUrlEncoded
    @POST("register")
    Call<StatusMessageReply> register(@Field("state_id") int stateId, @Field("city_id") int cityId,
                                      @Field("name") String name, @Field("mobile") String mobile);

    /**
     * The reply carries a boolean status and a message; LoginActivity moves on to the code screen
     * only when the status is true.
     */
    @FormUrlEncoded
    @POST("login")
    Call<StatusMessageResponse> login(@Field("mobile") String mobile);

    /**
     * On success, the first data record supplies the register id that OtpActivity stores as
     * "UserId".
     */
    @FormUrlEncoded
    @POST("verify_otp")
    Call<RegisterListResponse> verifyOtp(@Field("mobile") String mobile, @Field("otp") String otp);

    @GET("state_list")
    Call<StateListResponse> getState();

    /**
     * Takes the same numeric state id as register's state_id field, sent here as a query.
     */
    @GET("city_list")
    Call<CityListResponse> getCity(@Query("state_id") int stateId);

    @GET("product_list")
    Call<ProductListResponse> getProductList();

    @GET("price_list")
    Call<PriceResponse> getPriceList(@Query("language") String language);

    @GET("category_list")
    Call<CategoryResponse> getCategoryList();

    /**
     * cat_id travels as a string, while state and city ids are ints.
     */
    @GET("video_list")
    Call<VideoListResponse> getVideoList(@Query("cat_id") String catId);

    /**
     * billJson is the bill as SaveProductListActivity builds it.
     */
    @FormUrlEncoded
    @POST("add_bill")
    Call<StatusMessageReply> postBill(@Field("bill") String billJson);

    /**
     * BillListActivity passes the stored "UserId", or an empty string when none is stored.
     */
    @GET("invoice_list")
    Call<InvoiceResponse> getInvoiceList(@Query("user_id") String userId);

    /**
     * Invoice and customer ids are sent as strings in the form body.
     */
    @FormUrlEncoded
    @POST("delete_invoice")
    Call<StatusResponse> deleteInvoice(@Field("invoice_id") String id);

    @FormUrlEncoded
    @POST("add_customer")
    Call<StatusMessageReply> addCustomer(@Field("customer_name") String name, @Field("gender") String gender,
                                         @Field("age") String age, @Field("mobile") String mobile,
                                         @Field("note") String note, @Field("user_id") String userId);

    /**
     * Takes the same fields as add_customer, plus customer_id in front.
     */
    @FormUrlEncoded
    @POST("update_customer")
    Call<StatusMessageReply> updateCustomer(@Field("customer_id") String customerId,
                                            @Field("customer_name") String name, @Field("gender") String gender,
                                            @Field("age") String age, @Field("mobile") String mobile,
                                            @Field("note") String note, @Field("user_id") String userId);

    /**
     * page selects which slice of the customer list comes back, and user_id limits it to one user.
     */
    @GET("customer_list")
    Call<CustomerListResponse> getCustomerList(@Query("page") int page, @Query("user_id") String userId);

    @FormUrlEncoded
    @POST("delete_customer")
    Call<StatusResponse> deleteCustomer(@Field("customer_id") String id);
}
