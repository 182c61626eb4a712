package com.pridatia.user.base;

/**
 * Base of the screens that page fragments (CouponsActivity, OrderActivity): the same contract as
 * BaseActivity.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
