/*
 * Plain bean that carries one entry between the database reader, the list rows and the edit
 * screen. The first six fields describe the entry itself; catName, color_id and cashModeName carry
 * display values of its category and cash mode. The list screen shows catName, amount, date,
 * cashModeName and note, and indexes its colour table with color_id.
 */
package com.welmeza.budgetmanager.model;

import java.io.Serializable;

/**
 * One income row as DBAdapter.getListOfIncome reads it, with its category's name and colour and
 * its cash mode's name. Serializable, so the list can hand it to the edit screen as the "data" extra.
 */
public class IncomeListModel implements Serializable {
    private int id;
    /**
     * Whole number; the list prints it after the currency string with no decimals.
     */
    private int amount;
    /**
     * Kept as text; the tests store dates as yyyy-MM-dd.
     */
    private String date;
    /**
     * Links to the category by id; catName and color_id below are that category's name and colour
     * for display.
     */
    private int cat_id;
    private String note;
    private int cashModeId;
    private String catName;
    /**
     * An index into R.array.rainbow, not a colour value.
     */
    private int color_id;
    private String cashModeName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getCashModeId() {
        return cashModeId;
    }

    public void setCashModeId(int cashModeId) {
        this.cashModeId = cashModeId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public int getColor_id() {
        return color_id;
    }

    public void setColor_id(int color_id) {
        this.color_id = color_id;
    }

    public String getCashModeName() {
        return cashModeName;
    }

    public void setCashModeName(String cashModeName) {
        this.cashModeName = cashModeName;
    }
}
