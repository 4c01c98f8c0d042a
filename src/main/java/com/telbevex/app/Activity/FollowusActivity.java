/*
 * Passes the title "Follow Us" and the page file follow_us.html to InfoPageActivity.
 */
package com.telbevex.app.Activity;

public class FollowusActivity extends InfoPageActivity {
    public FollowusActivity() {
        super("Follow Us", "follow_us.html");
    }
}
