package com.landevia.zalrira.android.activity.hindi.db;

/**
 * One answer choice of a QuizItemModel: the option text and its "ans" mark, as stored in the
 * "choice" array of an OFFLINEQuiz row.
 */
public class Choice {

	private String answer;
	private String option;

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}
}
