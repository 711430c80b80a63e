package com.sytelin.question.entity.question;

/**
 * One option of a question, built from an entry of QustionList's option: q_key "A", q_value its
 * text. Sorted by key, so "A" comes before "B". check is the user's choice, answer marks a correct
 * option.
 */
public class QuestionOptions implements Comparable<QuestionOptions> {

    private String q_key;
    private String q_value;
    private int type;
    private boolean isCheck;
    private boolean isAnswer;

    public QuestionOptions(String q_key, String q_value) {
        this.q_key = q_key;
        this.q_value = q_value;
    }

    public String getQ_key() {
        return q_key;
    }

    public String getQ_value() {
        return q_value;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }

    @Override
    public int compareTo(QuestionOptions another) {
        return q_key.compareTo(another.q_key);
    }

}
