/*
 * Reasons a quiz ends, such as time running out or a wrong answer.
 */
package com.landevia.zalrira.android.activity.hindi.utility;

public enum  QuizEndState {

    TIMEUP, WRONG_ANSWER, ATTEMP_ALL_ANSWER, BG
}
