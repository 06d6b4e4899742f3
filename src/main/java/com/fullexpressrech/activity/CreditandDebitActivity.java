package com.fullexpressrech.activity;

import app.config.BaseActivity;

/** A screen that is not in this part of the app. */
public class CreditandDebitActivity extends BaseActivity {
}
