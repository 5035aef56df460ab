package com.it.xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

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
			reader.setContentHandler(new WholeTextHandler(handler));
			reader.parse(new InputSource(new StringReader(xml)));
		} catch (SAXException e) {
			// A malformed reply keeps the items read before the error
			Log.e("XmlParsingRain", "Bad XML: " + e.getMessage());
		} catch (ParserConfigurationException e) {
			Log.e("XmlParsingRain", "No SAX parser: " + e.getMessage());
		}
		return handler.getList();
	}

	/**
	 * The parser may report one text in pieces (at each entity such as &amp;, or at buffer ends),
	 * and ExampleHandler keeps only the last piece it is given. This passes each text on whole.
	 */
	private static class WholeTextHandler extends DefaultHandler {
		private final ExampleHandler target;
		private final StringBuilder text = new StringBuilder();

		WholeTextHandler(ExampleHandler target) {
			this.target = target;
		}

		private void flushText() {
			if (text.length() > 0) {
				char[] chars = text.toString().toCharArray();
				text.setLength(0);
				target.characters(chars, 0, chars.length);
			}
		}

		@Override
		public void startDocument() throws SAXException {
			target.startDocument();
		}

		@Override
		public void endDocument() throws SAXException {
			flushText();
			target.endDocument();
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
			flushText();
			target.startElement(uri, localName, qName, atts);
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			flushText();
			target.endElement(uri, localName, qName);
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			text.append(ch, start, length);
		}
	}
}
