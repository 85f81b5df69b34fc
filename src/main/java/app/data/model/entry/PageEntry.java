/*
 * Plain holder for twelve string fields that describe one page entry, with getters for all of them
 * and setters for seven. Every field is public and starts as null unless the one-argument
 * constructor sets name. toString reports only some of the fields.
 */
package app.data.model.entry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class PageEntry {

  public String name;
  public String type;
  public String icon;
  public String payload;
  public String tag;
  public String id;
  public String content;
  /**
   * From count through channel, the fields have getters but no setters, so they can be set only by
   * assigning the public fields.
   */
  public String count;
  public String state;
  public String payType;
  public String returnUrl;
  public String channel;

  public PageEntry() {
  }
  /**
   * Sets only name; the other eleven fields stay null until they are assigned.
   */
  public PageEntry(String name){
    this.name = name;
  }


  public String getCount() {
    return count;
  }

  public String getState() {
    return state;
  }

  public String getPayType() {
    return payType;
  }

  public String getReturnUrl() {
    return returnUrl;
  }

  public String getChannel() {
    return channel;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public String getPayload() {
    return payload;
  }

  public void setPayload(String payload) {
    this.payload = payload;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  @Override
  public String toString() {
    // Covers only name, type, icon, payload, tag, id and content; count, state, payType, returnUrl
    // and channel never appear in this text, and null values print as "null".
    return
        Base64DecryptUtils.decrypt(new byte[]{}, 219) + name + '\'' +
            Base64DecryptUtils.decrypt(new byte[]{}, 157) + type + '\'' +
            HexDecryptUtils.decrypt(new byte[]{}, 161) + icon + '\'' +
            Base64DecryptUtils.decrypt(new byte[]{}, 55) + payload + '\'' +
            HexDecryptUtils.decrypt(new byte[]{}, 0) + tag + '\'' +
            Base64DecryptUtils.decrypt(new byte[]{}, 12) + id + '\'' +
            Base64DecryptUtils.decrypt(new byte[]{}, 184) + content + '\'' +
            '}';
  }
}
