/*
 * Gson model for one quiz question: its text, four options, four ans fields, an explanation, a
 * language id and a list of test ids. Every field is public and unchecked, so any of them is null
 * when its JSON key is absent.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.quizcontest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizDoc {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("ans1")
    @Expose
    public String ans1;
    @SerializedName("ans2")
    @Expose
    public String ans2;
    @SerializedName("ans3")
    @Expose
    public String ans3;
    @SerializedName("ans4")
    @Expose
    public String ans4;
    @SerializedName("language_id")
    @Expose
    public String languageId;
    @SerializedName("question_text")
    @Expose
    public String questionText;
    @SerializedName("option1")
    @Expose
    public String option1;
    @SerializedName("option2")
    @Expose
    public String option2;
    @SerializedName("option3")
    @Expose
    public String option3;
    @SerializedName("option4")
    @Expose
    public String option4;
    @SerializedName("explanation")
    @Expose
    public String explanation;
    /**
     * Stays null rather than empty when test_id is missing from the JSON, so check it before
     * iterating.
     */
    @SerializedName("test_id")
    @Expose
    public List<String> testId = null;



}
