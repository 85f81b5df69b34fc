package app.config.remote2;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlValueMap {
    public final HashMap<String, String> values = new HashMap<>();

    public static XmlValueMap parse(String xmlString) {
        if (TextUtils.isEmpty(xmlString)) {
            return null;
        }

        XmlValueMap instance = new XmlValueMap();
        if (instance.parseXml(xmlString)) {
            return instance;
        } else {
            return null;
        }
    }

    public String get(String key, String defaultValue) {
        if (this.values.containsKey(key)) {
            return this.values.get(key);
        } else {
            return defaultValue;
        }
    }

    public final boolean parseXml(String xml) {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(new ByteArrayInputStream(xml.getBytes()));
            Element rootEl = document.getDocumentElement();
            if (rootEl != null) {
                NodeList nodeList = rootEl.getChildNodes();
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);
                    if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) node;
                        if (element.getFirstChild() != null) {
                            this.values.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
