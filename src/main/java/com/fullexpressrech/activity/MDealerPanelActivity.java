package com.fullexpressrech.activity;

/** The master distributor's panel: the same downline list. */
public class MDealerPanelActivity extends DealerPanelActivity {
}
