/*
 * Gson model for the reply header: status and QTime as boxed Integers that stay null when absent,
 * plus the nested params object.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.quizcontest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseHeader {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("QTime")
    @Expose
    public Integer qTime;
    @SerializedName("params")
    @Expose
    public Params params;

}
