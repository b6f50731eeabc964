/*
 * Downloads RSS-style XML with the DOM parser and turns each item element into an ItemModel.
 * parseJoshCommonNews reads a feed from the address it is given, turns per-field failures into
 * empty defaults, and moves the first image out of the guid HTML. latestnews reads a fixed feed in
 * which missing required fields fail the whole call. parseForWelcome keeps only titles, and
 * parseforVersion reads one integer, returning 0 on any failure. Each method opens its own stream
 * and closes it in a finally block after parsing, so no state is shared between calls.
 */
package com.zalrira.android.parser;

import com.zalrira.android.model.ItemModel;
import com.zalrira.android.util.ConnectionUtil;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLParser { 
	/**
	 * Parses a date without a zone as GMT and returns it formatted in the device's default locale
	 * and time zone; if parsing fails, the input is returned unchanged. parse reads only a leading
	 * match, so for "Tue, 06 Aug 2013 10:00:00 GMT" the trailing zone is ignored. Day and month
	 * names are matched using the default locale.
	 */
	static String convert(String date_in){
		Date date = null;
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss");
		
		Calendar cal = Calendar.getInstance(new SimpleTimeZone(0, "GMT"));
		format.setCalendar(cal);
		
		try {
			date = format.parse(date_in);
		} catch (ParseException e) {
		
			e.printStackTrace();
		}
		return date == null ? date_in : date.toLocaleString();
	}

	/**
	 * Opening, network or malformed-XML errors are printed and rethrown. After that, each field is
	 * read in its own try block, so a missing or empty element gives a default instead of aborting
	 * the list. The result has one ItemModel per item, in document order.
	 */
	public static List<ItemModel> parseJoshCommonNews(String cat) throws Exception{
		try {
			   URL url = new URL(cat);
			   DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			   DocumentBuilder db = dbf.newDocumentBuilder();
			   InputStream in = url.openStream();
			   Document doc;
			   try {
				   doc = db.parse(new InputSource(in));
			   } finally {
				   in.close();
			   }
			   // Merges adjacent text nodes so item(0).getNodeValue() below sees a whole run of
			   // text; CDATA sections remain separate nodes.
			   doc.getDocumentElement().normalize();
			   List<ItemModel> itemModelList = new ArrayList<ItemModel>();
			   NodeList nodeList = doc.getElementsByTagName("item");
				for (int i = 0; i < nodeList.getLength(); i++) {
				    ItemModel itemModel = new ItemModel();
				    Node node = nodeList.item(i);
				    Element fstElmnt = (Element) node;
				    NodeList nameList;
		         	Element nameElement ;
					try {
						nameList = fstElmnt.getElementsByTagName("title");
						nameElement = (Element) nameList.item(0);
						nameList = nameElement.getChildNodes();
						// An absent title makes nameElement null and an empty one makes item(0)
						// null; both throw, and the catch stores an empty title.
						itemModel.setTitle((nameList.item(0).getNodeValue()).trim());
					}
					catch(Exception e){
						itemModel.setTitle("");	
					}
					try {
						nameList = fstElmnt.getElementsByTagName("link");
						nameElement = (Element) nameList.item(0);
						nameList = nameElement.getChildNodes();
						itemModel.setLink((nameList.item(0).getNodeValue()).trim());
					}
					catch(Exception e){
						itemModel.setLink("");
						
					}
					try {
						nameList = fstElmnt.getElementsByTagName("pubDate");
						nameElement = (Element) nameList.item(0);
						nameList = nameElement.getChildNodes();
						String date = (nameList.item(0).getNodeValue()).trim();
						// Drops the last 12 characters: "Tue, 06 Aug 2013 10:00:00 GMT" (29 chars)
						// keeps its first 17, "Tue, 06 Aug 2013 " with a trailing space. Strings
						// shorter than 12 characters throw, and the catch stores an empty date.
						date = date.substring(0, date.length()-12);
						itemModel.setPublishDate(date);
					}
					catch(Exception e){
						itemModel.setPublishDate("");
						
					}
					try {
						nameList = fstElmnt.getElementsByTagName("description");
						nameElement = (Element) nameList.item(0);
						nameList = nameElement.getChildNodes();
						// The order of replacements matters: "&rsquo;" first becomes "&'", and the
						// final ampersand removal leaves "'". "&nbsp;" is left as ";", and any
						// other entity loses only its ampersand.
						String TestBody= nameList.item(0).getNodeValue().trim().replace("</p>", "")
					    		.replace("<p style=\"text-align: justify;\">", "")
					    		.replace("<p>", "")
					    		.replace("&nbsp", "")
					    		.replace("rsquo;", "'")
					    		.replace("&", ""); 
						
						itemModel.setDesc(TestBody);
					}
					catch(Exception e){
						itemModel.setDesc("");
						
					}
					try {
						nameList = fstElmnt.getElementsByTagName("guid");
						nameElement = (Element) nameList.item(0);
						nameList = nameElement.getChildNodes();
						System.out.println();
						// Promotional banners are stripped from the body
						String imagereplaceData="<a href=\"http://shop.exams.example/current-affairs-august-2013-ebook.html\" target=\"_blank\"> <img title=\"PDF Package\" src=\"http://www.exams.example/imported/images/E/Articles/CA-August468.jpg\" alt=\"\" /></a>";
						String imagehtmlData=nameList.item(0).getNodeValue().trim();
						// Both banner anchors are removed only on an exact text match, so any
						// difference in spacing or attributes leaves them in the body.
						String excludedimgData=imagehtmlData.replace(imagereplaceData, "");
						String imagereplaceDatatwo="<a href=\"http://shop.exams.example/current-affairs-power-pack.html\" target=\"_blank\"> <img title=\"PDF Package\" src=\"http://www.exams.example/imported/images/E/Articles/CA-powerpack468.jpg\" alt=\"\" /></a>";
						String imagehtmlDatatwo=excludedimgData;
						String excludedimgDatatwo=imagehtmlDatatwo.replace(imagereplaceDatatwo, "");
						
						String imgpath="<img src='xxxx' width='200' height='200'/>";
						String finalimgpath = imgpath;
						 // For a tag such as <img src="…" alt="" />, imgpath2 is the text from
						 // "<img" through the first "/>" after it. index is placed at "http", the
						 // quote just before it marks where the address begins, and index2 is the
						 // next matching quote. The address between them replaces xxxx in a fixed
						 // 200x200 tag.
						 if (excludedimgDatatwo.indexOf("<img") > -1) {
							
								// The first image is moved out of the body into a fixed-size tag
								int index = excludedimgDatatwo.indexOf("<img");
				        		// A tag closed with ">" instead of "/>" makes indexOf return -1,
				        		// so the end index becomes 1 and substring throws; the catch then
				        		// stores an empty body.
				        		String imgpath2 = excludedimgDatatwo.substring(index, excludedimgDatatwo.indexOf("/>", index)+2);
				        		 index = imgpath2.indexOf("http");
				        		 int index2 = imgpath2.indexOf(imgpath2.charAt(index-1), index);
				        		 // replaceAll treats its replacement as a pattern replacement, so
				        		 // a "$" or backslash in the address is interpreted rather than
				        		 // copied.
				        		 finalimgpath = imgpath.replaceAll("xxxx", imgpath2.substring(index,index2));
				        		System.out.println(imgpath2+"****"+finalimgpath);
				        		 // Removes every exact copy of the extracted tag, so the image
				        		 // shows only through bodyImage.
				        		 itemModel.setBody(excludedimgDatatwo.replace(imgpath2, ""));
				        		 itemModel.setBodyImage(finalimgpath);
						 }
						 else
						 {	 itemModel.setBody(excludedimgDatatwo);
						// "noimage" is the sentinel for no extracted image, and it is also used
						// when the guid block fails.
						itemModel.setBodyImage("noimage");}
						
					}
					catch(Exception e){
						itemModel.setBody("");
						itemModel.setBodyImage("noimage");
					}
					
				     
				   
				     itemModelList.add(itemModel);

				}
				return itemModelList;
			}catch(Exception e){
			   e.printStackTrace();
			   throw e;
		  }


	}
	/**
	 * Keeps only a title for each item, taken from the item's first element child whatever its tag
	 * name. If an item has no element child, getNodeValue receives null and throws, and the
	 * exception propagates out of the whole call.
	 */
	public static List<ItemModel> parseForWelcome() throws Exception{
		
			try{

            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            InputStream in = ConnectionUtil.openHttpConnection("http://feeds.mmionline.in//topnews.jsp?count=4");
            Document document;
            try {
                document = documentBuilder.parse(in);
            } finally {
                in.close();
            }
            Element rootElement = document.getDocumentElement();
            NodeList nodeList = rootElement.getElementsByTagName("item");
			List<ItemModel> itemModelList = new ArrayList<ItemModel>();
			for (int i = 0; i < nodeList.getLength(); i++) {
			    ItemModel itemModel = new ItemModel();
			    Node node = nodeList.item(i);
			    Element nodeElement = (Element) node;
			    Node firstChild = nodeElement.getFirstChild();
			    while (firstChild != null && firstChild.getNodeType() != Node.ELEMENT_NODE) {
			    	firstChild = firstChild.getNextSibling();
			    }
			    Element titleElement = (Element) firstChild;
			    // No normalize is done here; getNodeValue concatenates all text children, so split
			    // text still arrives whole.
			    itemModel.setTitle(getNodeValue(titleElement).trim());
					itemModelList.add(itemModel);
				}
			return itemModelList;
        }catch (Exception e) {
            throw e;
        }
		
	}
	
	/**
	 * Returns the trimmed integer text of the first caHindi element inside the first root element,
	 * so "<root><caHindi> 7 </caHindi></root>" gives 7. A network or parse error, a missing
	 * element or a non-numeric value returns 0.
	 */
	public static int parseforVersion(){
		int currentversion = 0;
		try {
			   URL url = new URL("http://www.exams.example/rss/exams/android-version.xml");
			   DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			   DocumentBuilder db = dbf.newDocumentBuilder();
			   InputStream in = url.openStream();
			   Document doc;
			   try {
				   doc = db.parse(new InputSource(in));
			   } finally {
				   in.close();
			   }
			   doc.getDocumentElement().normalize();
			  
			   NodeList nodeList = doc.getElementsByTagName("root");
				
				    Node node = nodeList.item(0);
				    Element fstElmnt = (Element) node;
				    NodeList nameList;
		         	Element nameElement ;
					

					
						nameList = fstElmnt.getElementsByTagName("caHindi");
						nameElement = (Element) nameList.item(0);
						nameList = nameElement.getChildNodes();
						currentversion=Integer.parseInt((nameList.item(0).getNodeValue()).trim());
					

				
				return currentversion;
			}catch(Exception e){
			  // Any failure leaves the version at 0
		  }
		return currentversion;
		
	}
	
	/**
	 * Concatenates the node values of direct children only. Text and CDATA nodes contribute, and
	 * child elements are skipped because their node value is null. Example: "A", <b>B</b>, "C"
	 * gives "AC". With no children, the result is an empty string.
	 */
	private static String getNodeValue(Element element) {
		
        NodeList childList = element.getChildNodes();

        if (childList != null && childList.getLength() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < childList.getLength(); i++) {

                Node node = childList.item(i);
                if (node != null && node.getNodeValue() != null) {
                    stringBuilder.append(node.getNodeValue());
                }
            }

            return stringBuilder.toString();

        } else {
            return "";
        }

    }

	/**
	 * Title, pubDate, content:encoded and description are required: if one is absent or empty, an
	 * exception is thrown and the whole list is lost. Thumbnail, author and media:content are
	 * optional elements. Any error propagates out unchanged.
	 */
	public static List<ItemModel> latestnews() throws Exception {
		try {
			   URL url = new URL("http://rss.daily.example/mrss/latestnews.jsp");
			   DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			   DocumentBuilder db = dbf.newDocumentBuilder();
			   InputStream in = url.openStream();
			   Document doc;
			   try {
				   doc = db.parse(new InputSource(in));
			   } finally {
				   in.close();
			   }
			   doc.getDocumentElement().normalize();
			   List<ItemModel> itemModelList = new ArrayList<ItemModel>();
			   NodeList nodeList = doc.getElementsByTagName("item");
				for (int i = 0; i < nodeList.getLength(); i++) {
				    ItemModel itemModel = new ItemModel();
				    Node node = nodeList.item(i);
				    Element fstElmnt = (Element) node;
				    NodeList nameList;
		         	Element nameElement ;
					nameList = fstElmnt.getElementsByTagName("title");
					nameElement = (Element) nameList.item(0);
					nameList = nameElement.getChildNodes();
					itemModel.setTitle((nameList.item(0).getNodeValue()).trim());
					nameList = fstElmnt.getElementsByTagName("pubDate");
					nameElement = (Element) nameList.item(0);
					nameList = nameElement.getChildNodes();
					// Unlike parseJoshCommonNews, the date is stored as trimmed text without being
					// cut short.
					itemModel.setPublishDate((nameList.item(0).getNodeValue()).trim());
				     // The default factory is not namespace-aware, so the prefixed name is matched
				     // literally against each tag name.
				     nameList = fstElmnt.getElementsByTagName("media:thumbnail");
				     nameElement = (Element) nameList.item(0);
				    
				    if(nameElement==null){
				    	// Here a missing image is stored as null, not as the "noimage" sentinel
				    	// used by parseJoshCommonNews.
				    	itemModel.setThumbNailPath(null);
				    }else {
				    nameList = nameElement.getChildNodes();
				    itemModel.setThumbNailPath((nameElement.getAttribute("url")).trim());
				    }
				    nameList = fstElmnt.getElementsByTagName("author");
				    nameElement = (Element) nameList.item(0);
				    if(nameElement==null){
				    	itemModel.setAuthor("");
				    }else {
				    nameList = nameElement.getChildNodes();
				    // An author element that is present but empty makes item(0) null and throws.
				    itemModel.setAuthor((nameList.item(0).getNodeValue()).trim());
				    }
				    nameList = fstElmnt.getElementsByTagName("content:encoded");
				    nameElement = (Element) nameList.item(0);
				    nameList = nameElement.getChildNodes();
				    itemModel.setBody((nameList.item(0).getNodeValue()).trim());
				    nameList = fstElmnt.getElementsByTagName("description");
				    nameElement = (Element) nameList.item(0);
				    nameList = nameElement.getChildNodes();
				    // Keeps at most the first 120 characters of the trimmed text; a 300-character
				    // description keeps characters 0 to 119, with nothing appended.
				    if(nameList.item(0).getNodeValue().trim().length()>120){
				     itemModel.setDesc((nameList.item(0).getNodeValue()).trim().substring(0, 120));
				    }else{
				    	itemModel.setDesc((nameList.item(0).getNodeValue()).trim());
				    	
				    }
				    nameList = fstElmnt.getElementsByTagName("media:content");
				    nameElement = (Element) nameList.item(0);
				    if(nameElement==null){
				    	itemModel.setBodyImage(null);
				    }else {
				    nameList = nameElement.getChildNodes();
				    // getAttribute returns an empty string when the attribute is absent, so a
				    // media:content element without url stores "" rather than null.
				    itemModel.setBodyImage((nameElement.getAttribute("url")).trim());
				    }
				     itemModelList.add(itemModel);
				}
				return itemModelList;
			}catch(Exception e){
			   throw e;
		  }
		
	}

}
