/*
 * Callback that receives a built AppConfig2 and a PageEntry together.
 */
package app.data.model.entry;

import app.data.model.entry.AppConfig2;
import app.data.model.entry.PageEntry;

public interface LoadCallback {

  void onResult(AppConfig2 appConfig2, PageEntry entry);
}
