/*
 * An empty class, kept under @Keep through code shrinking.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class addAmountGetSet {
}
