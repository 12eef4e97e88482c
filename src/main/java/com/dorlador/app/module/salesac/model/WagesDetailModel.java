package com.dorlador.app.module.salesac.model;

/**
 * One wage item of a month: its name and amount.
 */
public class WagesDetailModel {
    private String SalaryName;//工资项
    private String Salary;//金额

    public WagesDetailModel(String salaryName, String salary) {
        SalaryName = salaryName;
        Salary = salary;
    }

    public String getSalaryName() {
        return SalaryName;
    }

    public String getSalary() {
        return Salary;
    }
}
