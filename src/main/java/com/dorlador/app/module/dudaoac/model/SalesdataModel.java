package com.dorlador.app.module.dudaoac.model;

/**
 * Sales target of the current store (brand API Sales/GetSalesTarget). All values are display
 * strings: EstimateSales and ActualSales are amounts, ReachRate is preformatted such as "85%".
 * "-1" means no figure.
 */
public class SalesdataModel {

    private String EstimateSales;
    private String ActualSales;
    private String ReachRate;

    public String getEstimateSales() {
        return EstimateSales;
    }

    public void setEstimateSales(String EstimateSales) {
        this.EstimateSales = EstimateSales;
    }

    public String getActualSales() {
        return ActualSales;
    }

    public void setActualSales(String ActualSales) {
        this.ActualSales = ActualSales;
    }

    public String getReachRate() {
        return ReachRate;
    }

    public void setReachRate(String ReachRate) {
        this.ReachRate = ReachRate;
    }
}
