package com.welmeza.budgetmanager.model;

/**
 * One expense category; it holds the same fields as an income category.
 */
public class ExpenseCatListModel extends IncomeCatListModel {
}
