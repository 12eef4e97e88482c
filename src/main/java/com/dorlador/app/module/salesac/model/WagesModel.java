package com.dorlador.app.module.salesac.model;

/**
 * Wages of one month: YearMonth ("yyyy-MM") and the month total.
 */
public class WagesModel {
    private String YearMonth;
    private String Salary;

    public String getYearMonth() {
        return YearMonth;
    }

    public void setYearMonth(String yearMonth) {
        YearMonth = yearMonth;
    }

    public String getSalary() {
        return Salary;
    }

    public void setSalary(String salary) {
        Salary = salary;
    }
}
