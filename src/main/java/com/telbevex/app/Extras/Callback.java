/*
 * Reports the end of an asynchronous file job; file is null when the job failed.
 */
package com.telbevex.app.Extras;

import java.io.File;

import androidx.annotation.Nullable;

public interface Callback {
    void onComplete(boolean success, @Nullable File file);
}
