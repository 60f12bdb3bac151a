package com.welmeza.budgetmanager.model;

/**
 * One cash mode (Cash, Transfer, ...); like a category it has an id, a name, an order and a colour.
 */
public class CashModeModel extends IncomeCatListModel {
}
