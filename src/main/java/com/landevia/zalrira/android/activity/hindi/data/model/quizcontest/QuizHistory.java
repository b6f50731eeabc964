/*
 * Gson model for one quiz history entry, filled from JSON into the private fields and then read or
 * changed through the getters and setters. All six values, including rank, points and time_taken,
 * are held as strings exactly as received, so callers must parse them before comparing or adding
 * them. The setters change only this in-memory object.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.quizcontest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizHistory {

    @SerializedName("quiz_date")
    @Expose
    private String quizDate;
    @SerializedName("quiz_id")
    @Expose
    private String quizId;
    /**
     * Rank and points are strings, so sorting them as text would put "10" before "9".
     */
    @SerializedName("rank")
    @Expose
    private String rank;
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("time_taken")
    @Expose
    private String time_taken;
    @SerializedName("claim_status")
    @Expose
    private String claim_status;

    public String getQuizDate() {
        return quizDate;
    }

    public void setQuizDate(String quizDate) {
        this.quizDate = quizDate;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getTime_taken() {
        return time_taken;
    }

    public void setTime_taken(String time_taken) {
        this.time_taken = time_taken;
    }

    public String getClaim_status() {
        return claim_status;
    }

    public void setClaim_status(String claim_status) {
        this.claim_status = claim_status;
    }
}
