package com.mivator.bestofmaui;

/**
 * Base of the screens that show images through the shared loader of BaseActivity.
 */
public abstract class AbsListViewBaseActivity extends BaseActivity {
}
