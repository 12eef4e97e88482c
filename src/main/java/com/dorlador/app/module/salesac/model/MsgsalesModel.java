package com.dorlador.app.module.salesac.model;

/**
 * A stock work order of the current store: a product of its stock list and whether it is out of
 * stock.
 */
public class MsgsalesModel extends StockSalesListModel {
}
