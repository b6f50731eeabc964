/*
 * Holds shared string and int constants used across the app: section and tab labels, key names, an
 * app title and user-facing messages, two int codes, and the feed addresses that the XML parsing
 * code can be given.
 */
package com.zalrira.android.constants;

/**
 * Fields declared in an interface are implicitly public, static and final, so a class implementing
 * this interface can use these names unqualified.
 */
public interface Constants {
    final String NEWS = "News";
    final String GALLERY = "Gallery";
    final String ABOUT = "About";
    final String NATION = "Nation";
    final String WORLD = "World";
    final String STATE = "State";
    final String BUSINESS = "Business";
    final String SPORTS = "Sports";
    final String ENTERTAINMENT = "Entertainment";
    /**
     * Unlike the other labels this value is all lowercase, so any case-sensitive comparison
     * against a label must match it exactly.
     */
    final String MORE = "more";
    final String LIFESTYLE = "Lifestyle";
    final String ACTIVITY = "Activity";
    final String CATEGORY_NAME = "categoryName";
    final String CATEGORY_BODY_PATH = "categoryBodyPath";
    final String CATEGORY_IMAGE = "categoryImage";
    
    final String NEWS_BODY = "newsBody";
    final String NEWS_WELCOME = "newsWelcome";
    final String WELCOME_FLAG = "welcomeFlag";
    final String TAB_INDEX = "tabIndex";
    final String POSITION = "position";
 
    final String APP_NAME = "Exam Prep News";
    final String BACK = "Back";
    final int EXIT_CODE = 101;
    final String APPLICATION_ERROR = "Some temporary issue occurred, Please try later";
    final String NO_INTERNET_CONNECTION_MSG="No network connection available. Please try again.";
    final int ERROR_MSG = 0;
    
    
    
    /**
     * These category feeds differ only in their final file name, and each is a complete address of
     * the kind XMLParser.parseJoshCommonNews passes to new URL.
     */
    final String LATEST_URL = "http://www.exams.example/rss/exams/CA/MobileContent/current_affairs_Hindi.xml";
    final String NATIONAL_URL = "http://www.exams.example/rss/exams/CA/MobileContent/national-hindi.xml";
    final String WORLD_URL = "http://www.exams.example/rss/exams/CA/MobileContent/international-hindi.xml";
    final String SPORTS_URL = "http://www.exams.example/rss/exams/CA/MobileContent/sports-hindi.xml";
    final String SCIENCE_URL = "http://www.exams.example/rss/exams/CA/MobileContent/science-and-tech-hindi.xml";
    final String ECONOMY_URL = "http://www.exams.example/rss/exams/CA/MobileContent/economy-hindi.xml";
    final String ENVIRONMET_URL = "http://www.exams.example/rss/exams/CA/MobileContent/environment-hindi.xml";
    final String CORPORATE_URL = "http://www.exams.example/rss/exams/CA/MobileContent/corporate-hindi.xml";
    /**
     * These two feeds are on a different host from the category feeds above.
     */
    final String ABOUT_US_URL = "http://post.daily.example/rss/post/ad/adMB/aboutus.xml";
    final String ALL_ADD_URL ="http://post.daily.example/rss/post/ad/adMB/allad.xml";
}
