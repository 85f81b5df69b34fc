/*
 * Holds a mutable string key and value pair, with public fields, setters for both, a getter for
 * the value, and a text form built in toString.
 */
package app.model;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class KeyValue {
     public String key;
     public String value;

     @Override
     public String toString() {
          // Joins a decoded prefix, the key and a quote, then a second decoded prefix, the value
          // in single quotes and a closing brace; a null field prints as "null".
          return HexDecryptUtils.decrypt(new byte[]{}, 58) + this.key + "'" + HexDecryptUtils.decrypt(new byte[]{}, 111) + this.value + '\'' + '}';
     }

     public void setValue(String value) {
          this.value = value;
     }

     public String getValue() {
          return value;
     }

     public void setKey(String key) {
          this.key = key;
     }
}
