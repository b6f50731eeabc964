/*
 * Top-level Gson model of the quiz contest reply, pairing the response header with the response
 * body that carries the quiz documents.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.quizcontest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizContestRoot {

    @SerializedName("responseHeader")
    @Expose
    public ResponseHeader responseHeader;
    @SerializedName("response")
    @Expose
    public Response response;

}
