package com.zalralio.car.fragment;

import com.zalralio.car.data.CategoryMap;
import com.zalralio.car.data.MenuItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The mall's category blocks: 新品 first, then only the named categories the server has, in their fixed order. */
@RunWith(RobolectricTestRunner.class)
public class MallBlocksTest {

    @Test
    public void theBlocksKeepTheirOrderAndOnlyTheNamedCategories() throws Exception {
        CategoryMap map = new CategoryMap();
        map.parse(new JSONObject("{\"9\":\"其他\",\"3\":\"美食\",\"8\":\"玩具\"}"));
        StringBuilder names = new StringBuilder();
        for (MenuItem item : new GoodsHomeFragment().sortCateList(map)) {
            names.append(item.name).append(':').append(item.id).append('|');
        }
        assertEquals("新品:|美食:3|其他:9|", names.toString());
    }
}
