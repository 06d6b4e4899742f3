package com.fullexpressrech.activity;

/** The super distributor's panel: the same downline list. */
public class SDealerPanelActivity extends DealerPanelActivity {
}
