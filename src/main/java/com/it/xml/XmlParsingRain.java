package com.it.xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import android.util.Log;

/**
 * Turns an XML reply of the header API (radio, devotional, movie index, category listings) into a
 * Vector of com.it.desimusicrainapp.BeanClass, one per item element, through ExampleHandler.
 */
public class XmlParsingRain {

	public Vector getAfterXmlParsingData(String xml) throws IOException {
		ExampleHandler handler = new ExampleHandler();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// ExampleHandler matches on localName, which only a namespace-aware parser fills
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(handler);
			reader.parse(new InputSource(new StringReader(xml)));
		} catch (SAXException e) {
			// A malformed reply keeps the items read before the error
			Log.e("XmlParsingRain", "Bad XML: " + e.getMessage());
		} catch (ParserConfigurationException e) {
			Log.e("XmlParsingRain", "No SAX parser: " + e.getMessage());
		}
		return handler.getList();
	}
}
