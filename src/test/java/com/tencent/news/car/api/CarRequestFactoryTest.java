/*
 * Checks the query parameters each request builder in the car request factory puts on its request.
 * A map-to-string view of the parameters is compared with one expected string per builder. The
 * expected strings also show which empty or null arguments are left out and which parameters are
 * added with fixed values. The hot-search builder is static and is also checked for its full URL.
 */
package com.tencent.news.car.api;

import static org.junit.Assert.assertEquals;

import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarRequestFactoryTest {

    /**
     * Comparing the toString of the parameter map checks keys, values and their iteration order in
     * a single assertion.
     */
    private static String params(DLHttpDataRequest request) {
        return request.getUrlParams().toString();
    }

    @Test
    public void eachBuilderSendsItsParams() {
        CarRequestFactory factory = CarRequestFactory.getInstance();
        // The empty second argument adds no parameter, so only brandid is sent.
        assertEquals("{brandid=12}", params(factory.buildSerialListRequest("12", "")));
        // pagesize=10 is added by the builder; it is not one of the arguments.
        assertEquals("{page=2, price=10-20, levelid=3, cityid=5, pagesize=10}", params(factory.buildCarListRequest("10-20", "3", 2, "5")));
        assertEquals("{type=2, keyword=golf}", params(factory.buildCarSearchRequest("golf")));
        assertEquals("{type=1, keyword=golf, page=1}", params(factory.buildSerialSearchRequest("golf", 1)));
        // Of the two empty strings and the null, only qq still appears, with an empty value;
        // per_page=10 is fixed by the builder.
        assertEquals("{cityid=5, level=2, p=3, per_page=10, qq=}", params(factory.buildDiscountPriceRequest("5", "", null, "2", "", 3)));
        assertEquals("{version=4}", params(factory.buildSearchConditionRequest("4")));
        assertEquals("{version=4}", params(factory.buildBrandListRequest("4")));
        assertEquals("{cityid=5, discountversion=1, carmallversion=2, carloanversion=3}", params(factory.buildHomeDotTipsRequest("5", "1", "2", "3")));
        // The find-car and hot-search requests carry no URL parameters; for hot search the query
        // is built into the URL checked below.
        assertEquals("{}", params(factory.buildFindCarListRequest()));
        assertEquals("{}", params(CarRequestFactory.buildHotSearchRequest()));
        assertEquals("http://carapi.example/index.php?mod=search&act=hotlist", CarRequestFactory.buildHotSearchRequest().getUrl());
    }
}
