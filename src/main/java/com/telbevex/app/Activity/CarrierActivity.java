/*
 * Passes the title "Jobs" and the page file jobs.html to InfoPageActivity.
 */
package com.telbevex.app.Activity;

public class CarrierActivity extends InfoPageActivity {
    public CarrierActivity() {
        super("Jobs", "jobs.html");
    }
}
