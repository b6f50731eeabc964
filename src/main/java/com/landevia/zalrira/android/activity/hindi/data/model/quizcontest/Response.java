/*
 * Gson model for the body of the quiz reply, holding numFound and start counters and the list of
 * QuizDoc entries.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.quizcontest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response {

    @SerializedName("numFound")
    @Expose
    public Integer numFound;
    @SerializedName("start")
    @Expose
    public Integer start;
    /**
     * Null rather than an empty list when docs is absent.
     */
    @SerializedName("docs")
    @Expose
    public List<QuizDoc> docs = null;


}
