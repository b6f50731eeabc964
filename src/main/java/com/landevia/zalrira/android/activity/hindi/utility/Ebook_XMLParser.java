/*
 * Reads an XML feed with a pull parser and turns each item element into an Ebook, filling its
 * fields from the text of child tags such as name, price and link. The list being built, the Ebook
 * in progress and the last text read are static fields shared by every call. Constructing an
 * instance replaces the list with an empty one, and parse then appends to it. Results go to the
 * URLResponse callback, and the same list is also returned.
 */
package com.landevia.zalrira.android.activity.hindi.utility;

import android.content.Context;

import com.landevia.zalrira.android.activity.hindi.data.appinterface.URLResponse;
import com.landevia.zalrira.android.activity.hindi.data.model.Ebook;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Ebook_XMLParser {
    /**
     * Holds the latest TEXT event, read when a field's closing tag arrives.
     */
    private static String text;
    /**
     * Only the constructor resets this, so repeated parse calls keep adding to the same list.
     */
    static ArrayList<Ebook> ebookArrayList;
    /**
     * Created at each opening item tag and added to the list at its closing tag.
     */
    private static Ebook ebook;

    public Ebook_XMLParser() {
        ebookArrayList  =new ArrayList<>();
    }

    public static ArrayList<Ebook> parse(InputStream in, Context context, URLResponse urlResponse) {
        if (in != null) {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser xpp = factory.newPullParser();


                xpp.setInput(in, null);


                int eventType = xpp.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String tag;
                    tag = xpp.getName();


                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            // Cleared so an empty element such as <price></price> sets "" rather
                            // than the previous field's text.
                            text = "";
                            if (tag.equalsIgnoreCase("item")) {
                                ebook = new Ebook();
                            }


                            break;
                        case XmlPullParser.TEXT:
                            text = xpp.getText();
                            break;

                        case XmlPullParser.END_TAG:
                            if (tag.equalsIgnoreCase("item")) {
                                ebookArrayList.add(ebook);
                                // Fires after every closed item with the whole list so far, so
                                // three items give three "OK" calls with sizes 1, 2 and 3.
                                urlResponse.onReceived("OK", ebookArrayList);

                            }

                            else if (tag.equalsIgnoreCase("entity_id")) {

                                ebook.setId(text);
                            }

                            else if (tag.equalsIgnoreCase("name")) {

                                ebook.setName(text);
                            }

                            else if (tag.equalsIgnoreCase("shortdesc")) {
                                ebook.setDescription(text);
                            }

                            else if (tag.equalsIgnoreCase("price")) {


                                ebook.setPrice(text);


                            }

                            else if (tag.equalsIgnoreCase("specialprice")) {
                                ebook.setSpl_price(text);
                            }

                            else if (tag.equalsIgnoreCase("link")) {


                                ebook.setLink(text);

                            }

                            else if (tag.equalsIgnoreCase("image")) {

                                ebook.setImage(text);

                            }



                            break;

                        default:
                            break;
                    }
                    eventType = xpp.next();

                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                // A malformed document or read error reports "Fail" with the items added before
                // the error.
                urlResponse.onReceived("Fail",ebookArrayList);

            } catch (IOException e) {
                e.printStackTrace();
                urlResponse.onReceived("Fail",ebookArrayList);

            }

        } else {
            // Null input reports "Fail" without parsing and returns the list unchanged.
            urlResponse.onReceived("Fail",ebookArrayList);
        }

        return ebookArrayList;

    }


}
