/*
 * Declares the app's Retrofit API as one interface, where each method maps to a single HTTP call
 * that returns an RxJava Observable. The Retrofit instance built from this interface turns each
 * method into a request, and nothing is sent until the Observable is subscribed. The first group
 * takes its target address at call time through @Url and returns the raw body, the HTTP envelope,
 * or a stream. The rest send to fixed absolute addresses, so any base URL on the Retrofit instance
 * is ignored for them. Those addresses pick the server action through their query string, and form
 * fields or query entries from the caller's map are added on top. Most of the fixed-address
 * methods return their typed payload wrapped in BaseHttpResult.
 */
package com.example.kizilibrary.net.rx;

import com.example.kizilibrary.bean.AllCateGoodsData;
import com.example.kizilibrary.bean.AppUpdateInfo;
import com.example.kizilibrary.bean.CatalogData;
import com.example.kizilibrary.bean.CatalogDetailData;
import com.example.kizilibrary.bean.Data;
import com.example.kizilibrary.bean.HomeData;
import com.example.kizilibrary.bean.LikeData;
import com.example.kizilibrary.bean.RegisterSite;
import com.example.kizilibrary.bean.Root;
import com.example.kizilibrary.bean.TraceInfoData;
import com.example.kizilibrary.bean.UpdateApp;
import com.example.kizilibrary.bean.activity.GiftActivityDetail;
import com.example.kizilibrary.bean.cart.CartData;
import com.example.kizilibrary.bean.category.CategoryData;
import com.example.kizilibrary.bean.directDelivery.DirectDeliveryDetailBean;
import com.example.kizilibrary.bean.directDelivery.SupplierBean;
import com.example.kizilibrary.bean.goodDetail.DetailData;
import com.example.kizilibrary.bean.integral.IntegralData;
import com.example.kizilibrary.bean.message.CenterMessage;
import com.example.kizilibrary.bean.message.MessageCompanyRes;
import com.example.kizilibrary.bean.message.MessageDetail;
import com.example.kizilibrary.bean.myAccount.AccountData;
import com.example.kizilibrary.bean.oftenBuy.OftenBuyData;
import com.example.kizilibrary.bean.pda.ActiveBean;
import com.example.kizilibrary.bean.pda.PdaShowBean;
import com.example.kizilibrary.bean.productRegistration.ProductRegistrationBean;
import com.example.kizilibrary.bean.productRegistration.ProductRegistrationDetail;
import com.example.kizilibrary.bean.returnGoods.ReturnData;
import com.example.kizilibrary.bean.scan.scanData;
import com.example.kizilibrary.bean.search.ResultData;
import com.example.kizilibrary.bean.search.SearchData;
import com.example.kizilibrary.bean.universalOrder.OrderData;
import com.example.kizilibrary.bean.universalOrderDetail.OrderDetail;
import com.example.kizilibrary.bean.validPeriod.CateListRes;
import com.example.kizilibrary.bean.validPeriod.ValidPeriodDetailRes;
import com.example.kizilibrary.bean.validPeriod.ValidPeriodListRes;

import io.reactivex.Observable;

import java.util.WeakHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 全局的service
 */
public interface RxRestService {

    /**
     * Sends a GET to whatever address the caller supplies, with each map entry appended as a query
     * parameter. Retrofit rejects a null key or a null value in the map with
     * IllegalArgumentException. A String result needs a converter on the Retrofit instance that
     * can produce String from the body. The returned Observable is cold, so each subscription
     * sends the request again.
     */
    @GET
    Observable<String> get(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    /**
     * Wrapping Root in Response exposes the status code and headers. With this return type the
     * RxJava adapter emits the Response for any HTTP status and signals an error only when the
     * call itself fails, such as on a network error or a parse failure, so callers must check
     * isSuccessful themselves.
     */
    @GET
    Observable<Response<Root>> getBooks(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<String> post(@Url String url, @FieldMap WeakHashMap<String, Object> params);

    /**
     * The caller builds the RequestBody, so its media type becomes the request's Content-Type, and
     * the bytes are sent unchanged. This lets JSON or other raw payloads bypass form encoding.
     */
    @POST
    Observable<String> postRaw(@Url String url, @Body RequestBody body);

    /**
     * Same form encoding rules as post, but sent with the PUT method.
     */
    @FormUrlEncoded
    @PUT
    Observable<String> put(@Url String url, @FieldMap WeakHashMap<String, Object> params);

    /**
     * Raw-body variant of put, where the caller's RequestBody sets the content type.
     */
    @PUT
    Observable<String> putRaw(@Url String url, @Body RequestBody body);

    /**
     * DELETE carries no body here, so all parameters travel in the query string, just as in get.
     */
    @DELETE
    Observable<String> delete(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    @Multipart
    @POST
    Observable<String> upload(@Url String url, @Part MultipartBody.Part file);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    /**
     * The fixed address already carries a query string, and the map's entries are appended after
     * it. The token comes back as raw text rather than through BaseHttpResult.
     */
    @GET("https://oa.company.example:88/ssologin/getToken?appid=YOUR_APP_ID")
    Observable<String> getOAToken(@QueryMap WeakHashMap<String,String> params);

    /**
     * From here on, every form-posted call sends its map entries in the request body. The action
     * is chosen by the query values fixed in the annotation, not by anything the caller passes.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=goods&a=info")
    Observable<BaseHttpResult<DetailData>> getDetail(@FieldMap WeakHashMap<String,String> params);

    /**
     * Toggling or adding a favourite returns LikeData rather than the bare Root the other write
     * calls use.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=goods&a=favorites")
    Observable<BaseHttpResult<LikeData>> like(@FieldMap WeakHashMap<String,String> params);

    /**
     * Reads the cart. getConfirmOrders and buyAgain also return CartData, so the same model must
     * hold all three payloads.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=cart&a=index")
    Observable<BaseHttpResult<CartData>> getCarts(@FieldMap WeakHashMap<String,String> params);

    /**
     * Cart writes such as this one, autoInc, autoDec, delCart and clearCart all return Root, so
     * callers usually look only at the wrapper's outcome.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=cart&a=store")
    Observable<BaseHttpResult<Root>> addCart(@FieldMap WeakHashMap<String,String> params);

    /**
     * Home screen data. getNoticeTuihuoUnread also parses its reply into HomeData.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=index&a=index")
    Observable<BaseHttpResult<HomeData>> getHomeData(@FieldMap WeakHashMap<String,String> params);

    /**
     * Updates the bound mobile number through the auth controller, returning Root.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=auth&a=renewMobile")
    Observable<BaseHttpResult<Root>> bindFixPhone(@FieldMap WeakHashMap<String,String> params);

    /**
     * The phone login and the store login share the Auth controller and both parse into Data.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=Auth&a=telLogin")
    Observable<BaseHttpResult<Data>> loginByPhone(@FieldMap WeakHashMap<String,String> params);

    /**
     * Store-based login, parsed into Data like loginByPhone.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=Auth&a=storesLogin")
    Observable<BaseHttpResult<Data>> loginByStore(@FieldMap WeakHashMap<String,String> params);

    /**
     * Asks the Captcha controller to send an SMS. checkPassword, below, posts to the same
     * controller.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=Captcha&a=sendSms")
    Observable<BaseHttpResult<Root>> getCode(@FieldMap WeakHashMap<String,String> params);

    /**
     * Despite its name, this posts to the Captcha controller's smsLogin action and returns Root.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=Captcha&a=smsLogin")
    Observable<BaseHttpResult<Root>> checkPassword(@FieldMap WeakHashMap<String,String> params);

    /**
     * The password reset result is Root.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=Auth&a=resetPassword")
    Observable<BaseHttpResult<Root>> resetPassword(@FieldMap WeakHashMap<String,String> params);

    /**
     * Goods listing for the category screen, parsed into CategoryData.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=goods&a=index")
    Observable<BaseHttpResult<CategoryData>> getCategoryData(@FieldMap WeakHashMap<String,String> params);

    /**
     * Adds one unit to a cart line. The server picks the line from the form fields the caller
     * supplies.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=cart&a=autoInc")
    Observable<BaseHttpResult<Root>> addOneToCart(@FieldMap WeakHashMap<String,String> params);

    /**
     * Removes one unit from a cart line, the opposite of addOneToCart.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=cart&a=autoDec")
    Observable<BaseHttpResult<Root>> reduceOneToCart(@FieldMap WeakHashMap<String,String> params);

    /**
     * Deletes a product from the cart. clearCart empties the whole cart.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=cart&a=delCart")
    Observable<BaseHttpResult<Root>> delProductInCart(@FieldMap WeakHashMap<String,String> params);

    /**
     * Loads the order-confirmation view, which reuses CartData.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=Order&a=index")
    Observable<BaseHttpResult<CartData>> getConfirmOrders(@FieldMap WeakHashMap<String,String> params);

    /**
     * Submits the confirmed order and returns Root.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=submitOrder")
    Observable<BaseHttpResult<Root>> postOrderConfirm(@FieldMap WeakHashMap<String,String> params);

    /**
     * Keyword search results, parsed into ResultData.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=index&a=searchKeyword")
    Observable<BaseHttpResult<ResultData>> getSearchResult(@FieldMap WeakHashMap<String,String> params);

    /**
     * Loads the search page, parsed into SearchData, which is separate from the results above.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=index&a=searchPage")
    Observable<BaseHttpResult<SearchData>> getSearchData(@FieldMap WeakHashMap<String,String> params);

    /**
     * Clears the search history and returns Root.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=index&a=clearSearch")
    Observable<BaseHttpResult<Root>> clearHistory(@FieldMap WeakHashMap<String,String> params);

    /**
     * Frequently bought goods, served by the index controller's history action.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=index&a=history")
    Observable<BaseHttpResult<OftenBuyData>> getOftenBuyData(@FieldMap WeakHashMap<String,String> params);

    /**
     * Empties the cart in one call instead of deleting lines one by one.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=cart&a=clearCart")
    Observable<BaseHttpResult<Root>> clearCart(@FieldMap WeakHashMap<String,String> params);

    /**
     * getCancelOrders, getDistributions and getDifferences post to this same orderList action with
     * the same OrderData type. Only the form fields the caller sends can make their results
     * differ.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=orderList")
    Observable<BaseHttpResult<OrderData>> getOrders(@FieldMap WeakHashMap<String,String> params);

    /**
     * Confirms receipt of goods through the order controller's takeOver action. takeOverBatch does
     * the same for several orders.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=takeOver")
    Observable<BaseHttpResult<Root>> confirmGoods(@FieldMap WeakHashMap<String,String> params);

    /**
     * Logistics trace for an order, parsed into TraceInfoData.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=logistics")
    Observable<BaseHttpResult<TraceInfoData>> getTraceInfo(@FieldMap WeakHashMap<String,String> params);

    /**
     * getCancelOrderDetail, getDistributionDetail, getUnifiedOrderDetail and getDifferentDetail
     * share this orderInfo action and the OrderDetail type.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=orderInfo")
    Observable<BaseHttpResult<OrderDetail>> getOrderDetail(@FieldMap WeakHashMap<String,String> params);

    /**
     * Same action and type as getOrders, so the caller's fields must select cancelled orders.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=orderList")
    Observable<BaseHttpResult<OrderData>> getCancelOrders(@FieldMap WeakHashMap<String,String> params);

    /**
     * Same orderInfo action and type as getOrderDetail.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=orderInfo")
    Observable<BaseHttpResult<OrderDetail>> getCancelOrderDetail(@FieldMap WeakHashMap<String,String> params);

    /**
     * getAppUpdateInfo posts to this same checkVersion action but parses the reply into
     * AppUpdateInfo. Both types must therefore fit the same JSON.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=index&a=checkVersion")
    Observable<BaseHttpResult<UpdateApp>> checkUpdate(@FieldMap WeakHashMap<String,String> params);

    /**
     * Message centre summary, parsed into CenterMessage.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=Mailbox&a=index")
    Observable<BaseHttpResult<CenterMessage>> getMessageCenter(@FieldMap WeakHashMap<String,String> params);

    /**
     * A single message's detail, parsed into MessageDetail.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=Mailbox&a=info")
    Observable<BaseHttpResult<MessageDetail>> getMessageDetail(@FieldMap WeakHashMap<String,String> params);

    /**
     * This and the methods through getWithdrawalDetail, apart from getDeleteAcount, all parse into
     * AccountData. That model must hold balances, integral values and detail lists alike.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=Auth&a=myAccount")
    Observable<BaseHttpResult<AccountData>> getMyAccount(@FieldMap WeakHashMap<String,String> params);

    /**
     * Integral summary on the Auth controller, also parsed into AccountData.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=Auth&a=myIntegral")
    Observable<BaseHttpResult<AccountData>> getMyIntegral(@FieldMap WeakHashMap<String,String> params);

    /**
     * Posts to the Auth controller's logout action and parses the reply into RegisterSite, the
     * same type getRegisterSite returns.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=Auth&a=logout")
    Observable<BaseHttpResult<RegisterSite>> getDeleteAcount(@FieldMap WeakHashMap<String,String> params);

    /**
     * The withdrawal request returns AccountData.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=Auth&a=withdrawal")
    Observable<BaseHttpResult<AccountData>> getWithdrawal(@FieldMap WeakHashMap<String,String> params);

    /**
     * The only call on the payment controller, which starts a recharge and returns AccountData.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=payment&a=recharge")
    Observable<BaseHttpResult<AccountData>> getRecharge(@FieldMap WeakHashMap<String,String> params);

    /**
     * The account ledger detail shares AccountData with the summary above.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=Auth&a=accountDetail")
    Observable<BaseHttpResult<AccountData>> getMyAccountDetail(@FieldMap WeakHashMap<String,String> params);

    /**
     * Integral detail, served by a different action from getIntegral below.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=Auth&a=integralDetail")
    Observable<BaseHttpResult<AccountData>> getMyIntegralDetail(@FieldMap WeakHashMap<String,String> params);

    /**
     * Withdrawal history detail, also parsed into AccountData.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=Auth&a=withdrawalDetail")
    Observable<BaseHttpResult<AccountData>> getWithdrawalDetail(@FieldMap WeakHashMap<String,String> params);

    /**
     * Header notices and goods notices both parse into MessageCompanyRes, so one list model serves
     * both tabs.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=mailbox&a=headerNotice")
    Observable<BaseHttpResult<MessageCompanyRes>> getCompanyMessageList(@FieldMap WeakHashMap<String,String> params);

    /**
     * Goods notices use the same MessageCompanyRes model as getCompanyMessageList.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=mailbox&a=goodsNotice")
    Observable<BaseHttpResult<MessageCompanyRes>> getGoodsMessageList(@FieldMap WeakHashMap<String,String> params);

    /**
     * Reorder returns CartData, so the reply can be shown like a cart or a confirmation screen.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=Reorder")
    Observable<BaseHttpResult<CartData>> buyAgain(@FieldMap WeakHashMap<String,String> params);

    /**
     * Same checkVersion action as checkUpdate, parsed into AppUpdateInfo instead of UpdateApp.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=index&a=checkVersion")
    Observable<BaseHttpResult<AppUpdateInfo>> getAppUpdateInfo(@FieldMap WeakHashMap<String,String> params);

    /**
     * Creates a return order and returns Data. The reasons to offer come from returnReason.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=createReturnOrder")
    Observable<BaseHttpResult<Data>> applyReturn(@FieldMap WeakHashMap<String,String> params);

    /**
     * Stock adjustment list. getAdjustOrderDetail and submitStockAdjustmentOrder complete that
     * flow.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=stockAdjustmentOrderList")
    Observable<BaseHttpResult<OrderData>> getAdjustOrders(@FieldMap WeakHashMap<String,String> params);

    /**
     * Same orderList action and OrderData as getOrders.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=orderList")
    Observable<BaseHttpResult<OrderData>> getDistributions(@FieldMap WeakHashMap<String,String> params);

    /**
     * Same orderInfo action as getOrderDetail.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=orderInfo")
    Observable<BaseHttpResult<OrderDetail>> getDistributionDetail(@FieldMap WeakHashMap<String,String> params);

    /**
     * Same orderInfo action as getOrderDetail.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=orderInfo")
    Observable<BaseHttpResult<OrderDetail>> getUnifiedOrderDetail(@FieldMap WeakHashMap<String,String> params);

    /**
     * Points summary on the auth controller, parsed into IntegralData rather than AccountData.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=auth&a=myPoints")
    Observable<BaseHttpResult<IntegralData>> getIntegral(@FieldMap WeakHashMap<String,String> params);

    /**
     * The integral rules text comes back inside Data.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=index&a=integralInfo")
    Observable<BaseHttpResult<Data>> getIntegralRule(@FieldMap WeakHashMap<String,String> params);

    /**
     * Posts an integral match request and returns Root.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=auth&a=integralMatch")
    Observable<BaseHttpResult<Root>> integralMatch(@FieldMap WeakHashMap<String,String> params);

    /**
     * Notice list parsed into MessageDetail, the same type getMessageDetail uses for one message.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=Mailbox&a=noticeList")
    Observable<BaseHttpResult<MessageDetail>> getTuihuoNoticeList(@FieldMap WeakHashMap<String,String> params);

    /**
     * Notice detail parsed into OrderDetail, so it can show order lines.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=Mailbox&a=noticeInfo")
    Observable<BaseHttpResult<OrderDetail>> getNoticeTuihuoDetail(@FieldMap WeakHashMap<String,String> params);

    /**
     * Unread notice state parsed into HomeData.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=Mailbox&a=notice")
    Observable<BaseHttpResult<HomeData>> getNoticeTuihuoUnread(@FieldMap WeakHashMap<String,String> params);

    /**
     * A GET whose fixed address already holds a query string. The map's entries are appended as
     * further query parameters instead of form fields.
     */
    @GET("https://203.0.113.10:20531/index.php?m=api&c=order&a=allCateGoods")
    Observable<BaseHttpResult<AllCateGoodsData>> getAllCateGoods(@QueryMap WeakHashMap<String,String> params);

    /**
     * Product registration list. getDirectDeliveryData and getStockCheckOrderList reuse
     * ProductRegistrationBean.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=order&a=recordOrderList")
    Observable<BaseHttpResult<ProductRegistrationBean>> getProductRegistration(@FieldMap WeakHashMap<String,String> params);

    /**
     * One registration order by number. stockCheckOrderByNum reuses ProductRegistrationDetail.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=order&a=recordOrderByNum")
    Observable<BaseHttpResult<ProductRegistrationDetail>> getProductRegistrationDetail(@FieldMap WeakHashMap<String,String> params);

    /**
     * Submits a registration order and returns Data.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=order&a=submitRecordOrder")
    Observable<BaseHttpResult<Data>> submitProductRegistration(@FieldMap WeakHashMap<String, String> params);

    /**
     * Return reasons and stock adjustment reasons share ReturnData.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=returnReason")
    Observable<BaseHttpResult<ReturnData>> returnReason(@FieldMap WeakHashMap<String, String> params);
    /**
     * Reasons for stock adjustments, in the same ReturnData shape as return reasons.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=stockAdjustmentReason")
    Observable<BaseHttpResult<ReturnData>> stockAdjustmentReason(@FieldMap WeakHashMap<String, String> params);
    /**
     * Fetches a value from the getQpc action, returned inside Data.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=order&a=getQpc")
    Observable<BaseHttpResult<Data>> getQpcOrder(@FieldMap WeakHashMap<String, String> params);

    /**
     * Supplier list for the direct delivery flow.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=getSupplier")
    Observable<BaseHttpResult<SupplierBean>> getSupplier(@FieldMap WeakHashMap<String, String> params);
    /**
     * Scanning a direct delivery item and loading an order by number both return
     * DirectDeliveryDetailBean.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=scanDirectGoods")
    Observable<BaseHttpResult<DirectDeliveryDetailBean>> scanDirectGoods(@FieldMap WeakHashMap<String, String> params);
    /**
     * Direct delivery order list, parsed into ProductRegistrationBean.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=directOrderList")
    Observable<BaseHttpResult<ProductRegistrationBean>> getDirectDeliveryData(@FieldMap WeakHashMap<String, String> params);
    /**
     * Loads one direct delivery order by number.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=directOrderByNum")
    Observable<BaseHttpResult<DirectDeliveryDetailBean>> directOrderByNum(@FieldMap WeakHashMap<String, String> params);
    /**
     * Submits a direct delivery order and returns Data.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=submitDirectDeliveryOrder")
    Observable<BaseHttpResult<Data>> submitDirectDeliveryOrder(@FieldMap WeakHashMap<String, String> params);

    /**
     * Price adjustment list, parsed into OrderData.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=priceAdjustmentOrderList")
    Observable<BaseHttpResult<OrderData>> getAdjusPrice(@FieldMap WeakHashMap<String, String> params);
    /**
     * Same orderList action and OrderData as getOrders.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=orderList")
    Observable<BaseHttpResult<OrderData>> getDifferences(@FieldMap WeakHashMap<String, String> params);
    /**
     * Review list from orderExamine, parsed into OrderData.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=orderExamine")
    Observable<BaseHttpResult<OrderData>> getDistributionSubmit(@FieldMap WeakHashMap<String, String> params);
    /**
     * Review detail from orderExamineInfo, parsed into OrderDetail.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=orderExamineInfo")
    Observable<BaseHttpResult<OrderDetail>> getDistributionSubmitDetail(@FieldMap WeakHashMap<String, String> params);
    /**
     * One stock adjustment order by number.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=stockAdjustmentOrderByNum")
    Observable<BaseHttpResult<OrderDetail>> getAdjustOrderDetail(@FieldMap WeakHashMap<String, String> params);
    /**
     * Submits a stock adjustment and returns Data.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=submitStockAdjustmentOrder")
    Observable<BaseHttpResult<Data>> submitStockAdjustmentOrder(@FieldMap WeakHashMap<String, String> params);

    /**
     * Price adjustment detail, paired with the submit call below.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=priceAdjustmentOrderByNum")
    Observable<BaseHttpResult<OrderDetail>> getAdjustPriceDetail(@FieldMap WeakHashMap<String, String> params);
    /**
     * Submits a price adjustment and returns Data.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=submitPriceAdjustmentOrder")
    Observable<BaseHttpResult<Data>> submitPriceAdjustmentOrder(@FieldMap WeakHashMap<String, String> params);
    /**
     * Same orderInfo action and OrderDetail as getOrderDetail.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=orderInfo")
    Observable<BaseHttpResult<OrderDetail>> getDifferentDetail(@FieldMap WeakHashMap<String, String> params);


    /**
     * Posts a scanned code to scanCode. getProductValidPeriod sends a GET to that same action but
     * parses the reply into ValidPeriodListRes.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=order&a=scanCode")
    Observable<BaseHttpResult<scanData>> scanResult(@FieldMap WeakHashMap<String, String> params);
    /**
     * Changes a product's shelf status through the goods controller's onOffLine action.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=goods&a=onOffLine")
    Observable<BaseHttpResult<Root>> putOnShelves(@FieldMap WeakHashMap<String, String> params);
    /**
     * Theme search, parsed into GiftActivityDetail.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=index&a=searchTheme")
    Observable<BaseHttpResult<GiftActivityDetail>> activitySearch(@FieldMap WeakHashMap<String, String> params);

    /**
     * Submits a takeover order and returns Data.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=order&a=submitTakeoverOrder")
    Observable<BaseHttpResult<Data>> submitTakeoverOrder(@FieldMap WeakHashMap<String, String> params);
    /**
     * A GET, so its map entries become query parameters after the fixed query string.
     */
    @GET("https://203.0.113.10:20531/index.php?m=api&c=order&a=catalogList")
    Observable<BaseHttpResult<CatalogData>> getCatalogList(@QueryMap WeakHashMap<String, String> params);
    /**
     * Deletes a catalog and returns Root.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=order&a=delCatalog")
    Observable<BaseHttpResult<Root>> deleteCatalog(@FieldMap WeakHashMap<String,String> params);
    /**
     * Print information for a scanned item, in the same scanData shape as scanResult.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=goods&a=getAndroidPrintInfo")
    Observable<BaseHttpResult<scanData>> scanPrintResult(@FieldMap WeakHashMap<String,String> params);
    /**
     * Unlike most fixed-address calls, this takes Object values. Each value is sent as its
     * toString text.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=order&a=submitCatalogOrder")
    Observable<BaseHttpResult<Root>> submitCatalogOrder(@FieldMap WeakHashMap<String,Object> params);
    /**
     * Catalog detail fetched with GET, so its entries go into the query string.
     */
    @GET("https://203.0.113.10:20531/index.php?m=api&c=order&a=catalogInfo")
    Observable<BaseHttpResult<CatalogDetailData>> getCatalogInfo(@QueryMap WeakHashMap<String, String> params);

    /**
     * Submits a stock check and returns Data.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=order&a=submitStockCheckOrder")
    Observable<BaseHttpResult<Data>> submitStockCheckOrder(@FieldMap WeakHashMap<String, String> params);

    /**
     * Stock check list, parsed into ProductRegistrationBean.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=order&a=stockCheckOrderList")
    Observable<BaseHttpResult<ProductRegistrationBean>> getStockCheckOrderList(@FieldMap WeakHashMap<String, String> params);
    /**
     * One stock check order by number.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=order&a=stockCheckOrderByNum")
    Observable<BaseHttpResult<ProductRegistrationDetail>> stockCheckOrderByNum(@FieldMap WeakHashMap<String, String> params);
    /**
     * Activity pricing is parsed into DetailData, the same model as getDetail.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=goods&a=getActivityPrice")
    Observable<BaseHttpResult<DetailData>> getActivityPrice(@FieldMap WeakHashMap<String, String> params);
    /**
     * Batch receipt of orders, returning Data.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=order&a=takeOverBatch")
    Observable<BaseHttpResult<Data>> takeOverBatch(@FieldMap WeakHashMap<String, String> params);
    /**
     * Deletes a validity record and returns Root.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=goods&a=delValidity")
    Observable<BaseHttpResult<Root>> deleteValidity(@FieldMap WeakHashMap<String, String> params);
    /**
     * A GET whose result type is ValidPeriodDetailRes even though the action is a list.
     */
    @GET("https://203.0.113.10:20531/index.php?m=Api&c=goods&a=validityList")
    Observable<BaseHttpResult<ValidPeriodDetailRes>> getValidPeriodList(@QueryMap WeakHashMap<String, String> params);
    /**
     * A GET to the scanCode action, parsed into ValidPeriodListRes.
     */
    @GET("https://203.0.113.10:20531/index.php?m=Api&c=order&a=scanCode")
    Observable<BaseHttpResult<ValidPeriodListRes>> getProductValidPeriod(@QueryMap WeakHashMap<String, String> params);
    /**
     * Categories for the validity screens, fetched with GET.
     */
    @GET("https://203.0.113.10:20531/index.php?m=Api&c=goods&a=validityCate")
    Observable<BaseHttpResult<CateListRes>> getCateList(@QueryMap WeakHashMap<String, String> params);

    /**
     * Takes Object values like submitCatalogOrder, so each one is form-encoded from its toString
     * text.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=Api&c=goods&a=saveValidity")
    Observable<BaseHttpResult<Root>> saveValidPeriod(@FieldMap WeakHashMap<String, Object> params);
    /**
     * Takeover data for the handheld screens, parsed into PdaShowBean.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=order&a=takeoverData")
    Observable<BaseHttpResult<PdaShowBean>> takeoverData(@FieldMap WeakHashMap<String, String> params);
    /**
     * One takeover order by number, also parsed into PdaShowBean.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=order&a=takeoverOrderByNum")
    Observable<BaseHttpResult<PdaShowBean>> takeoverOrderByNum(@FieldMap WeakHashMap<String, String> params);

    /**
     * Checks whether the handheld device is active, parsed into ActiveBean.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=order&a=isActive")
    Observable<BaseHttpResult<ActiveBean>> isActivePDA(@FieldMap WeakHashMap<String, String> params);
    /**
     * Registration agreement from the user controller, parsed into RegisterSite.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10:20531/index.php?m=api&c=user&a=registerdeal")
    Observable<BaseHttpResult<RegisterSite>> getRegisterSite(@FieldMap WeakHashMap<String, String> params);
}
