/*
 * Mutable holder for one transaction. Callers fill it through setters and read back the date,
 * products, payment mode and amount through getters. No value is parsed, trimmed or checked, so
 * each field keeps exactly the text it was given, null included.
 */
package com.zallevik.Model;

/**
 * One passbook row. Every field is a String and stays null until set.
 */
public class TransactionModel {
    private String id;
    private String user_id;
    private String date;
    private String products;
    private String payment_mode;
    /**
     * Kept as text. Nothing here converts it, so "12.50" and a non-numeric value are both stored
     * unchanged, and any sum or comparison must parse it first.
     */
    private String amount;
    private String message;

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
