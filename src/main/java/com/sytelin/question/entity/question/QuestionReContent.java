package com.sytelin.question.entity.question;

/**
 * A question the user put with the teacher's reply (PutQuestionList's rlist); check is the list's
 * selection only.
 */
public class QuestionReContent {

    private Long id;
    private String content;
    private String regdate;
    private String reply;
    private boolean isCheck;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

}
