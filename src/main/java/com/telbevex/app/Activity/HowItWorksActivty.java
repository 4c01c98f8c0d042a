/*
 * Info page showing the bundled how_it_works.html asset under its title.
 */
package com.telbevex.app.Activity;

public class HowItWorksActivty extends InfoPageActivity {
    public HowItWorksActivty() {
        super("How It Works", "how_it_works.html");
    }
}
