/*
 * Holds a shared string key named for loading the match list.
 */
package com.telbevex.app.Extras;

public class Constants {
    public static final String EXTRA_LOAD_MATCH_LIST = "load_match_list";
}
