/*
 * Keeps one private SharedPreferences file and offers typed save and get pairs for the currency
 * symbol, currency id, display type and a language-chosen flag. Each save opens its own editor and
 * calls apply, which updates memory at once and writes to disk in the background. Each get returns
 * a fixed default while its key has never been saved.
 */
package com.welmeza.budgetmanager.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPrefStuff {

    private static final String KEY_CURRENCY_SYMBOL = "key_currency_symbol";
    private static final String KEY_CURRENCY_ID = "key_currency_id";
    private static final String KEY_DISPLAY_TYPE = "key_display_type";
    private static final String KEY_IS_LANG_SELECTED = "key_is_lang_selected";
    private static final String KEY_USER_FB_TOKEN = "key_user_fb_token";

    /**
     * Public so other code can open the same file; changing this name makes values saved under the
     * old name unreachable through this class.
     */
    public static final String PREFS_NAME = "budget_prefs";

    private SharedPreferences settings = null;

    /**
     * Only the preferences handle is kept, not the context, and instances built with the same name
     * share one store.
     */
    public MyPrefStuff(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    public void saveCurrency(String currency) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_CURRENCY_SYMBOL, currency);
        // Apply the edits!
        editor.apply();
    }

    public String getCurrency() {
        // The default symbol is the same one stored at index 1 of currencyData.populateData, and
        // getCurrencyId likewise defaults to 1.
        return settings.getString(KEY_CURRENCY_SYMBOL, "\u20B9");
    }

    public void saveCurrencyId(int currencyId) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(KEY_CURRENCY_ID, currencyId);
        // Apply the edits!
        editor.apply();
    }

    public int getCurrencyId() {
        return settings.getInt(KEY_CURRENCY_ID, 1);
    }

    public void saveDisplayType(int displayType) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(KEY_DISPLAY_TYPE, displayType);
        // Apply the edits!
        editor.apply();
    }

    public int getDisplayType() {
        // Returns 0 until saveDisplayType has been called once; callers decide what each number
        // means.
        return settings.getInt(KEY_DISPLAY_TYPE, 0);
    }

    public void saveIsLangSelected(boolean isLangSelected) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(KEY_IS_LANG_SELECTED, isLangSelected);
        // Apply the edits!
        editor.apply();
    }

    public boolean getIsLangSelected() {
        // Stays false until saveIsLangSelected(true) has run at least once.
        return settings.getBoolean(KEY_IS_LANG_SELECTED, false);
    }
}
