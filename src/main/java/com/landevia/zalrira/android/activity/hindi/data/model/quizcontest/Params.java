/*
 * Gson model for the JSON "params" object, with each key bound to a public String field by
 * @SerializedName. Values such as start and rows are kept as text and must be parsed before any
 * numeric use.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.quizcontest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Params {

    @SerializedName("q")
    @Expose
    public String q;
    @SerializedName("fl")
    @Expose
    public String fl;
    @SerializedName("wt")
    @Expose
    public String wt;
    @SerializedName("start")
    @Expose
    public String start;
    @SerializedName("sort")
    @Expose
    public String sort;
    @SerializedName("rows")
    @Expose
    public String rows;
    @SerializedName("indent")
    @Expose
    public String indent;
    @SerializedName("fq")
    @Expose
    public String fq;

}
