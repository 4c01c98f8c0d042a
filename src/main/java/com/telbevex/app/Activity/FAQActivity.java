/*
 * Passes the title "FAQ's" and the page file faq.html to InfoPageActivity.
 */
package com.telbevex.app.Activity;

public class FAQActivity extends InfoPageActivity {
    public FAQActivity() {
        super("FAQ's", "faq.html");
    }
}
