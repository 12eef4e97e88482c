/*
 * Bundles one sales achievement view: week and month totals, the month target and achievement
 * rate, weekly actuals, and category and brand item lists. Every figure comes in a pair, with and
 * without tax, set and read separately, so a reader picks one set and nothing keeps the pair
 * consistent. Values are text, so this class does no arithmetic or formatting.
 */
package com.dorlador.app.module.dudaoac.model;

import java.util.List;

/**
 * 品牌，品类达成率，综合显示type
 */

public class SalesReachedBrandCommModel {

    private String WeekTotal;       //	最新一周总销售
    /**
     * The NoTax twin is filled independently; if only the taxed value was set, this stays null.
     */
    private String WeekTotalNoTax;       //	最新一周总销售
    private String MonthTotal;    //	当月累计销售
    private String MonthTotalNoTax;    //	当月累计销售
    private String MonthTarget;   //	月度目标
    private String MonthTargetNoTax;   //	月度目标
    /**
     * The rate is a stored string, not worked out here from MonthTotal over MonthTarget, so it
     * need not match them.
     */
    private String MonSalesRate; // 销售达成率
    private String MonSalesRateNoTax; // 销售达成率

    private List<String> WeekActualList;   //	产品周实际
    /**
     * Nothing checks that the taxed and untaxed week lists have the same length or order.
     */
    private List<String > WeekActualListNoTax;   //	产品周实际
    private List<SalesReachedBrandItemModel> CategoryCheckList;   //	品类
    /**
     * Both lists hold the same item type; only the field they sit in tells category entries from
     * brand entries.
     */
    private List<SalesReachedBrandItemModel> SkuCheckList;   //	品牌

    public String getMonSalesRate() {
        return MonSalesRate;
    }

    public void setMonSalesRate(String monSalesRate) {
        MonSalesRate = monSalesRate;
    }

    public String getMonSalesRateNoTax() {
        return MonSalesRateNoTax;
    }

    public void setMonSalesRateNoTax(String monSalesRateNoTax) {
        MonSalesRateNoTax = monSalesRateNoTax;
    }

    public String getMonthTarget() {
        return MonthTarget;
    }

    public void setMonthTarget(String monthTarget) {
        MonthTarget = monthTarget;
    }

    public String getMonthTargetNoTax() {
        return MonthTargetNoTax;
    }

    public void setMonthTargetNoTax(String monthTargetNoTax) {
        MonthTargetNoTax = monthTargetNoTax;
    }

    public String getMonthTotal() {
        return MonthTotal;
    }

    public void setMonthTotal(String monthTotal) {
        MonthTotal = monthTotal;
    }

    public String getMonthTotalNoTax() {
        return MonthTotalNoTax;
    }

    public void setMonthTotalNoTax(String monthTotalNoTax) {
        MonthTotalNoTax = monthTotalNoTax;
    }

    public String getWeekTotal() {
        return WeekTotal;
    }

    public void setWeekTotal(String weekTotal) {
        WeekTotal = weekTotal;
    }

    public String getWeekTotalNoTax() {
        return WeekTotalNoTax;
    }

    public void setWeekTotalNoTax(String weekTotalNoTax) {
        WeekTotalNoTax = weekTotalNoTax;
    }

    public List<SalesReachedBrandItemModel> getCategoryCheckList() {
        return CategoryCheckList;
    }

    public void setCategoryCheckList(List<SalesReachedBrandItemModel> categoryCheckList) {
        CategoryCheckList = categoryCheckList;
    }

    public List<SalesReachedBrandItemModel> getSkuCheckList() {
        return SkuCheckList;
    }

    public void setSkuCheckList(List<SalesReachedBrandItemModel> skuCheckList) {
        SkuCheckList = skuCheckList;
    }

    public List<String > getWeekActualList() {
        // Returns the stored list itself, so changes a caller makes to it show up in this model.
        return WeekActualList;
    }

    public void setWeekActualList(List<String> weekActualList) {
        WeekActualList = weekActualList;
    }

    public List<String> getWeekActualListNoTax() {
        return WeekActualListNoTax;
    }

    public void setWeekActualListNoTax(List<String> weekActualListNoTax) {
        WeekActualListNoTax = weekActualListNoTax;
    }
}
