/*
 * Plain mutable holder for one quiz question: its ids, question text, status, explanation and a
 * list of Choice objects, with one getter and one setter per field and no checks on any value.
 */
package com.landevia.zalrira.android.activity.hindi.db;

import java.util.ArrayList;

/**
 * One offline quiz question as DBAdapter.getAllData reads it from the OFFLINEQuiz table, with its
 * answer choices.
 */
public class QuizItemModel {

	private String id;
	private String testId;
	private String question;
	private String status;
	private String explaination;
	/**
	 * Null until setmChoices is called. The getter returns this same list, so changes made through
	 * it change the model.
	 */
	private ArrayList<Choice> mChoices;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTestId() {
		return testId;
	}

	public void setTestId(String testId) {
		this.testId = testId;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getExplaination() {
		return explaination;
	}

	public void setExplaination(String explaination) {
		this.explaination = explaination;
	}

	public ArrayList<Choice> getmChoices() {
		return mChoices;
	}

	public void setmChoices(ArrayList<Choice> mChoices) {
		this.mChoices = mChoices;
	}
}
