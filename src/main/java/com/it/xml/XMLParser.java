package com.it.xml;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import android.util.Log;

/**
 * DOM reading of the small XML replies (rating results, lyrics data).
 */
public class XMLParser {

	/**
	 * Parses the reply into a Document. A reply that is not well-formed (or unreadable) gives an empty Document,
	 * so callers find no elements instead of failing on null.
	 */
	public Document getDomElement(String xml) {
		DocumentBuilder db;
		try {
			db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			Log.e("XMLParser", "No DOM parser: " + e.getMessage());
			return null;
		}
		try {
			InputSource is = new InputSource(new StringReader(xml));
			return db.parse(is);
		} catch (SAXException e) {
			Log.e("XMLParser", "Bad XML: " + e.getMessage());
			return db.newDocument();
		} catch (IOException e) {
			Log.e("XMLParser", "Unreadable XML: " + e.getMessage());
			return db.newDocument();
		}
	}

	/**
	 * Text of the first element named tag under item, or "" when there is none.
	 */
	public String getValue(Element item, String tag) {
		NodeList n = item.getElementsByTagName(tag);
		if (n.getLength() == 0)
			return "";
		return getElementValue(n.item(0));
	}

	private String getElementValue(Node elem) {
		StringBuilder text = new StringBuilder();
		if (elem != null) {
			for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
					text.append(child.getNodeValue());
				}
			}
		}
		return text.toString();
	}
}
