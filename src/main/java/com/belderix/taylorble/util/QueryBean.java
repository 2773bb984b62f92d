/*
 * Returns the first LitePal row whose probe column holds "2". CustonBean uses ischeck or ischeck2
 * and FoodBean uses isP1Check or isP2Check. A probe other than 1 or 2, or no matching row, gives
 * null.
 */
package com.belderix.taylorble.util;

import com.belderix.taylorble.dbtable.CustonBean;
import com.belderix.taylorble.dbtable.FoodBean;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * Finds the recipe selected for probe p (1 or 2); a selected row has its flag set to 2.
 */
public class QueryBean {

    public static CustonBean queryCustonBean(int p) {
        if (p != 1 && p != 2) {
            return null;
        }
        return first(DataSupport.where((p == 1 ? "ischeck" : "ischeck2") + " = ?", "2").find(CustonBean.class));
    }

    public static FoodBean queryFoodBean(int p) {
        if (p != 1 && p != 2) {
            return null;
        }
        return first(DataSupport.where((p == 1 ? "isP1Check" : "isP2Check") + " = ?", "2").find(FoodBean.class));
    }

    /**
     * When several rows carry the flag, only the first is returned.
     */
    private static <T> T first(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
