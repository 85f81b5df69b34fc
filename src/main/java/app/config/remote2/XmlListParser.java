package app.config.remote2;

import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlListParser {
    public final ArrayList<String> tags = new ArrayList<>();
    public final ArrayList<String> attributeValues = new ArrayList<>();
    public String lastXml;
    public HashMap<String, String> fields;

    public void parse(String xml) {
        if (this.lastXml != null && this.lastXml.equals(xml)) {
            return;
        } else {
            this.fields = null;
            this.tags.clear();
            this.attributeValues.clear();
        }

        XmlPullParser parser = Xml.newPullParser();

        ByteArrayInputStream bs = new ByteArrayInputStream(xml.getBytes());

        try {
            parser.setInput(bs, HexDecryptUtils.decrypt(new byte[] {}, 230));

            int evt = parser.getEventType();

            XmlEntry entry = null;
            // Set while inside the element whose children are collected into fields
            boolean inFieldGroup = false;
            ArrayList<XmlEntry> entries = null;

            while (evt != XmlPullParser.END_DOCUMENT) {
                switch (evt) {
                    case XmlPullParser.START_TAG:
                        String nodeName = parser.getName();
                        if (Base64DecryptUtils.decrypt(new byte[] {}, 145).equals(nodeName)) {
                            entries = new ArrayList<>();
                        } else if (Base64DecryptUtils.decrypt(new byte[] {}, 119).equals(nodeName)) {
                            entries = new ArrayList<>();
                        } else if (Base64DecryptUtils.decrypt(new byte[] {}, 53).equals(nodeName)) {
                            entries = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[] {}, 6).equals(nodeName)) {
                            entries = new ArrayList<>();
                        } else if (Base64DecryptUtils.decrypt(new byte[] {}, 212).equals(nodeName)) {
                            entries = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[] {}, 255).equals(nodeName)) {
                            HashMap<String, String> fields = new HashMap<>();
                            int count = parser.getAttributeCount();
                            for (int i = 0; i < count; i++) {
                                fields.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            }
                            entry = new XmlEntry(fields);
                        } else if (Base64DecryptUtils.decrypt(new byte[] {}, 151).equals(nodeName)) {
                            this.fields = new HashMap<>();
                            inFieldGroup = true;
                        } else if (inFieldGroup) {
                            String value = parser.nextText();
                            this.fields.put(nodeName, value);
                        } else if (Base64DecryptUtils.decrypt(new byte[] {}, 112).equals(nodeName)) {
                            String str = parser.nextText();
                            if (str.length() > 0) {
                                String[] items = str.split(HexDecryptUtils.decrypt(new byte[] {}, 130));
                                if (items.length > 0) {
                                    Collections.addAll(this.tags, items);
                                }
                            }
                        } else if (Base64DecryptUtils.decrypt(new byte[] {}, 158).equals(nodeName)) {
                            String attr = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(new byte[] {}, 183));
                            if (attr != null) {
                                this.attributeValues.add(attr);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        nodeName = parser.getName();
                        if (HexDecryptUtils.decrypt(new byte[] {}, 100).equals(nodeName)) {
                            if (entries != null) {
                                entries.add(entry);
                            }
                        } else if (HexDecryptUtils.decrypt(new byte[] {}, 57).equals(nodeName)) {
                            inFieldGroup = false;
                        }
                        break;
                    default:
                        break;
                }
                evt = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        this.lastXml = xml;
    }
}
