/*
 * Gson model of a quiz's state: id, success and status strings plus start, limit, close and
 * current times as primitive longs, which are left at 0 when their keys are absent.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.quizcontest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizStatus {
    @SerializedName("quizid")
    public String quizid;
    @SerializedName("success")
    public String success;
    @SerializedName("quiz_status")
    public String quiz_status;
    @SerializedName("start_time")
    public long start_time;
    @Expose
    @SerializedName("timelimit")
    public long timelimit;
    @SerializedName("close_time")
    public long close_time;
    @SerializedName("current_time")
    public long current_time;
}
