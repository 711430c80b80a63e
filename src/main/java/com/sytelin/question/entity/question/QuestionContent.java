package com.sytelin.question.entity.question;

/**
 * A question the user put (PutQuestionList's list holds those with no reply yet); check is the
 * list's selection only.
 */
public class QuestionContent {

    private Long id;
    private String content;
    private String regdate;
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

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

}
