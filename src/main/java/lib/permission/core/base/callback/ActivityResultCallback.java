/*
 * Callback given only the result Intent; the result code is not passed on.
 */
package lib.permission.core.base.callback;

import android.content.Intent;

/** 请求码 4096 的 startActivityForResult 返回 */
public interface ActivityResultCallback {

    void onResult(Intent data);
}
