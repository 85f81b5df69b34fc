/*
 * Pairs a message with an integer result code, both set once by the constructor.
 */
package app.data.model.entry;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class PayResult {

  public String message;

  public int resultCode;

  public PayResult(String message, int resultCode){
    this.message = message;
    this.resultCode = resultCode;
  }

  @Override
  public String toString() {
    // Prints the message in quotes and the code without quotes.
    return HexDecryptUtils.decrypt(new byte[]{}, 89) + message + '\'' +
        HexDecryptUtils.decrypt(new byte[]{}, 6) + resultCode +
        '}';
  }
}
