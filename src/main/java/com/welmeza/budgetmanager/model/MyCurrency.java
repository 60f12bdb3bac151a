package com.welmeza.budgetmanager.model;

/**
 * A currency offered on the currency screen: the symbol shown before amounts, and its name.
 */
public class MyCurrency {
    private final String symbol;
    private final String name;

    public MyCurrency(String symbol, String name) {
        this.symbol = symbol;
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    @Override
    public String toString() {
        // The spinner's rows render items through toString.
        return symbol + "  " + name;
    }
}
