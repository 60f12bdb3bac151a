package com.welmeza.budgetmanager.model;

/**
 * One income category: its id, name, order and color_id, the index of its colour in R.array.rainbow.
 */
public class IncomeCatListModel {
    private int aid;
    private int color_id;
    private String name;
    private int order;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getColor_id() {
        return color_id;
    }

    public void setColor_id(int color_id) {
        this.color_id = color_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
