package com.talritec.shoppingguide.model;

import java.io.Serializable;

/**
 * A goods item as the server lists it: title, price after coupon, original price, coupon and sales;
 * a favourite whose offer has ended is not valid.
 */
public class Goods implements Serializable {

    private String id;
    private String title;
    private double price;
    private double org_price;
    private double coupon;
    private int sales;
    private boolean valid = true;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public double getOrgPrice() {
        return org_price;
    }

    public double getCoupon() {
        return coupon;
    }

    public int getSales() {
        return sales;
    }

    public boolean isValid() {
        return valid;
    }
}
