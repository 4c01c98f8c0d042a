/*
 * Declares an empty type kept under @Keep through code shrinking.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

@Keep
public class NetellerPayment {
}
