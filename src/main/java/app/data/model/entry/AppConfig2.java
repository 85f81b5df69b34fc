/*
 * Holds five configuration values: a title, an instance string, an id source, a charset number and
 * an id-array flag. A nested Builder collects the values, and build() passes it to the
 * constructor, which copies each value through the Builder's static accessors. After construction,
 * only titleView and instance2 have setters, although every field is public.
 */
package app.data.model.entry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AppConfig2 {

  public String titleView;
  /**
   * Stays -1 when the builder's charset is never set, because the Builder's own default is also -1
   * and the constructor copies it unchanged.
   */
  public int charset = -1;
  public String instance2;
  public String idSource;
  public boolean idArray = false;

  /**
   * Copies each value at build time, so assigning a builder field later does not change an object
   * that is already built.
   */
  public AppConfig2(Builder builder) {
    this.charset = Builder.CHARSET(builder);
    this.idSource = Builder.idSource(builder);
    this.idArray = Builder.idArray(builder);
    this.instance2 = Builder.instance2(builder);
    this.titleView = Builder.titleView(builder);
  }

  public void setTitleView(String titleView) {
    this.titleView = titleView;
  }

  @Override
  public String toString() {
    // Joins the labels returned by the decrypt helpers with the field values; string fields are
    // followed by a quote, the text ends with '}', and null fields print as "null".
    return
            HexDecryptUtils.decrypt(new byte[]{}, 111) + charset +
                    Base64DecryptUtils.decrypt(new byte[]{}, 222) + idSource + '\'' +
                    HexDecryptUtils.decrypt(new byte[]{}, 71) + idArray +
                    Base64DecryptUtils.decrypt(new byte[]{}, 233) + instance2 + '\'' +
                    HexDecryptUtils.decrypt(new byte[]{}, 170) + titleView + '\'' +
                    '}';
  }

  public void setInstance2(String instance2) {
    this.instance2 = instance2;
  }

  public String getInstance2() {
    return instance2;
  }

  public String getIdSource() {
    return idSource;
  }

  public String getTitleView() {
    return titleView;
  }

  public int getCharset() {
    return charset;
  }

  public boolean isIdArray() {
    return idArray;
  }

  /**
   * Each setter returns this, so calls can be chained before build(); there is no setter for
   * titleView, so it stays null unless the public field is assigned directly.
   */
  public static class Builder {

    public String idSource;
    public String instance2;
    public String titleView;
    public int charset = -1;
    public boolean idArray = false;

    /**
     * These static readers exist for the outer constructor, which takes every value through them
     * rather than through the fields.
     */
    public static String titleView(Builder builder){
      return builder.titleView;
    }

    public static int CHARSET(Builder builder){
      return builder.charset;
    }

    public static String idSource(Builder builder){
      return builder.idSource;
    }

    public static boolean idArray(Builder builder){
      return builder.idArray;
    }

    public static String instance2(Builder builder){
      return builder.instance2;
    }
    public Builder() {
    }

    public Builder setIdArray(boolean idArray) {
      this.idArray = idArray;
      return this;
    }

    /**
     * Can be called more than once; each call returns a new AppConfig2 built from the builder's
     * current values.
     */
    public AppConfig2 build() {
      return new AppConfig2(this);
    }

    public Builder setInstance2(String instance2) {
      this.instance2 = instance2;
      return this;
    }

    public Builder setIdSource(String idSource) {
      this.idSource = idSource;
      return this;
    }

    public Builder setCharset(int charset) {
      this.charset = charset;
      return this;
    }
  }
}
