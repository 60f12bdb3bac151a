package com.welmeza.budgetmanager.model;

/**
 * One expense row as DBAdapter.getListOfExpenses reads it; it holds the same fields as an income row.
 */
public class ExpenseListModel extends IncomeListModel {
}
