/*
 * Info page showing the bundled how_to_play.html asset under its title.
 */
package com.telbevex.app.Activity;

public class HowtoPlayActivity extends InfoPageActivity {
    public HowtoPlayActivity() {
        super("How to Play", "how_to_play.html");
    }
}
