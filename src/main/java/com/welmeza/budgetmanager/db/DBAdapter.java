/*
 * Stores a budget's income and expense entries, their categories and payment modes (cash modes) in
 * a local SQLite database, and reads them back as model lists or as JSON summaries for charts. A
 * caller first calls initialize with a Context, which builds the nested SQLiteOpenHelper; that
 * helper creates or upgrades the six tables the first time the database is opened. The list,
 * summary, seeding and delete methods call open() themselves. The insert, add and update methods
 * use the shared db field directly, so open() must have been called before them. Entries point to
 * categories and cash modes only by integer id, and readers look up names and colors with extra
 * queries or joins.
 */
package com.welmeza.budgetmanager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welmeza.budgetmanager.model.CashModeModel;
import com.welmeza.budgetmanager.model.ExpenseCatListModel;
import com.welmeza.budgetmanager.model.ExpenseListModel;
import com.welmeza.budgetmanager.model.IncomeCatListModel;
import com.welmeza.budgetmanager.model.IncomeListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1> DataBase Adapter</h1>
 * <p>This is java class use for operation of the database</p>
 */
public class DBAdapter {

    /**
     * Set by initialize and handed to the helper; it stays null until initialize runs.
     */
    Context context;
    // database declarations
    private static final String DATABASE_NAME = "income_expense";
    /**
     * Raising this number makes the helper run onUpgrade on devices that hold an older file. That
     * is the only path by which an existing database gets schema changes.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * Table and column name strings are the stored schema, because every CREATE statement and
     * query below is built by concatenating them. Changing a value makes existing database files
     * mismatch unless onUpgrade migrates them.
     */
    private static final String TABLE_INCOME = "income";
    private static final String TABLE_EXPENSES = "expenses";
    private static final String TABLE_INCOME_CAT_LIST = "income_cat_list";
    private static final String TABLE_EXPENSE_CAT_LIST = "expense_cat_list";
    private static final String TABLE_CASH_MODE = "cash_mode";
    private static final String TABLE_CURRENCY = "currency";


    // income table
    private static final String KEY_INC_AI_ID = "inc_ai_id";
    private static final String KEY_INC_AMOUNT = "inc_amount";
    /**
     * Holds an income category's inc_cat_ai_id. No foreign key is declared, so the value may name
     * a category that was never created.
     */
    private static final String KEY_INC_CAT_LIST_ID = "inc_cat_list_id";
    private static final String KEY_INC_IS_RECURRING = "inc_is_recurring";
    /**
     * Dates are TEXT, so ORDER BY and BETWEEN compare them as strings. They sort chronologically
     * only when every stored date uses one fixed, year-first layout.
     */
    private static final String KEY_INC_DATE = "inc_date";
    private static final String KEY_INC_NOTE = "inc_note";
    /**
     * Holds a cash_mode_ai_id, defaulting to 0. AUTOINCREMENT ids start at 1, so 0 matches no cash
     * mode row, and readers then leave the mode name unset.
     */
    private static final String KEY_INC_CASH_MODE = "inc_cash_mode";
    /**
     * Nullable text; insertIncome never writes it, so new income rows hold NULL here.
     */
    private static final String KEY_INC_CURRENCY = "inc_currency";
    // income catogary table
    private static final String KEY_INC_CAT_AI_ID = "inc_cat_ai_id";
    private static final String KEY_INC_CAT_NAME = "inc_cat_name";
    /**
     * Declared TEXT, so the int orders passed by callers are stored as text. UNIQUE still lets
     * many rows hold NULL, which is what addIncCategory leaves.
     */
    private static final String KEY_INC_CAT_ORDER = "inc_cat_order";
    private static final String KEY_INC_COLOR_ID = "inc_color_id";
    // expense catogory table
    private static final String KEY_EXP_CAT_AI_ID = "exp_cat_ai_id";
    private static final String KEY_EXP_CAT_NAME = "exp_cat_name";
    /**
     * Unlike the income and cash mode order columns, this one is INTEGER UNIQUE, so expense
     * category orders are stored and compared as numbers.
     */
    private static final String KEY_EXP_CAT_ORDER = "exp_order";
    private static final String KEY_EXP_CAT_COLOR_ID = "exp_color_id";
    // expense table
    private static final String KEY_EXP_AI_ID = "exp_ai_id";
    private static final String KEY_EXP_AMOUNT = "exp_mount";
    private static final String KEY_EXP_CAT_LIST_ID = "exp_cat_list_id";
    private static final String KEY_EXP_IS_RECURRING = "exp_is_recurring";
    private static final String KEY_EXP_DATE = "exp_date";
    private static final String KEY_EXP_NOTE = "exp_note";
    private static final String KEY_EXP_CASH_MODE = "exp_cash_mode";
    private static final String KEY_EXP_CURRENCY = "exp_currency";

    // cash mode table
    private static final String KEY_CASH_MODE_AI_ID = "cash_mode_ai_id";
    private static final String KEY_CASH_MODE_NAME = "cash_mode_name";
    /**
     * TEXT UNIQUE like the income category order; getListCashMode reads it back with getInt, which
     * converts numeric text.
     */
    private static final String KEY_CASH_MODE_ORDER = "cash_mode_order";
    private static final String KEY_CASH_MODE_COLOR_ID = "cash_mode_color_id";

    // Currency table
    private static final String KEY_CURRENCY_AI_ID = "currency_ai_id";
    private static final String KEY_CURRENCY = "currency";


    /**
     * IF NOT EXISTS lets onUpgrade re-run these statements on an existing database without error,
     * so only missing tables get created.
     */
    private static final String CREATE_TABLE_INCOME = "CREATE TABLE IF NOT EXISTS "+ TABLE_INCOME +" ( "
            +KEY_INC_AI_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +KEY_INC_AMOUNT+" INTEGER NOT NULL, "
            +KEY_INC_CAT_LIST_ID+" INTEGER NOT NULL, "
            +KEY_INC_IS_RECURRING+" INTEGER NOT NULL DEFAULT 0, "
            +KEY_INC_DATE+" TEXT NOT NULL, "
            +KEY_INC_NOTE+" TEXT, "
            +KEY_INC_CASH_MODE+" INTEGER NOT NULL DEFAULT 0, "
            +KEY_INC_CURRENCY+" TEXT "
            +");";

    /**
     * The UNIQUE name makes a second insert of the same name fail. SQLiteDatabase.insert catches
     * that failure and returns -1 instead of throwing, which keeps checkForCats from adding
     * duplicate names when only one category table is empty.
     */
    private static final String CREATE_TABLE_INCOME_CAT_LIST = "CREATE TABLE IF NOT EXISTS "+ TABLE_INCOME_CAT_LIST +" ( "
            +KEY_INC_CAT_AI_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +KEY_INC_CAT_NAME+" TEXT NOT NULL UNIQUE, "
            +KEY_INC_CAT_ORDER+" TEXT UNIQUE, "
            +KEY_INC_COLOR_ID+" INTEGER "
            +");";

    /**
     * Same shape as the income category table, except that the order column is INTEGER.
     */
    private static final String CREATE_TABLE_EXPENSE_CAT_LIST = "CREATE TABLE IF NOT EXISTS "+ TABLE_EXPENSE_CAT_LIST +" ( "
            +KEY_EXP_CAT_AI_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +KEY_EXP_CAT_NAME+" TEXT NOT NULL UNIQUE, "
            +KEY_EXP_CAT_ORDER+" INTEGER UNIQUE, "
            +KEY_EXP_CAT_COLOR_ID+" INTEGER "
            +");";

    /**
     * Mirrors the income table column for column, with the exp_ prefix; amounts are whole integers
     * here as well.
     */
    private static final String CREATE_TABLE_EXPENSES = "CREATE TABLE IF NOT EXISTS "+ TABLE_EXPENSES +" ( "
            +KEY_EXP_AI_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +KEY_EXP_AMOUNT+" INTEGER NOT NULL, "
            +KEY_EXP_CAT_LIST_ID+" INTEGER NOT NULL, "
            +KEY_EXP_IS_RECURRING+" INTEGER NOT NULL DEFAULT 0, "
            +KEY_EXP_DATE+" TEXT NOT NULL, "
            +KEY_EXP_NOTE+" TEXT, "
            +KEY_EXP_CASH_MODE+" INTEGER NOT NULL DEFAULT 0, "
            +KEY_EXP_CURRENCY+" TEXT "
            +");";

    /**
     * Same shape as the category tables; its ids are the values that inc_cash_mode and
     * exp_cash_mode store.
     */
    private static final String CREATE_TABLE_CASH_MODE = "CREATE TABLE IF NOT EXISTS "+ TABLE_CASH_MODE +" ( "
            +KEY_CASH_MODE_AI_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +KEY_CASH_MODE_NAME+" TEXT NOT NULL UNIQUE, "
            +KEY_CASH_MODE_ORDER+" TEXT UNIQUE, "
            +KEY_CASH_MODE_COLOR_ID+" INTEGER "
            +");";

    private static final String CREATE_TABLE_CURRENCY = "CREATE TABLE IF NOT EXISTS "+ TABLE_CURRENCY +" ( "
            +KEY_CURRENCY_AI_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +KEY_CURRENCY+" TEXT NOT NULL "
            +");";

    /**
     * Created by initialize; open and close both dereference it, so calling either before
     * initialize throws NullPointerException.
     */
    private HelperDBAdapter DBHelper;
    /**
     * Set by open() to the writable connection and used by every query in this class; close()
     * closes the helper but does not clear this field.
     */
    private SQLiteDatabase db;
    /**
     * <p>Initialize the database helper</p>
     */
    public void initialize(Context context){
        this.context = context;
        // Building the helper does not touch the file; the file is created or upgraded on the
        // first getWritableDatabase call in open().
        DBHelper = new HelperDBAdapter(this.context);
    }
    /**
     * <p>open writable database</p>
     * @return Returns the database adapter
     * @exception SQLException if the database could be neither opened or created
     */
    public DBAdapter open() throws SQLException {
        // getWritableDatabase returns the helper's connection if it is still open, and otherwise
        // opens it, running onCreate or onUpgrade first when needed. Returning this allows chained
        // calls such as open().insertIncome(...).
        db = DBHelper.getWritableDatabase();
        return this;
    }
    /**
     * <p>close the database</p>
     */
    public void close() {
        // The reading methods call this before they return, so a later insert or update has to
        // call open() again before it touches db.
        DBHelper.close();
    }

    /**
     * <p>helper database</p>
     */
    private static class HelperDBAdapter extends SQLiteOpenHelper {

        public HelperDBAdapter(Context context){
            // A null cursor factory selects the default cursor; DATABASE_NAME is the file name in
            // the app's database directory.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
        /**
         * <p>Create the all table</p>
         * @param db SQLite database
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the file is new. The six tables declare no foreign keys, so the order
            // in which they are created does not matter.
            db.execSQL(CREATE_TABLE_INCOME);
            db.execSQL(CREATE_TABLE_INCOME_CAT_LIST);
            db.execSQL(CREATE_TABLE_EXPENSE_CAT_LIST);
            db.execSQL(CREATE_TABLE_EXPENSES);
            db.execSQL(CREATE_TABLE_CURRENCY);
            db.execSQL(CREATE_TABLE_CASH_MODE);
        }
        /**
         * <p>upgrading the database</p>
         * @param db SQLIte database
         * @param oldVersion for existing old version
         * @param newVersion for upgrading the new version
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Adds the cash mode column to an income table from an older schema. If the column
            // already exists or the table is absent, SQLite throws, and the catch drops the error
            // so the upgrade continues. ADD COLUMN with NOT NULL is allowed only with a non-null
            // default; DEFAULT 0 supplies it, so existing rows read 0.
            try { db.execSQL("ALTER TABLE " + TABLE_INCOME + " ADD COLUMN inc_cash_mode INTEGER NOT NULL DEFAULT 0"); } catch (Exception ignored) {}
            // Same step for the expense table; each ALTER has its own try block, so one failing
            // does not skip the other.
            try { db.execSQL("ALTER TABLE " + TABLE_EXPENSES + " ADD COLUMN exp_cash_mode INTEGER NOT NULL DEFAULT 0"); } catch (Exception ignored) {}
            // The ALTERs run before onCreate, so a table that was missing entirely makes its ALTER
            // fail silently, and onCreate then creates it already holding the column. oldVersion
            // and newVersion are not read, so every upgrade runs these same steps.
            db.execSQL(CREATE_TABLE_CASH_MODE);
            onCreate(db);
        }
    }
    /**
     * <p>Insert income in income table</p>
     * @param amount income amount
     * @param catListId income catagory id
     * @param isRecurring whether recursion
     * @param date income date
     * @param note income note
     * @param cashMode selected cash mode id
     */
    public long insertIncome(int amount,int catListId,int isRecurring,String date,String note,int cashMode){
        // Needs open() first. Returns the new row id, or -1 when the insert fails, for example
        // when date is null and breaks NOT NULL. No currency is put, so inc_currency stays NULL.
        ContentValues values = new ContentValues();
        values.put(KEY_INC_AMOUNT,amount);
        values.put(KEY_INC_CAT_LIST_ID,catListId);
        values.put(KEY_INC_IS_RECURRING,isRecurring);
        values.put(KEY_INC_DATE,date);
        values.put(KEY_INC_NOTE,note);
        values.put(KEY_INC_CASH_MODE,cashMode);
        return db.insert(TABLE_INCOME,null,values);
    }
    /**
     * <p>Insert income catagory in income catagory table</p>
     * @param name catagory name
     * @param order catagory order
     * @param color_id catagory color id
     */
    public long insertIncomeCatList(String name,int order,int color_id){
        // Used by checkForCats to seed defaults. A repeated name or order breaks UNIQUE and yields
        // -1; the int order is stored as text in this table.
        ContentValues values = new ContentValues();
        values.put(KEY_INC_CAT_NAME,name);
        values.put(KEY_INC_CAT_ORDER,order);
        values.put(KEY_INC_COLOR_ID,color_id);
        return db.insert(TABLE_INCOME_CAT_LIST,null,values);
    }
    /**
     * <p>Insert  expense in expense table</p>
     * @param amount expense amount
     * @param catListId expense catagory id
     * @param isRecurring whether recursion
     * @param date expense date
     * @param note expense note
     * @param currency expense currency
     * @param cashMode selected cash mode id
     */
    public long insertExpenses(int amount,int catListId,int isRecurring,String date,String note,String currency,int cashMode){
        // Needs open() first. Unlike insertIncome it also writes currency, so expense rows can
        // carry a currency that per-category summaries later read.
        ContentValues values = new ContentValues();
        values.put(KEY_EXP_AMOUNT,amount);
        values.put(KEY_EXP_CAT_LIST_ID,catListId);
        values.put(KEY_EXP_IS_RECURRING,isRecurring);
        values.put(KEY_EXP_DATE,date);
        values.put(KEY_EXP_NOTE,note);
        values.put(KEY_EXP_CURRENCY,currency);
        values.put(KEY_EXP_CASH_MODE,cashMode);
        return db.insert(TABLE_EXPENSES,null,values);
    }
    /**
     * <p>Insert expense catagory in expense catagory table</p>
     * @param name catagory name
     * @param order catagory order
     * @param color_id catagory color id
     */
    public long insertExpenseCatList(String name,int order,int color_id){
        // A repeated name or order breaks UNIQUE and returns -1; here the order is stored as an
        // integer.
        ContentValues values = new ContentValues();
        values.put(KEY_EXP_CAT_NAME,name);
        values.put(KEY_EXP_CAT_ORDER,order);
        values.put(KEY_EXP_CAT_COLOR_ID,color_id);
        return db.insert(TABLE_EXPENSE_CAT_LIST,null,values);
    }
    /**
     * <p>Insert cash mode list</p>
     * @param name cash mode name
     * @param order cash mode order
     * @param color_id cash mode color id
     */
    public long insertCashModeList(String name, int order, int color_id) {
        // Seeds the cash mode table; the id this returns is what entries later store as their cash
        // mode.
        ContentValues values = new ContentValues();
        values.put(KEY_CASH_MODE_NAME, name);
        values.put(KEY_CASH_MODE_ORDER, order);
        values.put(KEY_CASH_MODE_COLOR_ID, color_id);
        return db.insert(TABLE_CASH_MODE, null, values);
    }

    /**
     * <p>if either category table is empty, insert the default income and expense categories;
     * if the cash mode table is empty, insert the default cash modes</p>
     */
    public void checkForCats(){
        // Opens the connection itself because queryNumEntries needs an open db, whatever state
        // earlier calls left it in.
        open();
        // If either category table is empty, both default sets are attempted. For example, with
        // three income categories and no expense categories, the four expense defaults are added.
        // Any income default whose name or order already exists is rejected by UNIQUE and returns
        // -1, while the rest are added.
        if (((int) DatabaseUtils.queryNumEntries(db, TABLE_INCOME_CAT_LIST) <= 0) || ((int) DatabaseUtils.queryNumEntries(db, TABLE_EXPENSE_CAT_LIST) <= 0)){
            // inser income catagory
            insertIncomeCatList("Salary", 1, 0);
            insertIncomeCatList("Other", 2, 1);
            // insert expense catagory
            insertExpenseCatList("Food", 1, 0);
            insertExpenseCatList("Travel", 2, 1);
            insertExpenseCatList("Entertainment", 3, 2);
            insertExpenseCatList("Other", 4, 3);
        }
        // The cash mode check is independent of the category check, so an empty cash mode table is
        // seeded even when both category tables already have rows.
        if ((int) DatabaseUtils.queryNumEntries(db, TABLE_CASH_MODE) <= 0) {
            insertCashModeList("Cash", 1, 0);
            insertCashModeList("Transfer", 2, 1);
            insertCashModeList("Check", 3, 2);
        }
        // Closes after seeding, so callers must open() again before any insert.
        close();
    }

    /**
     * <p>Add catagory in income catagory table</p>
     * @param name catagory name
     * @param color_id catagory color id
     */
    public long addIncCategory(String name,String color_id){
        // Needs open() first. No order is given, so the row's order is NULL, and UNIQUE allows any
        // number of NULL orders. The color string goes into an INTEGER-affinity column, where
        // numeric text such as "4" is stored as the integer 4. A duplicate name returns -1.
        ContentValues values = new ContentValues();
        values.put(KEY_INC_CAT_NAME,name);
        values.put(KEY_INC_COLOR_ID,color_id);
        return db.insert(TABLE_INCOME_CAT_LIST,null,values);
    }
    /**
     * <p>Add catagory in expense catagory table</p>
     * @param name catagory name
     * @param color_id catagory color id
     */
    public long addExpCategory(String name,String color_id){
        // Same rules as addIncCategory. SQLite sorts NULL first in ascending ORDER BY, so
        // categories added here come before the seeded ones wherever results are ordered by this
        // order column.
        ContentValues values = new ContentValues();
        values.put(KEY_EXP_CAT_NAME,name);
        values.put(KEY_EXP_CAT_COLOR_ID,color_id);
        return db.insert(TABLE_EXPENSE_CAT_LIST,null,values);
    }

    /**
     * <p>Add cash mode category</p>
     * @param name cash mode name
     * @param color_id cash mode color id
     */
    public long addCashModeCat(String name, String color_id) {
        // Same pattern for cash modes: NULL order, color text stored with INTEGER affinity, and -1
        // for a duplicate name.
        ContentValues values = new ContentValues();
        values.put(KEY_CASH_MODE_NAME, name);
        values.put(KEY_CASH_MODE_COLOR_ID, color_id);
        return db.insert(TABLE_CASH_MODE, null, values);
    }
    /**
     * <p>get the list of income</p>
     * @return Returns list of income
     */
    public List<IncomeListModel> getListOfIncome(){
        // Returns one model per income row, newest first; an empty table gives an empty list. Each
        // row costs two further queries, one for its category and one for its cash mode.
        List<IncomeListModel> listData = new ArrayList<>();
        open();
        // The second sort key breaks ties: two entries with the same date and ids 7 and 9 come out
        // as 9, then 7.
        String query = "SELECT  * FROM "+ TABLE_INCOME + " ORDER BY " + KEY_INC_DATE + " desc "+" ,"+KEY_INC_AI_ID+" desc";

        Cursor cursor = db.rawQuery(query,null);
        // moveToFirst returns false on an empty result, which skips the do/while body entirely.
        if(cursor.moveToFirst()){
            do {
                IncomeListModel model = new IncomeListModel();
                model.setId(cursor.getInt(cursor.getColumnIndex(KEY_INC_AI_ID)));
                model.setAmount(cursor.getInt(cursor.getColumnIndex(KEY_INC_AMOUNT)));
                model.setDate(cursor.getString(cursor.getColumnIndex(KEY_INC_DATE)));
                model.setCat_id(cursor.getInt(cursor.getColumnIndex(KEY_INC_CAT_LIST_ID)));
                model.setNote(cursor.getString(cursor.getColumnIndex(KEY_INC_NOTE)));
                model.setCashModeId(cursor.getInt(cursor.getColumnIndex(KEY_INC_CASH_MODE)));

                // The id is an int read from the cursor, so it is inlined as a number. When no
                // category row matches, moveToFirst fails and the model's name and color are not
                // set.
                String query1 = "SELECT  * FROM "+ TABLE_INCOME_CAT_LIST +" WHERE "+KEY_INC_CAT_AI_ID+" = "+cursor.getInt(cursor.getColumnIndex(KEY_INC_CAT_LIST_ID));
                Cursor cursor1 = db.rawQuery(query1,null);
                if(cursor1.moveToFirst()){

                    model.setCatName(cursor1.getString(cursor1.getColumnIndex(KEY_INC_CAT_NAME)));
                    model.setColor_id(cursor1.getInt(cursor1.getColumnIndex(KEY_INC_COLOR_ID)));
                }
                // Each lookup cursor is closed inside the loop, so only the outer cursor stays
                // open between rows.
                cursor1.close();

                // cash mode name
                String cashModeQuery = "SELECT  * FROM " + TABLE_CASH_MODE + " WHERE " + KEY_CASH_MODE_AI_ID + " = " + cursor.getInt(cursor.getColumnIndex(KEY_INC_CASH_MODE));
                // A stored cash mode of 0, the column default, matches no row, so the model's cash
                // mode name is not set.
                Cursor cashModeCursor = db.rawQuery(cashModeQuery, null);
                if (cashModeCursor.moveToFirst()) {
                    model.setCashModeName(cashModeCursor.getString(cashModeCursor.getColumnIndex(KEY_CASH_MODE_NAME)));
                }
                cashModeCursor.close();
                listData.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The connection is closed only after the outer cursor is closed; all three cursors come
        // from db, so this order matters.
        close();
        return listData;
    }

    /**
     * <p>get list of all cash mode category</p>
     *
     * @return returns list of cash mode
     */
    public List<CashModeModel> getListCashMode() {
        List<CashModeModel> cashModeList = new ArrayList<>();
        open();
        // Ordered by id, which is insertion order, so the seeded modes come out as Cash, Transfer,
        // Check, followed by any added later.
        String query = "SELECT * FROM " + TABLE_CASH_MODE + " ORDER BY " + KEY_CASH_MODE_AI_ID;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                CashModeModel model = new CashModeModel();
                model.setAid(cursor.getInt(cursor.getColumnIndex(KEY_CASH_MODE_AI_ID)));
                model.setColor_id(cursor.getInt(cursor.getColumnIndex(KEY_CASH_MODE_COLOR_ID)));
                model.setName(cursor.getString(cursor.getColumnIndex(KEY_CASH_MODE_NAME)));
                // The order column is TEXT; getInt converts numeric text such as "2" to 2.
                model.setOrder(cursor.getInt(cursor.getColumnIndex(KEY_CASH_MODE_ORDER)));
                cashModeList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return cashModeList;
    }
    /**
     * <p>get list of income catagory</p>
     * @return Returns the list income catagory
     */
    public List<IncomeCatListModel> getListOfIncomeCat(){
        List<IncomeCatListModel> listData = new ArrayList<>();
        open();
        // Sorted by id, not by the order column, so the list follows insertion order rather than
        // the stored order values.
        String query = "SELECT * FROM "+TABLE_INCOME_CAT_LIST+" ORDER BY "+KEY_INC_CAT_AI_ID;
        Cursor cursor = db.rawQuery(query,null);
        if(cursor.moveToFirst()){
            do {
                IncomeCatListModel model = new IncomeCatListModel();
                model.setAid(cursor.getInt(cursor.getColumnIndex(KEY_INC_CAT_AI_ID)));
                model.setColor_id(cursor.getInt(cursor.getColumnIndex(KEY_INC_COLOR_ID)));
                model.setName(cursor.getString(cursor.getColumnIndex(KEY_INC_CAT_NAME)));
                // The TEXT order value is read as an int; rows added by addIncCategory have a NULL
                // order here.
                model.setOrder(cursor.getInt(cursor.getColumnIndex(KEY_INC_CAT_ORDER)));
                listData.add(model);
            }while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return listData;
    }
    /**
     * <p>get list of expenses</p>
     * @return Returns the list of expense
     */
    public List<ExpenseListModel> getListOfExpenses(){
        List<ExpenseListModel> listData = new ArrayList<>();
        open();
        // Same newest-first sort as getListOfIncome: date descending, then id descending to break
        // ties.
        String query = "SELECT  * FROM "+TABLE_EXPENSES + " ORDER BY " + KEY_EXP_DATE + " desc "+" ,"+KEY_EXP_AI_ID+" desc";

        Cursor cursor = db.rawQuery(query,null);
        if(cursor.moveToFirst()){
            do {
                ExpenseListModel model = new ExpenseListModel();
                model.setId(cursor.getInt(cursor.getColumnIndex(KEY_EXP_AI_ID)));
                model.setAmount(cursor.getInt(cursor.getColumnIndex(KEY_EXP_AMOUNT)));
                model.setDate(cursor.getString(cursor.getColumnIndex(KEY_EXP_DATE)));
                model.setCat_id(cursor.getInt(cursor.getColumnIndex(KEY_EXP_CAT_LIST_ID)));
                model.setNote(cursor.getString(cursor.getColumnIndex(KEY_EXP_NOTE)));
                model.setCashModeId(cursor.getInt(cursor.getColumnIndex(KEY_EXP_CASH_MODE)));

                // Same per-row category lookup as for income. A missing category leaves the
                // model's name and color unset, and the cash mode is resolved the same way below.
                String query1 = "SELECT  * FROM "+ TABLE_EXPENSE_CAT_LIST + " WHERE " + KEY_EXP_CAT_AI_ID
                        + " = " + cursor.getInt(cursor.getColumnIndex(KEY_EXP_CAT_LIST_ID));
                Cursor cursor1 = db.rawQuery(query1,null);
                if(cursor1.moveToFirst()){
                    model.setCatName(cursor1.getString(cursor1.getColumnIndex(KEY_EXP_CAT_NAME)));
                    model.setColor_id(cursor1.getInt(cursor1.getColumnIndex(KEY_EXP_CAT_COLOR_ID)));
                }
                cursor1.close();

                // cash mode name
                String cashModeQuery = "SELECT  * FROM " + TABLE_CASH_MODE + " WHERE " + KEY_CASH_MODE_AI_ID + " = " + cursor.getInt(cursor.getColumnIndex(KEY_EXP_CASH_MODE));
                Cursor cashModeCursor = db.rawQuery(cashModeQuery, null);
                if (cashModeCursor.moveToFirst()) {
                    model.setCashModeName(cashModeCursor.getString(cashModeCursor.getColumnIndex(KEY_CASH_MODE_NAME)));
                }
                cashModeCursor.close();
                listData.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return listData;
    }
    /**
     * <p>get list of expense catagory</p>
     * @return Returns the expense catagory
     */
    public List<ExpenseCatListModel> getListOfExpenseCat(){
        List<ExpenseCatListModel> listData = new ArrayList<>();
        open();
        // Sorted by id, like the income category list, so the order column plays no part in this
        // sequence.
        String query = "SELECT * FROM "+TABLE_EXPENSE_CAT_LIST+" ORDER BY "+KEY_EXP_CAT_AI_ID;
        Cursor cursor = db.rawQuery(query,null);
        if(cursor.moveToFirst()){
            do {
                ExpenseCatListModel model = new ExpenseCatListModel();
                model.setAid(cursor.getInt(cursor.getColumnIndex(KEY_EXP_CAT_AI_ID)));
                model.setColor_id(cursor.getInt(cursor.getColumnIndex(KEY_EXP_CAT_COLOR_ID)));
                model.setName(cursor.getString(cursor.getColumnIndex(KEY_EXP_CAT_NAME)));
                model.setOrder(cursor.getInt(cursor.getColumnIndex(KEY_EXP_CAT_ORDER)));
                listData.add(model);
            }while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return listData;
    }
    /**
     * <p>get income list of color code</p>
     * @return Returns the color codes
     */
    public List getListOfIncomeColorCode(){
        // Returns a raw list of Strings, one per income category. There is no ORDER BY, so the
        // sequence is whatever SQLite returns and need not line up with getListOfIncomeCat.
        List colorCodeList = new ArrayList();
        open();
        String query = "SELECT  "+KEY_INC_COLOR_ID+" FROM "+TABLE_INCOME_CAT_LIST;

        Cursor cursor = db.rawQuery(query,null);
        if (cursor.moveToFirst()){
            do{
                // getString on the INTEGER color column yields its decimal text, for example 3
                // becomes "3".
                colorCodeList.add(cursor.getString(cursor.getColumnIndex(KEY_INC_COLOR_ID)));
            }while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return colorCodeList;
    }

    /**
     * Collects every cash mode's color as a String, opening and closing the database itself. There
     * is no ORDER BY, so the sequence is whatever SQLite returns.
     */
    public List getListOfCashModeColorCode() {
        List colorCodeList = new ArrayList();
        open();
        String query = "SELECT  " + KEY_CASH_MODE_COLOR_ID + " FROM " + TABLE_CASH_MODE;

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                colorCodeList.add(cursor.getString(cursor.getColumnIndex(KEY_CASH_MODE_COLOR_ID)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return colorCodeList;
    }
    /**
     * <p>get expense list of color code</p>
     * @return Returns the color codes
     */
    public List getListOfExpenseColorCode(){
        // Same as the income version but over expense categories; the returned elements are
        // Strings.
        List colorCodeList = new ArrayList();
        open();
        String query = "SELECT  "+KEY_EXP_CAT_COLOR_ID+" FROM "+TABLE_EXPENSE_CAT_LIST;

        Cursor cursor = db.rawQuery(query,null);
        if (cursor.moveToFirst()){
            do{
                colorCodeList.add(cursor.getString(cursor.getColumnIndex(KEY_EXP_CAT_COLOR_ID)));
            }while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return colorCodeList;
    }
    /**
     * <p>update the income dats to db</p>
     * @param amount income amount
     * @param catListId income catagory id
     * @param isRecurring whether recursion
     * @param date income date
     * @param note income note
     * @param aid income id
     * @param cashModeId selected cash mode id
     */
    public long updateIncome(int amount, int catListId, int isRecurring, String date, String note, int aid, int cashModeId) {
        // Needs open() first. Rewrites six fields of the row whose id is aid and leaves
        // inc_currency unchanged. Returns the number of rows changed: 1 when aid exists, 0
        // otherwise.
        ContentValues values = new ContentValues();
        values.put(KEY_INC_AMOUNT, amount);
        values.put(KEY_INC_CAT_LIST_ID, catListId);
        values.put(KEY_INC_IS_RECURRING, isRecurring);
        values.put(KEY_INC_DATE, date);
        values.put(KEY_INC_NOTE, note);
        values.put(KEY_INC_CASH_MODE, cashModeId);
        // aid is an int, so it is inlined into the WHERE clause, and no whereArgs are needed.
        String whereClause = KEY_INC_AI_ID + " = " + aid;
        return db.update(TABLE_INCOME, values, whereClause, null);
    }
    /**
     * <p>update the expense data to db</p>
     * @param amount expense amount
     * @param catListId expense catagory id
     * @param isRecurring whether recursion
     * @param date expense date
     * @param note expense note
     * @param aid expense id
     * @param cashModeId selected cash mode id
     * @return Returns the number of rows updated
     */
    public long updateExpense(int amount, int catListId, int isRecurring, String date, String note, int aid, int cashModeId) {
        // Needs open() first. Returns 1 or 0 as updateIncome does; exp_currency keeps the value it
        // was inserted with.
        ContentValues values = new ContentValues();
        values.put(KEY_EXP_AMOUNT,amount);
        values.put(KEY_EXP_CAT_LIST_ID,catListId);
        values.put(KEY_EXP_IS_RECURRING,isRecurring);
        values.put(KEY_EXP_DATE,date);
        values.put(KEY_EXP_NOTE,note);
        values.put(KEY_EXP_CASH_MODE, cashModeId);
        String whereClause = KEY_EXP_AI_ID + " = "+ aid;
        return db.update(TABLE_EXPENSES,values,whereClause,null);
    }

    /**
     * <p>get all data of income and expense to show in pie chart</p>
     * @return Returns the <code>JSON</code> object
     * Contains
     *      <li>incomeTotal in then Just Returns value total of all income</li>
     *      <li>expenseTotal in then Just Returns value total of all expense</li>
     */
    public JSONObject getAllData(){
        // Builds a JSONObject with incomeTotal and expenseTotal over all rows, plus income_data
        // and expense_data arrays. Each array element holds id, cat_name, color_id and amount per
        // category, largest amount first.
        JSONObject main = new JSONObject();
        // SUM over an empty table still returns one row whose value is NULL, so moveToFirst
        // succeeds even when nothing is stored.
        String incomeTotal = "SELECT sum( "+TABLE_INCOME+"."+KEY_INC_AMOUNT+") as total_inc";
                incomeTotal = incomeTotal + " FROM "+TABLE_INCOME;
        String expTotal = "SELECT sum( "+TABLE_EXPENSES+"."+KEY_EXP_AMOUNT+") as total_exp";
                expTotal = expTotal + " FROM "+TABLE_EXPENSES;
        // The inner join drops income rows whose category id has no category row, so the category
        // amounts can add up to less than incomeTotal. For example, 100 in category 1 and 50 in a
        // missing category 9 give incomeTotal 150 but a single income_data entry of 100.
        String incomeQuery = "select "+TABLE_INCOME+"."+KEY_INC_CAT_LIST_ID+", "+"sum("+TABLE_INCOME+"."+KEY_INC_AMOUNT+")"+" as total_sum "
                +" ,"+TABLE_INCOME_CAT_LIST+"."+KEY_INC_CAT_NAME+","+TABLE_INCOME_CAT_LIST+"."
                +KEY_INC_COLOR_ID+","+TABLE_INCOME+"."+KEY_INC_CURRENCY+" from "+TABLE_INCOME;
        incomeQuery = incomeQuery + " join "+TABLE_INCOME_CAT_LIST+" on "+TABLE_INCOME+"."+KEY_INC_CAT_LIST_ID+"="+TABLE_INCOME_CAT_LIST+
                "." +KEY_INC_CAT_AI_ID+" group by "+TABLE_INCOME_CAT_LIST+"."+KEY_INC_CAT_AI_ID+" order by "+" total_sum desc";

        // Same grouping for expenses: one row per category that has entries, ordered by its summed
        // amount, descending.
        String expenseQuery = "select "+TABLE_EXPENSES+"."+KEY_EXP_CAT_LIST_ID+", "+"sum("+TABLE_EXPENSES+"."+KEY_EXP_AMOUNT+")"+" as total_sum "
                +" ,"+TABLE_EXPENSE_CAT_LIST+"."+KEY_EXP_CAT_NAME+","+TABLE_EXPENSE_CAT_LIST+"."
                +KEY_EXP_CAT_COLOR_ID+","+TABLE_EXPENSES+"."+KEY_EXP_CURRENCY+" from "+TABLE_EXPENSES;
        expenseQuery = expenseQuery + " join "+TABLE_EXPENSE_CAT_LIST+" on "+TABLE_EXPENSES+"."+KEY_EXP_CAT_LIST_ID+"="+TABLE_EXPENSE_CAT_LIST+
                "." +KEY_EXP_CAT_AI_ID+" group by "+TABLE_EXPENSE_CAT_LIST+"."+KEY_EXP_CAT_AI_ID+" order by "+" total_sum desc";

        // Opened only after all query strings are built; the connection is closed before return.
        open();
        Cursor cursorIT = db.rawQuery(incomeTotal,null);
        if(cursorIT.moveToFirst()){
                try {
                    // Any JSONException is only printed, which leaves the key out, so consumers
                    // should tolerate a missing total.
                    main.put("incomeTotal",cursorIT.getInt(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        cursorIT.close();
        Cursor cursorET = db.rawQuery(expTotal,null);
        if(cursorET.moveToFirst()){
            try {
                main.put("expenseTotal",cursorET.getInt(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursorET.close();

        JSONArray incomeData = new JSONArray();
        Cursor cursor = db.rawQuery(incomeQuery,null);
        if (cursor.moveToFirst()){
            do {
                JSONObject childData = new JSONObject();
                // This is the income row's category id, equal to the joined category's id by the
                // join condition.
                int catId = cursor.getInt(cursor.getColumnIndex(KEY_INC_CAT_LIST_ID));
                String catName = cursor.getString(cursor.getColumnIndex(KEY_INC_CAT_NAME));
                int color_id = cursor.getInt(cursor.getColumnIndex(KEY_INC_COLOR_ID));
                // The summed value is read through the total_sum alias given in the query.
                int amount = cursor.getInt(cursor.getColumnIndex("total_sum"));
                try {
                    childData.put("id",catId);
                    childData.put("cat_name",catName);
                    childData.put("color_id",color_id);
                    childData.put("amount",amount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                incomeData.put(childData);
            }while (cursor.moveToNext());
        }
        try {
            // An empty array is stored when no income row joins to a category.
            main.put("income_data",incomeData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cursor.close();
        JSONArray expenseData = new JSONArray();
        Cursor cursor1 =  db.rawQuery(expenseQuery,null);
        if (cursor1.moveToFirst()){
            do{
                JSONObject childData = new JSONObject();
                int catId = cursor1.getInt(cursor1.getColumnIndex(KEY_EXP_CAT_LIST_ID));
                String catName = cursor1.getString(cursor1.getColumnIndex(KEY_EXP_CAT_NAME));
                int color_id = cursor1.getInt(cursor1.getColumnIndex(KEY_EXP_CAT_COLOR_ID));
                int amount = cursor1.getInt(cursor1.getColumnIndex("total_sum"));
                try {
                    childData.put("id",catId);
                    childData.put("cat_name",catName);
                    childData.put("color_id",color_id);
                    childData.put("amount",amount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                expenseData.put(childData);
            }while (cursor1.moveToNext());
        }
        try {
            main.put("expense_data",expenseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cursor1.close();
        // Both cursors are closed before the connection, and the finished object is returned.
        close();
        return main;
    }

    /**
     * Unlike getAllDataDateWise, lists every category in the order of its order column, including
     * those with no entries in the range. Each category costs two extra queries: one for its
     * in-range sum and one for a currency.
     */
    public JSONObject getAllDataDateWise2(String start_date, String end_date){
        JSONObject main = new JSONObject();
        // dates are bound as query arguments
        String[] dateArgs = {String.valueOf(start_date), String.valueOf(end_date)};
        String incomeTotal = "SELECT sum( "+TABLE_INCOME+"."+KEY_INC_AMOUNT+") as total_inc";
        // BETWEEN includes both ends and compares text. A stored date equal to either bound is
        // counted, while one that extends the end string with extra characters compares greater
        // and falls outside.
        incomeTotal = incomeTotal + " FROM "+TABLE_INCOME+" where "+TABLE_INCOME+"."+KEY_INC_DATE+" between ? and ?";
        String expTotal = "SELECT sum( "+TABLE_EXPENSES+"."+KEY_EXP_AMOUNT+") as total_exp";
        expTotal = expTotal + " FROM "+TABLE_EXPENSES+" WHERE " + TABLE_EXPENSES+ "."+ KEY_EXP_DATE + " between ? and ?";

        open();
        // Both placeholders are filled from dateArgs in start, end order.
        Cursor cursorIT = db.rawQuery(incomeTotal,dateArgs);
        if(cursorIT.moveToFirst()){
            try {
                main.put("incomeTotal",cursorIT.getInt(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursorIT.close();
        Cursor cursorET = db.rawQuery(expTotal,dateArgs);
        if(cursorET.moveToFirst()){
            try {
                main.put("expenseTotal",cursorET.getInt(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursorET.close();

        JSONArray incomeData = new JSONArray();
        // Ordered by the order column, so categories with a NULL order (from addIncCategory) come
        // first.
        String incomeDataQuery = "SELECT * FROM " + TABLE_INCOME_CAT_LIST+" Order By "+TABLE_INCOME_CAT_LIST+"."+KEY_INC_CAT_ORDER;
        Cursor cursor = db.rawQuery(incomeDataQuery, null);
        if (cursor.moveToFirst()) {
            do {
                JSONObject childData = new JSONObject();
                int catId = cursor.getInt(cursor.getColumnIndex(KEY_INC_CAT_AI_ID));
                String catName = cursor.getString(cursor.getColumnIndex(KEY_INC_CAT_NAME));
                int color_id = cursor.getInt(cursor.getColumnIndex(KEY_INC_COLOR_ID));

                // Sums one category's entries inside the range; catId is an int, so it is inlined
                // while the dates stay bound.
                String incomeDataQuery1 = "select sum("+TABLE_INCOME+"."+KEY_INC_AMOUNT+") as total_amount from "
                        +TABLE_INCOME+" WHERE "+TABLE_INCOME+"."+KEY_INC_DATE+" between ? and ?"
                        +" AND "+TABLE_INCOME+"."+KEY_INC_CAT_LIST_ID+" = "+catId+";";
                Cursor cursor1 = db.rawQuery(incomeDataQuery1, dateArgs);
                // Starts at 0, and the aggregate query always returns one row, so a category with
                // no entries in range still gets an entry.
                int amount = 0;
                if (cursor1.moveToFirst()) {
                    amount = cursor1.getInt(0);
                }
                cursor1.close();
                // curency
                String currInc = "select * from "+TABLE_INCOME;
                // Takes the currency from the first row of the whole income table, with no date,
                // category or ORDER BY filter. Every category therefore gets the same value, or ""
                // when the table is empty.
                Cursor cursorInc = db.rawQuery(currInc,null);
                String currencyInc= "";
                if (cursorInc.moveToFirst()){currencyInc = cursorInc.getString(cursorInc.getColumnIndex(KEY_INC_CURRENCY));}
                cursorInc.close();

                try {
                    childData.put("id", catId);
                    childData.put("cat_name", catName);
                    childData.put("color_id", color_id);
                    childData.put("amount", amount);
                    childData.put("currency", currencyInc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // One element is added per category row, so the array length equals the number of
                // income categories.
                incomeData.put(childData);
            } while (cursor.moveToNext());
        }
        try {
            main.put("income_data", incomeData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cursor.close();

        // for expense
        JSONArray expenseData = new JSONArray();
        // Same layout for expenses, ordered by the INTEGER order column, where NULL orders again
        // sort first.
        String expenseDataQuery = "SELECT * FROM " + TABLE_EXPENSE_CAT_LIST+" Order By "+TABLE_EXPENSE_CAT_LIST+"."+KEY_EXP_CAT_ORDER;
        Cursor cursor1 = db.rawQuery(expenseDataQuery, null);
        if (cursor1.moveToFirst()) {
            do {
                JSONObject childData = new JSONObject();
                int catId = cursor1.getInt(cursor1.getColumnIndex(KEY_EXP_CAT_AI_ID));
                String catName = cursor1.getString(cursor1.getColumnIndex(KEY_EXP_CAT_NAME));
                int color_id = cursor1.getInt(cursor1.getColumnIndex(KEY_EXP_CAT_COLOR_ID));

                String expenseDataQuery1 = "select sum("+TABLE_EXPENSES+"."+KEY_EXP_AMOUNT+") as total_amount from "
                        +TABLE_EXPENSES+" WHERE "+TABLE_EXPENSES+"."+KEY_EXP_DATE+" between ? and ?"
                        +" AND "+TABLE_EXPENSES+"."+KEY_EXP_CAT_LIST_ID+" = "+catId+";";
                // The same dateArgs array serves every query here because each has exactly two
                // placeholders in start, end order.
                Cursor cursor2 = db.rawQuery(expenseDataQuery1, dateArgs);
                int amount = 0;
                if (cursor2.moveToFirst()) {
                    amount = cursor2.getInt(0);
                }
                cursor2.close();
                // curency
                String currExp = "select * from "+TABLE_EXPENSES;
                // Like the income case, this reads the first expense row's currency regardless of
                // category or date.
                Cursor cursorExp = db.rawQuery(currExp,null);
                String currencyExp= "";
                if (cursorExp.moveToFirst()){currencyExp = cursorExp.getString(cursorExp.getColumnIndex(KEY_EXP_CURRENCY));}
                cursorExp.close();
                try {
                    childData.put("id", catId);
                    childData.put("cat_name", catName);
                    childData.put("color_id", color_id);
                    childData.put("amount", amount);
                    childData.put("currency", currencyExp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                expenseData.put(childData);
            } while (cursor1.moveToNext());
        }
        try {
            main.put("expense_data", expenseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cursor1.close();
        // The result has the same keys as getAllData, with a currency field added to each category
        // entry.
        return main;
    }
    /**
     * Groups entries by category after filtering them by date. Only categories with at least one
     * entry in range appear, ordered by their in-range total, descending, each with a currency.
     */
    public JSONObject getAllDataDateWise(String start_date, String end_date){
        JSONObject main = new JSONObject();
        // dates are bound as query arguments
        String[] dateArgs = {String.valueOf(start_date), String.valueOf(end_date)};

        String incomeTotal = "SELECT sum( "+TABLE_INCOME+"."+KEY_INC_AMOUNT+") as total_inc";
               incomeTotal = incomeTotal + " FROM "+TABLE_INCOME+" where "+TABLE_INCOME+"."+KEY_INC_DATE+" between ? and ?";
        String expTotal = "SELECT sum( "+TABLE_EXPENSES+"."+KEY_EXP_AMOUNT+") as total_exp";
               expTotal = expTotal + " FROM "+TABLE_EXPENSES+" WHERE " + TABLE_EXPENSES+ "."+ KEY_EXP_DATE + " between ? and ?";

        String expenseQuery = "select "+TABLE_EXPENSES+"."+KEY_EXP_CAT_LIST_ID+", "+"sum("+TABLE_EXPENSES+"."+KEY_EXP_AMOUNT+")"+" as total_sum "
                +" ,"+TABLE_EXPENSE_CAT_LIST+"."+KEY_EXP_CAT_NAME+","+TABLE_EXPENSE_CAT_LIST+"."
                +KEY_EXP_CAT_COLOR_ID+","+TABLE_EXPENSES+"."+KEY_EXP_CURRENCY+" from "+TABLE_EXPENSES;
        // The WHERE comes before GROUP BY, so individual rows are filtered first and the sums
        // cover only in-range entries.
        expenseQuery = expenseQuery + " join "+TABLE_EXPENSE_CAT_LIST+" on "+TABLE_EXPENSES+"."+KEY_EXP_CAT_LIST_ID+"="+TABLE_EXPENSE_CAT_LIST+
                "." +KEY_EXP_CAT_AI_ID+" WHERE " + TABLE_EXPENSES + "." + KEY_EXP_DATE + " between ? and ?"
                + " group by " + TABLE_EXPENSE_CAT_LIST+"."+KEY_EXP_CAT_AI_ID + " order by " + " total_sum desc";

        String incomeQuery = "select "+TABLE_INCOME+"."+KEY_INC_CAT_LIST_ID+", "+"sum("+TABLE_INCOME+"."+KEY_INC_AMOUNT+")"+" as total_sum "
                +" ,"+TABLE_INCOME_CAT_LIST+"."+KEY_INC_CAT_NAME+","+TABLE_INCOME_CAT_LIST+"."
                +KEY_INC_COLOR_ID+","+TABLE_INCOME+"."+KEY_INC_CURRENCY+" from "+TABLE_INCOME;
        // Same filtered join and grouping for income, with the same two date placeholders.
        incomeQuery = incomeQuery + " join "+TABLE_INCOME_CAT_LIST+" on "+TABLE_INCOME+"."+KEY_INC_CAT_LIST_ID+"="+TABLE_INCOME_CAT_LIST+
                "." +KEY_INC_CAT_AI_ID+" WHERE " + TABLE_INCOME + "." + KEY_INC_DATE + " between ? and ?"
                + " group by " + TABLE_INCOME_CAT_LIST+"."+KEY_INC_CAT_AI_ID + " order by "+" total_sum desc";

        open();
        Cursor cursorIT = db.rawQuery(incomeTotal,dateArgs);
        if(cursorIT.moveToFirst()){
            try {
                main.put("incomeTotal",cursorIT.getInt(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursorIT.close();
        Cursor cursorET = db.rawQuery(expTotal,dateArgs);
        if(cursorET.moveToFirst()){
            try {
                main.put("expenseTotal",cursorET.getInt(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursorET.close();

        JSONArray incomeData = new JSONArray();
        // The shared dateArgs fit this query as they fit the totals, since its two placeholders
        // are in the same start, end order.
        Cursor cursor = db.rawQuery(incomeQuery, dateArgs);
        if (cursor.moveToFirst()) {
            do {
                JSONObject childData = new JSONObject();
                int catId = cursor.getInt(cursor.getColumnIndex(KEY_INC_CAT_LIST_ID));
                String catName = cursor.getString(cursor.getColumnIndex(KEY_INC_CAT_NAME));
                int color_id = cursor.getInt(cursor.getColumnIndex(KEY_INC_COLOR_ID));
                int amount = cursor.getInt(cursor.getColumnIndex("total_sum"));
                // inc_currency is not aggregated, so SQLite takes it from some row of the group.
                // Because insertIncome never sets it, it is NULL unless rows were written
                // elsewhere.
                String currencyInc = cursor.getString(cursor.getColumnIndex("inc_currency"));
                try {
                    childData.put("id", catId);
                    childData.put("cat_name", catName);
                    childData.put("color_id", color_id);
                    childData.put("amount", amount);
                    childData.put("currency", currencyInc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                incomeData.put(childData);
            } while (cursor.moveToNext());
        }
        try {
            main.put("income_data", incomeData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cursor.close();

        // for expense
        JSONArray expenseData = new JSONArray();
        Cursor cursor1 = db.rawQuery(expenseQuery, dateArgs);
        if (cursor1.moveToFirst()) {
            do {
                JSONObject childData = new JSONObject();
                int catId = cursor1.getInt(cursor1.getColumnIndex(KEY_EXP_CAT_LIST_ID));
                String catName = cursor1.getString(cursor1.getColumnIndex(KEY_EXP_CAT_NAME));
                int color_id = cursor1.getInt(cursor1.getColumnIndex(KEY_EXP_CAT_COLOR_ID));
                int amount = cursor1.getInt(cursor1.getColumnIndex("total_sum"));
                // exp_currency is likewise taken from one row of each category group, so mixed
                // currencies within a category show only one of them.
                String currencyExp = cursor1.getString(cursor1.getColumnIndex("exp_currency"));
                try {
                    childData.put("id", catId);
                    childData.put("cat_name", catName);
                    childData.put("color_id", color_id);
                    childData.put("amount", amount);
                    childData.put("currency", currencyExp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                expenseData.put(childData);
            } while (cursor1.moveToNext());
        }
        try {
            main.put("expense_data", expenseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cursor1.close();
        return main;
    }
    /**
     * <p>delete the income data from db</p>
     * @param aid income id
     * @return Returns the boolean whether income data deleted
     */
    public boolean deleteIncome(String aid){
        // Opens and closes the connection itself. The id is bound as an argument, and numeric text
        // matches the integer key through SQLite's type conversion. The id is the primary key, so
        // at most one row goes, and the method returns true only then; a null aid becomes the text
        // "null", which matches nothing, so the result is false.
        open();
        boolean flag = false;
        if ((db.delete(TABLE_INCOME, KEY_INC_AI_ID + " = ?", new String[]{String.valueOf(aid)})) > 0){ flag = true; } close();
        return flag;
    }
    /**
     * <p>delete the expense data from db</p>
     * @param aid expense id
     * @return Returns the boolean whether expense data deleted
     */
    public boolean deleteExpense(String aid){
        open();
        boolean flag = false;
        // Same as deleteIncome but on the expense table: true only when the row with that id
        // existed and was removed.
        if ((db.delete(TABLE_EXPENSES, KEY_EXP_AI_ID + " = ?", new String[]{String.valueOf(aid)})) > 0){ flag = true; } close();
        return flag;
    }
}
