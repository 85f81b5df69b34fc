/*
 * Queries a content provider whose URI comes from ValueDispatcher and returns one named column
 * from the first row as a string.
 */
package ms.bz.bd.c.platform;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProviderValueReader {
  public final Context context;

  public ProviderValueReader(Context c) {
    context = c;
  }

  public String readProviderValue() {
    String value = null;
    Uri uri = Uri.parse((String) ValueDispatcher.invoke(16777217, 0, 0L, "", new byte[]{}));
    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
    try {
      // Null is returned when there is no cursor or no row, or when reading the row throws; that
      // exception is swallowed and the cursor is still closed in finally.
      if (cursor != null && cursor.moveToNext()) {
        value = cursor.getString(cursor.getColumnIndex((String) ValueDispatcher.invoke(16777217, 0, 0L, "", new byte[]{})));
      }
    } catch (Throwable e) {
      String message = (String) ValueDispatcher.invoke(16777217, 0, 0L, "", new byte[]{});
    } finally {
      if (cursor != null) {
        try {
          cursor.close();
        } catch (Throwable ignored) {

        }
      }
    }

    return value;
  }
}
