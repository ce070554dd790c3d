/*
 * Wallet calls on the pay backend via getWalletService; their capitalised endpoint names resolve
 * under PAY + "/api/". Histories are GETs paged by the pn query, and every POST is form-encoded,
 * with single fields or a map. Several methods return Call<Object>, which Gson fills with its
 * default maps, lists, strings and Double numbers.
 */
package app.api;

import cn.pririrex.www.entities.AdditionResponse;
import cn.pririrex.www.entities.wallet.BankCardModel;
import cn.pririrex.www.entities.wallet.BankVerifyModel;
import cn.pririrex.www.entities.wallet.RechargeOrderModel;
import cn.pririrex.www.entities.wallet.WalletHistoryModel;
import cn.pririrex.www.entities.wallet.WalletItemModel;
import cn.pririrex.www.entities.wallet.WalletPageModel;
import cn.pririrex.www.entities.wallet.WalletRecordModel;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WalletApi {
    /**
     * pageNo 2 becomes "?pn=2". An int is always sent, so the parameter cannot be left out.
     */
    @GET("MoneyHistory")
    Call<WalletRecordModel> getMoneyHistory(@Query("pn") int pageNo);

    @GET("IntegrationHistory")
    Call<WalletRecordModel> getIntegrationHistory(@Query("pn") int pageNo);

    @FormUrlEncoded
    @POST("RechargeSearch")
    Call<AdditionResponse<RechargeOrderModel>> getRechargeSearch(@Field("id") String orderId);

    @GET("RechargeConfig")
    Call<WalletPageModel> getRechargeConfig();

    @GET("RechargeHistory")
    Call<AdditionResponse<WalletHistoryModel>> getRechargeHistory(@Query("pn") int pageNo);

    @GET("WithDrawHistory")
    Call<AdditionResponse<WalletHistoryModel>> getWithdrawHistory(@Query("pn") int pageNo);

    @GET("orderlist")
    Call<WalletItemModel> getOrderList();

    @GET("UserDetail")
    Call<AdditionResponse<BankCardModel>> getUserDetail();

    @FormUrlEncoded
    @POST("Identity")
    Call<Object> verifyIdentity(@Field("name") String name, @Field("card") String credential);

    @FormUrlEncoded
    @POST("BankVerify")
    Call<AdditionResponse<BankVerifyModel>> verifyBank(@Field("bankNo") String bankNo);

    /**
     * Each map value is sent as its toString() text; a null key or value makes Retrofit throw
     * IllegalArgumentException while building the request.
     */
    @FormUrlEncoded
    @POST("Bank")
    Call<Object> bindBank(@FieldMap HashMap<String, Object> params);

    /**
     * Raw AdditionResponse: there is no type argument for Gson to use.
     */
    @FormUrlEncoded
    @POST("CancelWithDraw")
    Call<AdditionResponse> cancelWithdraw(@Field("id") long id);

    /**
     * The long goes out as decimal text; for example, 1500 becomes money=1500.
     */
    @FormUrlEncoded
    @POST("WithDraw")
    Call<Object> withdraw(@Field("money") long money);

    @FormUrlEncoded
    @POST("DeleteBank")
    Call<Object> deleteBank(@Field("id") long id);

    @FormUrlEncoded
    @POST("DefaultBank")
    Call<Object> setDefaultBank(@Field("id") long id);

    @FormUrlEncoded
    @POST("Integration")
    Call<Object> integrate(@Field("price") long price);

    // 充值
    @FormUrlEncoded
    @POST("Recharge")
    Call<AdditionResponse<RechargeOrderModel>> recharge(@FieldMap HashMap<String, Object> params);

    @GET("Blank")
    Call<AdditionResponse> getBlank();
}
