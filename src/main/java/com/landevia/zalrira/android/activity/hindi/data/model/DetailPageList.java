/*
 * Keeps a group of related values in one shared object: a list of feed documents, a category and
 * subcategory, several text fields, and quiz data. One part of the app fills it with setters and
 * another reads it back with getters. The values persist between those steps until they are
 * overwritten or the instance is replaced.
 */
package com.landevia.zalrira.android.activity.hindi.data.model;

import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc;
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category;
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem;
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizItem;

import java.util.ArrayList;

public class DetailPageList {
    /**
     * Holder read by getInstance. setInstance or a direct write can replace it, and setting it to
     * null makes the next getInstance start over with a new, empty object.
     */
    public static DetailPageList instance;
    /**
     * The list and object fields start as null, and so do the strings mSubcategory and subbutton.
     * The other five strings start as "", so only those five are safe to read without a null
     * check.
     */
    public ArrayList<Doc> docs;
    public String mSubcategory;
    public Category mCategory;
    public String mfeddlist_data = "";
    public String share_url = "";
    public String subbutton;
    public String feedgson = "";
    public ArrayList<QuizDocItem> quizdocs;
    public QuizItem quizItem;
    public String ga_quiz_subcategory = "";
    public String ga_exam_subcategory = "";

    private DetailPageList() {

    }

    public String getSubbutton() {
        return subbutton;
    }

    public void setSubbutton(String subbutton) {
        this.subbutton = subbutton;
    }

    public String getmSubcategory() {
        return mSubcategory;
    }

    public void setmSubcategory(String mSubcategory) {
        this.mSubcategory = mSubcategory;
    }

    public Category getmCategory() {
        return mCategory;
    }

    public void setmCategory(Category mCategory) {
        this.mCategory = mCategory;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getMfeddlist_data() {
        return mfeddlist_data;
    }

    public void setMfeddlist_data(String s) {
        this.mfeddlist_data = s;
    }
    public String getFeedgson() {
        return feedgson;
    }

    public void setFeedgson(String feedgson) {
        this.feedgson = feedgson;
    }

    public String getGa_exam_subcategory() {
        return ga_exam_subcategory;
    }

    public void setGa_exam_subcategory(String ga_exam_subcategory) {
        this.ga_exam_subcategory = ga_exam_subcategory;
    }

    public String getGa_quiz_subcategory() {
        return ga_quiz_subcategory;
    }

    public void setGa_quiz_subcategory(String ga_quiz_subcategory) {
        this.ga_quiz_subcategory = ga_quiz_subcategory;
    }

    public QuizItem getQuizItem() {
        return quizItem;
    }

    public void setQuizItem(QuizItem quizItem) {
        this.quizItem = quizItem;
    }

    public ArrayList<QuizDocItem> getQuizDocs() {
        return quizdocs;
    }

    public void setQuizDocs(ArrayList<QuizDocItem> quizdocs) {
        this.quizdocs = quizdocs;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up for every other
     * reader of this object.
     */
    public ArrayList<Doc> getDocs() {
        return docs;
    }

    public void setDocs(ArrayList<Doc> docs) {
        this.docs = docs;
    }

    /**
     * Lets a caller install a prepared object, or pass null to discard the current one.
     */
    public static void setInstance(DetailPageList instance) {
        DetailPageList.instance = instance;
    }

    public static DetailPageList getInstance() {
        if (instance == null) {
            instance = new DetailPageList();
        }
        return instance;
    }
}
