package com.brilavex.common;

/**
 * Class that extends the BaseActivity class.
 */
public class DefaultActivity extends BaseActivity {

    public DefaultActivity() {
    }

    /**
     * Does no background work.
     */
    @Override
    public void runInBackground() {
    }

}
