/*
 * Holds one gift record both as typed fields and as a string-keyed map, and toString emits that
 * map as JSON. The first constructor copies its arguments into fields and then into a fresh map.
 * The second takes an existing map as the store and reads the fields out of it. Both finish with
 * fillValues, which derives the display text from status, reward type and category and writes it
 * into the map. The fields are public, so changing one directly does not update the map; only
 * setText writes to both.
 */
package app.cache;

import ads.base.AdConfig;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GiftInfo {
    public String name;

    public String serial;

    public String category;

    public String imageUrl;

    public int status;

    public int count;

    public int type;

    public String description;

    public int rewardType;

    public String expiration;

    /**
     * 1 means enabled and 0 disabled; the first constructor inverts its disable flag, so disable
     * true gives 0.
     */
    public int enabled = 1;

    /**
     * Derived by fillValues or set through setText; it stays null when status is not 0 and setText
     * has not been called.
     */
    public String text;

    public GiftInfo(String serial, int type, String name, String description, String imageUrl,
                    String category, int status, int count, int rewardType, String expiration, boolean disable) {
        // Every numeric field goes into the map boxed as an Integer, which is the type the map
        // constructor later casts back to.
        this.values = new HashMap<>();
        this.serial = serial;
        this.type = type;
        this.name = name;
        this.description = description;
        this.imageUrl = imageUrl;
        this.category = category;
        this.status = status;
        this.count = count;
        this.rewardType = rewardType;
        this.expiration = expiration;
        this.enabled = disable ? 0 : 1;
        this.values.put(Base64DecryptUtils.decrypt(new byte[0], 82), this.serial);
        this.values.put(HexDecryptUtils.decrypt(new byte[0], 126), this.type);
        this.values.put(HexDecryptUtils.decrypt(new byte[0], 32), this.name);
        this.values.put(Base64DecryptUtils.decrypt(new byte[0], 32), this.description);
        this.values.put(HexDecryptUtils.decrypt(new byte[0], 191), this.imageUrl);
        this.values.put(Base64DecryptUtils.decrypt(new byte[0], 233), this.category);
        this.values.put(Base64DecryptUtils.decrypt(new byte[0], 230), this.status);
        this.values.put(Base64DecryptUtils.decrypt(new byte[0], 72), this.count);
        this.values.put(Base64DecryptUtils.decrypt(new byte[0], 176), this.rewardType);
        this.values.put(Base64DecryptUtils.decrypt(new byte[0], 148), this.expiration);
        this.values.put(Base64DecryptUtils.decrypt(new byte[0], 0), this.enabled);
        // fillValues runs after the map is filled so that its text entry lands in the same map.
        fillValues();
    }

    public Map<String, Object> values;

    public GiftInfo(Map<String, Object> map) {
        this.values = new HashMap<>();
        // The caller's map itself becomes the store, so the text entry written by fillValues and
        // any later setText call also appear in that map.
        this.values = map;
        this.serial = (String)map.get(Base64DecryptUtils.decrypt(new byte[0], 29));
        // Each numeric entry must be present and an Integer: a missing entry unboxes null and
        // throws NullPointerException, and any other type throws ClassCastException.
        this.type = (Integer)this.values.get(HexDecryptUtils.decrypt(new byte[0], 196));
        this.name = (String)this.values.get(HexDecryptUtils.decrypt(new byte[0], 69));
        this.description = (String)this.values.get(HexDecryptUtils.decrypt(new byte[0], 89));
        this.imageUrl = (String)this.values.get(Base64DecryptUtils.decrypt(new byte[0], 23));
        this.category = (String)this.values.get(HexDecryptUtils.decrypt(new byte[0], 125));
        this.status = (Integer)this.values.get(Base64DecryptUtils.decrypt(new byte[0], 168));
        this.count = (Integer)this.values.get(Base64DecryptUtils.decrypt(new byte[0], 206));
        this.rewardType = (Integer)this.values.get(HexDecryptUtils.decrypt(new byte[0], 219));
        this.expiration = (String)this.values.get(HexDecryptUtils.decrypt(new byte[0], 198));
        this.enabled = (Integer)this.values.get(Base64DecryptUtils.decrypt(new byte[0], 203));
        fillValues();
    }

    // Builds the display text from the reward type and category, then stores it in the map
    public void fillValues() {
        // Text is built only for status 0; any other status leaves text as it is, but the map
        // entry at the end is still written.
        if (this.status == 0) {
            // The base text depends only on whether the reward type equals AdConfig.TYPE_SPECIAL;
            // every other reward type gets the second string.
            if (this.rewardType == AdConfig.TYPE_SPECIAL) {
                this.text = Base64DecryptUtils.decrypt(new byte[0], 149);
            } else {
                this.text = HexDecryptUtils.decrypt(new byte[0], 160);
            }
            // Categories are tested in order, and the first match wraps the base text in its own
            // prefix and suffix. A category matching none of the eleven keeps the plain base text.
            // Category must be non-null, since equals is called on it.
            if (this.category.equals(HexDecryptUtils.decrypt(new byte[0], 12))) {
                this.text = HexDecryptUtils.decrypt(new byte[0], 23) + this.text + Base64DecryptUtils.decrypt(new byte[0], 200);
            } else if (this.category.equals(HexDecryptUtils.decrypt(new byte[0], 116))) {
                this.text = Base64DecryptUtils.decrypt(new byte[0], 17) + this.text + Base64DecryptUtils.decrypt(new byte[0], 99);
            } else if (this.category.equals(Base64DecryptUtils.decrypt(new byte[0], 144))) {
                this.text = HexDecryptUtils.decrypt(new byte[0], 136) + this.text + HexDecryptUtils.decrypt(new byte[0], 242);
            } else if (this.category.equals(HexDecryptUtils.decrypt(new byte[0], 222))) {
                this.text = Base64DecryptUtils.decrypt(new byte[0], 68) + this.text + HexDecryptUtils.decrypt(new byte[0], 157);
            } else if (this.category.equals(HexDecryptUtils.decrypt(new byte[0], 232))) {
                this.text = Base64DecryptUtils.decrypt(new byte[0], 97) + this.text + HexDecryptUtils.decrypt(new byte[0], 66);
            } else if (this.category.equals(Base64DecryptUtils.decrypt(new byte[0], 50))) {
                this.text = Base64DecryptUtils.decrypt(new byte[0], 71) + this.text + Base64DecryptUtils.decrypt(new byte[0], 132);
            } else if (this.category.equals(HexDecryptUtils.decrypt(new byte[0], 218))) {
                this.text = HexDecryptUtils.decrypt(new byte[0], 232) + this.text + HexDecryptUtils.decrypt(new byte[0], 231);
            } else if (this.category.equals(HexDecryptUtils.decrypt(new byte[0], 128))) {
                this.text = Base64DecryptUtils.decrypt(new byte[0], 234) + this.text + HexDecryptUtils.decrypt(new byte[0], 115);
            } else if (this.category.equals(Base64DecryptUtils.decrypt(new byte[0], 176))) {
                this.text = Base64DecryptUtils.decrypt(new byte[0], 112) + this.text + HexDecryptUtils.decrypt(new byte[0], 132);
            } else if (this.category.equals(HexDecryptUtils.decrypt(new byte[0], 49))) {
                this.text = HexDecryptUtils.decrypt(new byte[0], 246) + this.text + HexDecryptUtils.decrypt(new byte[0], 178);
            } else if (this.category.equals(HexDecryptUtils.decrypt(new byte[0], 243))) {
                this.text = HexDecryptUtils.decrypt(new byte[0], 135) + this.text + Base64DecryptUtils.decrypt(new byte[0], 93);
            }
        }
        // Written whether or not text was changed above, so after construction the map entry
        // always matches the field.
        this.values.put(Base64DecryptUtils.decrypt(new byte[0], 33), this.text);
    }

    public int getEnabled() {
        return this.enabled;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public int getStatus() {
        return this.status;
    }

    public int getType() {
        return this.type;
    }

    public String getExpiration() {
        return this.expiration;
    }

    public int getCount() {
        return this.count;
    }

    public String getCategory() {
        return this.category;
    }

    public String getSerial() {
        return this.serial;
    }

    /**
     * Overrides whatever fillValues derived and updates the same map key, so toString reflects the
     * new text.
     */
    public void setText(String text) {
        this.text = text;
        this.values.put(Base64DecryptUtils.decrypt(new byte[0], 33), this.text);
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override
    public String toString() {
        // JSONObject serializes the current map, so only what the map holds appears; a count
        // changed through the public field after construction still shows its old value here.
        return (new JSONObject(this.values)).toString();
    }
}
