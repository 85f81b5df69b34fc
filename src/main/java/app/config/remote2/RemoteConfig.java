/*
 * Loads a JSON configuration and parses it into three lists plus an enabled flag: sections of
 * keyed entries, groups holding name, url, path, weight, tags and extra parameters, and rules
 * holding string keys with integer codes. loadConfig takes the JSON text from a bundled asset or
 * from an XML file in app storage. parseConfig turns that text into a RemoteConfig only when all
 * three lists are present and non-empty. Parsing also stores an embedded JSON string in the static
 * configJson, which readRemoteVersion and readCacheVersion read later, so those two depend on an
 * earlier parse and share state across all instances.
 */
package app.config.remote2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ad.netcity.report.JsonUtils;
import app.core.base.sys.log.Logger;

public class RemoteConfig {
    public final ConfigSectionList sections = new ConfigSectionList();
    public final ConfigGroupList groups = new ConfigGroupList();
    public final RuleList rules = new RuleList();
    /**
     * Holds the JSON text this config was parsed from; it is set only by parseConfig after a
     * successful parse and stays null for an instance filled directly through parseJson.
     */
    public String source;
    /**
     * True only when the JSON holds the integer 1; loadConfig uses this to prefer the asset config
     * over the stored one.
     */
    public boolean enabled = false;

    /**
     * These statics are shared by every instance; the versions keep their last read value,
     * starting at 0, and configJson is replaced by each parseJson that finds non-empty embedded
     * content.
     */
    public static int cacheVersion = 0;
    public static int remoteVersion = 0;
    public static String configJson = "";

    public RemoteConfig() {
        Base64DecryptUtils.decrypt(new byte[]{}, 187);
    }

    /**
     * Returns null for null or empty input, or when parseJson reports a missing or empty list; for
     * example, JSON with sections and groups but no rules array gives null.
     */
    public static RemoteConfig parseConfig(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            RemoteConfig config = new RemoteConfig();
            if (config.parseJson(jsonStr)) {
                config.source = jsonStr;
                return config;
            }
        }
        return null;
    }

    public String getSource() {
        return source;
    }

    /**
     * Reads each key in turn; the list parsers clear their list first, so parsing again replaces
     * the lists rather than adding to them. A JSONException stops all later reads, so a malformed
     * sections array leaves groups and rules unread and the result false. Some values are read and
     * then discarded.
     */
    public final boolean parseJson(String jsonStr) {
        boolean parsedSections = false;
        boolean parsedGroups = false;
        boolean parsedRules = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 212))) {
                parsedSections = parseSections(jsonObject.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 228)));
            }

            if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 146))) {
                parsedGroups = parseGroups(jsonObject.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 105)));
            }

            if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 201))) {
                parsedRules = parseRules(jsonObject.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 232)));
            }

            if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 171))) {
                // Any other integer, such as 0 or 2, gives false; a non-numeric value throws and
                // skips the reads that follow.
                enabled = jsonObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 31)) == 1;
            }

            if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 245))) {
                jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 52));
            }

            if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 67))) {
                jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 252));
            }

            if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 251))) {
                jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 103));
            }

            if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 149))) {
                // The value is itself JSON text, and only one field of it is kept; optString gives
                // "" when that field is missing, which the version readers treat as no data.
                String jsonContent = jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 118));
                if (!TextUtils.isEmpty(jsonContent)) {
                    configJson = new JSONObject(jsonContent).optString(HexDecryptUtils.decrypt(new byte[]{}, 97));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Errors after the three lists were read do not reject the config
        return parsedSections && parsedGroups && parsedRules;
    }

    /**
     * Returns null when there are no sections or either argument is blank. Section names are
     * compared case-insensitively and the search stops at the first match, so if that section
     * lacks the key, the result is null even when a later section with the same name has it.
     */
    public ConfigEntry findEntry(String sectionName, String key) {
        if (sections.size() <= 0 || TextUtils.isEmpty(sectionName) || TextUtils.isEmpty(key)) {
            return null;
        }
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i) != null) {
                if (ConfigSection.getName(sections.get(i)).toLowerCase().equals(sectionName.toLowerCase())) {
                    return sections.get(i).findEntry(key);
                }
            }
        }
        return null;
    }

    /**
     * True means the array had elements, not that any were kept; for example, three objects that
     * ConfigSection.parse all rejects give true with an empty list. Each bad element is logged and
     * skipped on its own.
     */
    public final boolean parseSections(JSONArray jsonArray) {
        sections.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                ConfigSection section = new ConfigSection();
                if (section.parse(jsonArray.getJSONObject(i))) {
                    sections.add(section);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.length() > 0;
    }

    /**
     * As with sections, the result reflects only the array length; ConfigGroup.parse accepts every
     * object, so only elements that are not JSON objects are dropped.
     */
    public final boolean parseGroups(JSONArray jsonArray) {
        groups.clear();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                ConfigGroup group = new ConfigGroup();
                if (group.parse(jsonArray.getJSONObject(i))) {
                    groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray.length() > 0;
    }

    /**
     * Parses configJson again on each call, and optInt gives 0 when the field is missing. When
     * configJson is empty or unparseable, the value from the previous call is returned unchanged
     * (0 at first), so call this after a config has been parsed.
     */
    public static int readRemoteVersion() {
        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject jsonObject = new JSONObject(configJson);
                remoteVersion = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 234));
                Logger.log(HexDecryptUtils.decrypt(new byte[]{},
                        146), HexDecryptUtils.decrypt(new byte[]{}, 222) + remoteVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return remoteVersion;
    }

    /**
     * Works like readRemoteVersion, but reads a different field into cacheVersion.
     */
    public static int readCacheVersion() {
        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject jsonObject = new JSONObject(configJson);
                cacheVersion = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 43));
                Logger.log(HexDecryptUtils.decrypt(new byte[]{},
                                141),
                        HexDecryptUtils.decrypt(new byte[]{}, 162) + cacheVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return cacheVersion;
    }

    public final boolean parseRules(JSONArray jsonArray) {
        rules.clear();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Rule rule = new Rule();
                if (rule.parse(jsonArray.getJSONObject(i))) {
                    rules.add(rule);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray.length() > 0;
    }

    public class ConfigGroupList extends ArrayList<ConfigGroup> {
    }

    /**
     * A single keyed value inside a section; label carries the owning section's name, which is set
     * before parse runs.
     */
    public static class ConfigEntry {
        public String value;
        public String label;
        public String key;
        public String type;
        public int priority;

        /**
         * Accepts any object. Missing strings become "" and a missing priority becomes -1; two
         * fields are read but not stored. Label is left as it was, so it keeps the section name.
         */
        public boolean parse(JSONObject jsonObject) {
            key = JsonUtils.getStringOrDefault(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 183), "");
            value = JsonUtils.getStringOrDefault(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 189), "");
            JsonUtils.getStringOrDefault(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 214), "");
            type = JsonUtils.getStringOrDefault(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 219), "");
            JsonUtils.getIntOrDefault(jsonObject, Base64DecryptUtils.decrypt(new byte[]{}, 49), -1);
            priority = JsonUtils.getIntOrDefault(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 75), -1);
            return true;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getKey() {
            return key;
        }

        public int getPriority() {
            return priority;
        }

        /**
         * Sets the label and returns it.
         */
        public static String setLabel(ConfigEntry configEntry, String label) {
            configEntry.label = label;
            return label;
        }

        public String getLabel() {
            return label;
        }

        public static String getKey(ConfigEntry configEntry) {
            return configEntry.key;
        }
    }

    public static class ConfigSection {
        public final ArrayList<ConfigEntry> entries = new ArrayList<>();
        public String name;

        /**
         * Appends without clearing, and each entry is labelled with the current name, so parse has
         * to set name before calling this.
         */
        public void parseEntries(JSONArray jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    ConfigEntry configEntry = new ConfigEntry();
                    ConfigEntry.setLabel(configEntry, name);
                    if (configEntry.parse(jsonArray.getJSONObject(i))) {
                        entries.add(configEntry);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Accepted only when the entries key is present; it still returns true when that value is
         * not an array, leaving entries empty.
         */
        public boolean parse(JSONObject jsonObject) {

            name = JsonUtils.getStringOrDefault(jsonObject, Base64DecryptUtils.decrypt(new byte[]{}, 171), "");
            JsonUtils.getStringOrDefault(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 113), "");
            JsonUtils.getStringOrDefault(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 51), "");

            if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 118))) {
                try {
                    parseEntries(jsonObject.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 162)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            return false;
        }

        /**
         * Returns the first entry whose key matches ignoring case, so later duplicates are never
         * found; a null key matches nothing, because equalsIgnoreCase(null) is false.
         */
        public ConfigEntry findEntry(String key) {
            if (entries.size() > 0) {
                for (int i = 0; i < entries.size(); i++) {
                    ConfigEntry entry = entries.get(i);
                    if (ConfigEntry.getKey(entry).equalsIgnoreCase(key)) {
                        return entry;
                    }
                }
            }
            return null;
        }

        public static String getName(ConfigSection configSection) {
            return configSection.name;
        }
    }

    public static class ConfigSectionList extends ArrayList<ConfigSection> {
    }

    public static class ConfigGroup {
        /**
         * A flat string map of every field plus all params, for lookup by name.
         */
        public final HashMap<String, String> values = new HashMap<>();

        public String name;
        public String url;
        public String path;
        public int weight;

        public HashMap<String, String> params = null;

        public String[] tags = null;

        public boolean parse(JSONObject jsonObject) {
            name = JsonUtils.getStringOrDefault(jsonObject, Base64DecryptUtils.decrypt(new byte[]{}, 197), "");
            url = JsonUtils.getStringOrDefault(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 99), "");
            path = JsonUtils.getStringOrDefault(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 37), "");
            // Defaults to 100 when the field is missing.
            weight = JsonUtils.getIntOrDefault(jsonObject, Base64DecryptUtils.decrypt(new byte[]{}, 219), 100);

            String tagStr = JsonUtils.getStringOrDefault(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 189), "");
            if (!TextUtils.isEmpty(tagStr)) {
                // String.split treats its argument as a regular expression and drops trailing
                // empty pieces.
                tags = tagStr.split(HexDecryptUtils.decrypt(new byte[]{}, 104));
            }

            values.put(HexDecryptUtils.decrypt(new byte[]{}, 25), name);
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 201), url);
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 215), path);
            // Stored as decimal text, so 100 becomes "100".
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 177), weight + "");

            if (tags != null) {
                StringBuilder result = new StringBuilder();
                for (String tag : tags) {
                    result.append(tag).append(HexDecryptUtils.decrypt(new byte[]{}, 119));
                }
                // Drop the trailing separator
                String urlTags = result.substring(0, result.length() - 1);
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 183), urlTags);
            }

            // Params are written into both maps, after the base fields, so a param with the same
            // name as a base field overwrites it in values. params is created before the lookup,
            // so a failing lookup leaves an empty, non-null map, and a failure partway through
            // keeps the pairs copied so far.
            if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 26))) {
                try {
                    params = new HashMap<>();
                    JSONObject object = jsonObject.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 12));
                    JSONArray keysArray = object.names();
                    if (keysArray != null) {
                        for (int i = 0; i < keysArray.length(); i++) {
                            params.put(keysArray.getString(i), object.getString(keysArray.getString(i)));
                            values.put(keysArray.getString(i), object.getString(keysArray.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return true;
        }
    }

    public static class Rule {
        public final ArrayList<String> keys = new ArrayList<>();
        public final ArrayList<Integer> codes = new ArrayList<>();

        /**
         * Returns true in every case. If the keys array is missing, the exception is caught and
         * the rule keeps empty keys; the codes array is optional, and a bad code ends parsing with
         * the keys already added.
         */
        public boolean parse(JSONObject jsonObject) {
            JsonUtils.getStringOrDefault(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 251), "");

            try {
                JSONArray array = jsonObject.getJSONArray(HexDecryptUtils.decrypt(new byte[]{
                        -3, -108, -16, -125
                }, 142));
                for (int i = 0; i < array.length(); i++) {
                    keys.add(array.getString(i));
                }

                if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 217))) {
                    array = jsonObject.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 129));
                    for (int i = 0; i < array.length(); i++) {
                        codes.add(array.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    public static class RuleList extends ArrayList<Rule> {
    }

    /**
     * Returns the text of the first matching element anywhere under the root, since
     * getElementsByTagName searches all descendants. It returns null when the file is missing or
     * unparseable, or when no such element exists.
     */
    public static String readXmlConfig(@NonNull Context context) {
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 32);
        File file = new File(filePath);

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Refuse DTDs so the file cannot declare external entities
        try {
            // If the parser rejects this feature, the failure is ignored and parsing goes on with
            // the parser's defaults.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignore) {
        }

        try (FileInputStream inputStream = new FileInputStream(file)) {
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document doc = builder.parse(inputStream);
            Element rootElement = doc.getDocumentElement();
            NodeList elementList = rootElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 89));
            // item(0) returns null when nothing matched, and the check below handles that case.
            Element configElement = (Element) elementList.item(0);
            if (configElement != null) {
                return configElement.getTextContent();
            }
        } catch (Exception ignore) {
        }

        return null;
    }

    /**
     * Checks the root asset listing first, so an absent file returns null without an exception.
     * The whole stream is read in one read, sized by available().
     */
    public static String readAssetConfig(@NonNull Context context) {
        String fileName = Base64DecryptUtils.decrypt(new byte[]{}, 8);
        boolean contains = false;
        try {
            String[] list = context.getAssets().list("");
            if (list != null) {
                for (String name : list) {
                    if (name.equals(fileName)) {
                        contains = true;
                        break;
                    }
                }
            }
            if (contains) {
                InputStream inputStream = context.getAssets().open(fileName);
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Uses the bundled asset config when it is enabled, else the stored XML one, else the asset one
    public static RemoteConfig loadConfig(@NonNull Context context) {
        // The asset is parsed first; this also sets configJson, which the XML parse below may
        // overwrite if its own embedded content is present.
        RemoteConfig assetRemoteConfig = parseConfig(readAssetConfig(context));
        if (assetRemoteConfig != null && assetRemoteConfig.enabled) {
            return assetRemoteConfig;
        } else {
            RemoteConfig xmlRemoteConfig = parseConfig(readXmlConfig(context));
            if (xmlRemoteConfig != null) {
                return xmlRemoteConfig;
            }
        }
        // Reached when the asset config is null or disabled and the XML config is null, so the
        // result may be null or a disabled asset config.
        return assetRemoteConfig;
    }
}
