package com.welmeza.budgetmanager.model;

/**
 * A colour that a new category can take: id is the color_id stored with the category, color the
 * colour resource it stands for.
 */
public class ColorModel {
    private int id;
    private int color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
