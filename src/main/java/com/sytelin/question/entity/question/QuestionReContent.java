package com.sytelin.question.entity.question;

/**
 * A question the user put with the teacher's reply (PutQuestionList's rlist).
 */
public class QuestionReContent extends QuestionContent {

    private String reply;

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

}
