/*
 * Joins a list of strings into one headline line.
 */
package com.zalrira.android.util;

import java.util.List;

public class Util {

	public static String getStringFromList(List<String> stringList) {

		String headLine = "Headline : ";

		for (int i = 0; i < stringList.size(); i++) {
			headLine += stringList.get(i) + " | ";
		}
		// Drops the trailing "| ": for ["A", "B"] the result is "Headline : A | B " with one space
		// left at the end.
		return headLine.substring(0, headLine.length() - 2);
	}

}
