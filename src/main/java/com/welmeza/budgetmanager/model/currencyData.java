/*
 * Models a selectable currency as a serializable pair of a display symbol and a name, and
 * populateData builds the fixed list of choices. Every call to populateData allocates a fresh
 * array of new objects, so changes made to one list never show up in another. toString returns
 * only the symbol, so anything that prints an entry shows just that symbol. Several symbols repeat
 * across entries, so the symbol alone does not tell entries apart; the position in the array does.
 */
package com.welmeza.budgetmanager.model;

import java.io.Serializable;

/**
 * Both fields are Strings, so default Java serialization covers the whole object with no custom
 * handling.
 */
public class currencyData implements Serializable {
    private String currency = "";
    private String name = "";


    /**
     * Private, so populateData is the only way to get instances, and each gets only a symbol.
     */
    private currencyData(String currency) {
        this.currency = currency;
        this.name = name;
    }

    /**
     * Position is the stable handle here: index 1 holds the symbol that MyPrefStuff.getCurrency
     * returns by default. Inserting or removing entries before it shifts which entry that default
     * and the default id of 1 line up with.
     */
    public static currencyData[] populateData() {
        return new currencyData[]{
                new currencyData("$"),
                new currencyData("\u20B9"),
                new currencyData("\u062F.\u062C"),
                new currencyData("\u0628.\u062F"),
                new currencyData("Bs."),
                new currencyData("P"),
                new currencyData("R$"),
                new currencyData("\u00A3"),
                new currencyData("\u043B\u0432"),
                new currencyData("\u00A5"),
                new currencyData("\u20A1"),
                new currencyData("Kn"),
                new currencyData("K\u010D"),
                new currencyData("kr"),
                new currencyData("\u00A3"),
                new currencyData("\u20AC"),
                new currencyData("L"),
                new currencyData("Ft"),
                new currencyData("Rp"),
                new currencyData("\u20AA"),
                new currencyData("\u00A5"),
                new currencyData("\u062F.\u0627"),
                new currencyData("\u3012"),
                new currencyData("Sh"), //Kenya
                new currencyData("\u062F.\u0643"),
                new currencyData("\u0644.\u0644"),
                new currencyData("\u0434\u0435\u043D"),
                new currencyData("RM"),
                new currencyData("\u20A8"),
                new currencyData("L"),
                new currencyData("\u062F.\u0645."),
                new currencyData("\u20A8"),
                new currencyData("C$"),
                new currencyData("\u20A6"),
                new currencyData("kr"),
                new currencyData("\u0631.\u0639."),
                new currencyData("\u20A8"),
                new currencyData("K"),
                new currencyData("\u20B2"),
                new currencyData("S/."),
                new currencyData("\u20B1"),
                new currencyData("z\u0142"), //Poland
                new currencyData("\u0631.\u0642"),
                new currencyData("L"),
                new currencyData("\u0440."),
                new currencyData("\u0631.\u0633"),
                new currencyData("din"),
                new currencyData("\u20A8"),
                new currencyData("Le"),
                new currencyData("R"),
                new currencyData("\u20A9"),
                new currencyData("Rs"),
                new currencyData("kr"),
                new currencyData("\u20A3"), //Switzerland
                new currencyData("Sh"), //Tanzania
                new currencyData("\u0E3F"),
                new currencyData("\u062F.\u062A"),
                new currencyData("\u20A4"),
                new currencyData("Sh"),
                new currencyData("\u20B4"),
                new currencyData("\u062F.\u0625"),
                new currencyData("F"),
                new currencyData("\u20AB"),
                new currencyData("\uFDFC"),
                new currencyData("ZK")
        };
    }

    @Override
    public String toString() {
        return currency;
    }

    /**
     * Returns the same value as toString.
     */
    public String getCurrency() {
        return currency;
    }

    public String getName() {
        return name;
    }
}
