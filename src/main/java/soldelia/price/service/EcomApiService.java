package soldelia.price.service;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

import soldelia.price.dto.ApiResult;
import soldelia.price.dto.EcomCart;

/** Requests of the online shop's API (Retrofit) that the shop tab makes. */
public interface EcomApiService {
    /** The member's cart, a page of its items; countOnly "Y" asks for the count without the items. */
    @GET("ec/api.php?class=ec&action=ec_get_cart")
    Single<ApiResult<EcomCart>> getCart(@Query("page_no") int pageNo, @Query("page_size") int pageSize,
                                        @Query("count_only") String countOnly);
}
