package com.telbevex.app.GetSet;

/**
 * Holds no fields or methods, so an instance carries no data.
 */
public class affiliate_users_getSet {
}
