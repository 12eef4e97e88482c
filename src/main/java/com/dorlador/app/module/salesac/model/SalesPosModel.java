/*
 * Holds one POS sales record: an id, a total kept as a String, a photo string, and a separate
 * double real total that starts at 0. Nothing here converts PosSaleTotal into PosSaleRealTotal, so
 * a caller that needs the two to agree must set both.
 */
package com.dorlador.app.module.salesac.model;

public class SalesPosModel {

    private String StorePosSalesVolumeId;
    private String PosSaleTotal;
    private String PosSalePhoto;

    private double PosSaleRealTotal = 0d;

    public String getStorePosSalesVolumeId() {
        return StorePosSalesVolumeId;
    }

    public void setStorePosSalesVolumeId(String storePosSalesVolumeId) {
        StorePosSalesVolumeId = storePosSalesVolumeId;
    }

    public String getPosSaleTotal() {
        return PosSaleTotal;
    }

    public void setPosSaleTotal(String posSaleTotal) {
        PosSaleTotal = posSaleTotal;
    }

    public String getPosSalePhoto() {
        return PosSalePhoto;
    }

    public void setPosSalePhoto(String posSalePhoto) {
        PosSalePhoto = posSalePhoto;
    }

    public double getPosSaleRealTotal() {
        return PosSaleRealTotal;
    }

    public void setPosSaleRealTotal(double posSaleRealTotal) {
        PosSaleRealTotal = posSaleRealTotal;
    }
}
